/*
 * Builds the settings screen: a list of items that open other screens or system sound settings,
 * two notification switches saved in shared preferences, size readouts with clear actions for
 * cache and chat records, and a logout button. `onCreate` inflates the layout, `initViews` finds
 * the views and fills in saved switch states and sizes, and `bindClicks` routes taps to `onClick`.
 * The clear actions go through a `ConfirmDialog` whose integer tag comes back in `onConfirm`.
 * Logout sends a GET tagged with `logoutRequestId`, and `onUpdateSuccess` clears the session and
 * opens login when that reply has result code 0.
 */
package com.zenrevex.ipai.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.braledex.base.common.base.BaseActivity;
import com.braledex.base.common.base.toolbar.ListController;
import com.braledex.base.common.utils.CacheCleanUtil;
import com.braledex.base.common.utils.FileOpener;
import com.braledex.base.common.utils.IntentUtil;
import com.braledex.base.common.utils.LogUtil;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.utils.SystemSharePrefs;
import com.braledex.base.common.widget.FormLeftLalbeRightValue;
import com.zenrevex.ipai.R;
import com.zenrevex.ipai.util.UserSession;
import com.zenrevex.ipai.meta.response.ResponseBase;
import com.zenrevex.ipai.setting.dialog.ConfirmDialog;
import com.zenrevex.ipai.user.activity.InfoActivity;
import com.zenrevex.ipai.user.activity.SetttingOfferActivity;
import com.lidroid.xutils.exception.HttpException;
import com.mehdi.sakout.fancybuttons.FancyButton;

import java.io.File;
import java.util.ArrayList;

/**
 * 设置相关页面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener,ConfirmDialog.OnConfirmListener{

    private ListController loader;
    private FormLeftLalbeRightValue personalInfoItem;
    private FormLeftLalbeRightValue accountInfoItem;
    private  FormLeftLalbeRightValue offerSettingItem;
    private FormLeftLalbeRightValue soundSettingItem;
    private FormLeftLalbeRightValue clearChatItem;
    private FormLeftLalbeRightValue feedbackItem;
    private FormLeftLalbeRightValue serverItem;
    private FormLeftLalbeRightValue aboutUsItem;
    private FormLeftLalbeRightValue clearCacheItem;
    private FormLeftLalbeRightValue modifyPwdItem;
    /**
     * These two labels are package-private so that `NewMessageCheckListener` and
     * `PushMessageCheckListener` can recolor them.
     */
    TextView acceptNoticeText;
    TextView acceptMessageText;
    private CheckBox newMessageSwitch, pushMessageSwitch;
    private FancyButton logoutButton;
    private String logoutRequestId = "";
    private void initLoader(){
        loader = new ListController(this);
        loader.setState(2);
        loader.setTitle("");
    }

    /**
     * Shared by `initViews` and both switch listeners, so the label colors follow one rule.
     */
    final void setTextColorState(boolean enabled, TextView tv) {
        if (enabled) {
            tv.setTextColor(getResources().getColor(R.color.content_text_color));
        } else {
            tv.setTextColor(getResources().getColor(R.color.darkgrey));
        }
    }

    private void initViews(){
         personalInfoItem = (FormLeftLalbeRightValue)findViewById(R.id.fllrv_persional_info);
         accountInfoItem = (FormLeftLalbeRightValue)findViewById(R.id.fllrv_account_info);
         offerSettingItem = (FormLeftLalbeRightValue)findViewById(R.id.fllrv_offer_setting);
         soundSettingItem = (FormLeftLalbeRightValue)findViewById(R.id.fllrv_sound_setting);
         clearChatItem = (FormLeftLalbeRightValue)findViewById(R.id.fllrv_clear_chat_record);
         feedbackItem = (FormLeftLalbeRightValue)findViewById(R.id.fllrv_feedback);
         serverItem = (FormLeftLalbeRightValue)findViewById(R.id.fllrv_server);
         aboutUsItem = (FormLeftLalbeRightValue)findViewById(R.id.fllrv_about_us);
         clearCacheItem = (FormLeftLalbeRightValue)findViewById(R.id.fllrv_clear_cache);
         modifyPwdItem = (FormLeftLalbeRightValue)findViewById(R.id.fllrv_modify_pwd);
        acceptNoticeText = (TextView) findViewById(R.id.tv_accept_notice);
        acceptMessageText = (TextView) findViewById(R.id.tv_accept_message);
        newMessageSwitch = (CheckBox) findViewById(R.id.switch_state_new_message);
        pushMessageSwitch = (CheckBox) findViewById(R.id.switch_state_push_message);
        logoutButton = (FancyButton) findViewById(R.id.fbtn_login_out);

        // The switch defaults to true when no value is saved. The key must match the one
        // `NewMessageCheckListener` writes.
        boolean newMessage = SystemSharePrefs.getInstance().getBoolean("switch_new_message",true);
         setTextColorState(newMessage, acceptNoticeText);
        newMessageSwitch.setChecked(newMessage);
        // The listener is attached after `setChecked`, so restoring the saved state does not write
        // the preference back or trigger the listener.
        newMessageSwitch.setOnCheckedChangeListener(new NewMessageCheckListener(this));

        boolean pushMessageMessage = SystemSharePrefs.getInstance().getBoolean("switch_push_message",true);
        setTextColorState(pushMessageMessage, acceptMessageText);
        pushMessageSwitch.setChecked(pushMessageMessage);
        pushMessageSwitch.setOnCheckedChangeListener(new PushMessageCheckListener(this));

        // Both sizes are computed once, here. Afterwards the labels change only through
        // `onConfirm`.
        String chatRecordSize = getChatRecordSize();
        clearChatItem.setTvValueStr(chatRecordSize);
        String size = getCacheSize();
        clearCacheItem.setTvValueStr(size);
    }

    private String getCacheSize(){
        String cacheSize = "";
        try {
            // The total is the size of the app's `shared_prefs` folder plus its cache directory.
            // Any exception is logged and leaves the result "", which the clear action treats as
            // non-zero.
            long totalSize = CacheCleanUtil.getFolderSize(new File("/data/data/" + this.getApplicationContext().getPackageName() + "/shared_prefs"));
            totalSize += CacheCleanUtil.getFolderSize(getApplicationContext().getCacheDir());
            cacheSize = CacheCleanUtil.getFormatSize(totalSize);
        }catch (Exception e){
            LogUtil.error(TAG,"error : "+e.toString());
        }
        return cacheSize;
    }
    private void bindClicks(){
        personalInfoItem.setOnClickListener(this);
        accountInfoItem.setOnClickListener(this);
        offerSettingItem.setOnClickListener(this);
        soundSettingItem.setOnClickListener(this);
        clearChatItem.setOnClickListener(this);
        feedbackItem.setOnClickListener(this);
        serverItem.setOnClickListener(this);
        aboutUsItem.setOnClickListener(this);
        clearCacheItem.setOnClickListener(this);
        modifyPwdItem.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
    }

    private  String getChatRecordSize(){//聊天记录大小
        String chatRecordSize = "";
        try {
            // The folder name is the value `FileOpener.getMetaValue` returns for
            // "RONG_CLOUD_APP_KEY". An empty value makes the path end at "files/", so the whole
            // files folder is measured.
            String rongCloudKey = FileOpener.getMetaValue(this, "RONG_CLOUD_APP_KEY");
            if (StringUtils.isEmpty(rongCloudKey)) {
                rongCloudKey = "";
            }
            String path = "/data/data/" + getPackageName()
                    + "/files/" + rongCloudKey;
            File f = new File(path);
            chatRecordSize = CacheCleanUtil.getFormatSize(CacheCleanUtil.getFolderSize(f));
        }catch (Exception e){
            LogUtil.error(TAG,"error : "+e.toString());
        }
        return chatRecordSize;

    }

    private void logout(){
        // The logout request carries an empty parameter list. Its id is kept so the reply can be
        // recognized.
        ArrayList<com.lidroid.xutils.db.a.a> list = new ArrayList<>();
        logoutRequestId = StringUtils.generateRequestId();
        requestNetworkGet(logoutRequestId,"/publics/app/parter/user/logout",list,ResponseBase.class);
    }

    /**
     * 确认按钮被点击后的回调方法
     *
     * @param confirmTag 创建对话框时传入的标识
     */
    @Override
    public void onConfirm(int confirmTag) {
        // 111 is the tag used when creating the cache dialog, and 222 the tag for the chat-record
        // dialog. Any other tag does nothing.
        switch (confirmTag) {
// 判断对话框tag，执行对应操作
            case 111:
                // An empty array is passed to `cleanApplicationData`, and afterwards the cache
                // label is set to a single space rather than recomputed.
                CacheCleanUtil.cleanApplicationData(this, new String[0]);
                clearCacheItem.setTvValueStr(" ");
                break;
            case 222:
                // This branch only blanks the chat-record label.
                clearChatItem.setTvValueStr("");
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fllrv_persional_info:
                openActivity(InfoActivity.class);
                break;
            case R.id.fllrv_account_info:
                openActivity(AccountInfoActivity.class);
                break;
            case R.id.fllrv_offer_setting:
                openActivity(SetttingOfferActivity.class);
                break;
            case R.id.fllrv_sound_setting:
                // Opens the system sound settings directly instead of an in-app screen.
                Intent intent = new Intent(Settings.ACTION_SOUND_SETTINGS);
                startActivity(intent);
                break;
            case R.id.fllrv_clear_chat_record:
                String chatRecordSize = getChatRecordSize();
                // The dialog is skipped only when the formatted size text is exactly "0.0Byte". An
                // empty result from a failed measurement still opens it.
                if(!"0.0Byte".equals(chatRecordSize)){
                    new ConfirmDialog(this, "是否删除聊天记录", 222).show();
                }
                break;
            case R.id.fllrv_feedback:
                openActivity(FeedbackActivity.class);
                break;
            case R.id.fllrv_server:
                Bundle affairBundle = new Bundle();
                affairBundle.putString("title", "");
                // `ServiceTermsActivity` appends this url to its base web address, and the title
                // is left empty.
                affairBundle.putString("url", "agreement/1/1");
                openActivity(ServiceTermsActivity.class,affairBundle);
                break;
            case R.id.fllrv_about_us:
                openActivity(AboutUsActivity.class);
                break;
            case R.id.fllrv_clear_cache:
                String cacheSize = getCacheSize();
                // The cache size is re-measured on each tap, and the dialog is skipped only when
                // the text is "0.0Byte".
                if(!"0.0Byte".equals(cacheSize)){
                    new ConfirmDialog(this, "是否清理缓存", 111).show();
                }
                break;
            case R.id.fllrv_modify_pwd:
                openActivity(ModifyPwdActivity.class);
                break;
            case R.id.fbtn_login_out:
                logout();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
        getSupportActionBar().hide();
        initLoader();
        // `initViews` must run before `bindClicks`, because `bindClicks` uses the item fields that
        // `initViews` assigns.
        initViews();
        bindClicks();
    }

    @Override
    public void onFailure(String arg0, HttpException arg1, String arg2) {
        super.onFailure(arg0, arg1, arg2);
    }

    @Override
    public void onUpdateSuccess(String tag, Object data) {
        super.onUpdateSuccess(tag, data);
        // Null data is only logged. Replies with any other tag are ignored.
        if(data != null){
            if(tag.equals(logoutRequestId)){
                ResponseBase responseBase = (ResponseBase) data;
                // Only result code 0 clears the session, opens login and closes this screen. Any
                // other code leaves the user on the settings page with no message.
                if(responseBase.getResultCode() == 0){
                    UserSession.clear();
                    IntentUtil.startLogin(this);
                    finish();
                }
            }
        }else{
            LogUtil.error(TAG,"返回的数据出错了！！");
        }
    }
}
