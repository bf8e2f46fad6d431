/*
 * After each edit of the watched field, recalculates the offer with the edited text as the first
 * argument and modellingNumView's value as the second.
 */
package com.zenrevex.ipai.user.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.braledex.base.common.utils.StringUtils;

class SetttingOfferDesignWatcher implements TextWatcher {

    final SetttingOfferActivity activity;

    SetttingOfferDesignWatcher(SetttingOfferActivity activity) {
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
        String tvNum = activity.modellingNumView.getTvValueStr();
        // Empty values become "0" before the call. For example, with "12" typed and an empty
        // modelling view, the call is recalculateOffer("12", "0").
        if (StringUtils.isEmpty(tvNum)) {tvNum = "0";}
        String designText = editable.toString();
        if (StringUtils.isEmpty(designText)) {designText = "0";}
        activity.recalculateOffer(designText, tvNum);
    }

}
