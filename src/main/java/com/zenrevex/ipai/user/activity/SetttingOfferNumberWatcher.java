/*
 * Keeps the activity's unitCount in step with the watched field after every edit; unlike the other
 * watchers, it does not call recalculateOffer.
 */
package com.zenrevex.ipai.user.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.braledex.base.common.utils.StringUtils;

class SetttingOfferNumberWatcher implements TextWatcher {

    final SetttingOfferActivity activity;

    SetttingOfferNumberWatcher(SetttingOfferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text sets unitCount to 0 without parsing; non-empty text is converted with
        // StringUtils.toInt.
        if (StringUtils.isNotEmpty(s.toString())) {
            activity.unitCount = StringUtils.toInt(s.toString());
        } else {
            activity.unitCount = 0;
        }
    }

}
