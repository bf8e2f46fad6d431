/*
 * After each edit of the watched field, recalculates the offer with the edited text first and
 * takeNumView's value second.
 */
package com.zenrevex.ipai.user.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.braledex.base.common.utils.StringUtils;

class SetttingOfferPriceWatcher implements TextWatcher {

    final SetttingOfferActivity activity;

    SetttingOfferPriceWatcher(SetttingOfferActivity activity) {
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
        String tvNum = activity.takeNumView.getTvValueStr();
        // Empty values are replaced with "0". For example, a price of "50" with an empty
        // take-number view calls recalculateOffer("50", "0").
        if (StringUtils.isEmpty(tvNum)) {tvNum = "0";}
        String priceText = editable.toString();
        if (StringUtils.isEmpty(priceText)) {priceText = "0";}
        activity.recalculateOffer(priceText, tvNum);
    }

}
