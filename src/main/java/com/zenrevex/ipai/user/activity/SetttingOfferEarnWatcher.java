/*
 * After each edit of the watched field, recalculates the offer with unitPriceView's value first
 * and the edited text second.
 */
package com.zenrevex.ipai.user.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.braledex.base.common.utils.StringUtils;

class SetttingOfferEarnWatcher implements TextWatcher {

    final SetttingOfferActivity activity;

    SetttingOfferEarnWatcher(SetttingOfferActivity activity) {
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
        String tvNum = activity.unitPriceView.getTvValueStr();
        // Both empty strings are turned into "0", so clearing this field yields
        // recalculateOffer(unit price, "0") rather than passing an empty string.
        if (StringUtils.isEmpty(tvNum)) {tvNum = "0";}
        String earnNum = editable.toString();
        if (StringUtils.isEmpty(earnNum)) {earnNum = "0";}
        activity.recalculateOffer(tvNum, earnNum);
    }

}
