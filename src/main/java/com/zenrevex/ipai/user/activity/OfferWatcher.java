/*
 * Copies the typed daily offer into SetttingOfferActivity.onedayOffer after every edit, converting
 * it with StringUtils.toInt; the other two callbacks do nothing.
 */
package com.zenrevex.ipai.user.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.braledex.base.common.utils.StringUtils;

/**
 * 直接输入的日报价
 */
class OfferWatcher implements TextWatcher {

    final SetttingOfferActivity activity;

    OfferWatcher(SetttingOfferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // This runs on each change, so the field always follows the current text and the activity
        // never has to read the EditText itself.
        activity.onedayOffer = StringUtils.toInt(editable.toString());
    }

}
