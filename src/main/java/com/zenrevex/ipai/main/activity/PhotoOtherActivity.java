package com.zenrevex.ipai.main.activity;

import com.braledex.base.common.base.BaseActivity;

/**
 * Another member's works, opened from the "more" cell of a profile page's photo strip
 * (PhotoOpenClickListener), with the optional extra "photo_new_msg"
 * (ProductNewMsgResp.PhotoNewMsg). Its callers use nothing but the class.
 */
public class PhotoOtherActivity extends BaseActivity {
}
