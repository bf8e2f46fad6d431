/*
 * After each edit of the watched field, recalculates the offer using unitPriceView's value as the
 * first argument and the edited text as the second.
 */
package com.zenrevex.ipai.user.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.braledex.base.common.utils.StringUtils;

class SetttingOfferCostWatcher implements TextWatcher {

    final SetttingOfferActivity activity;

    SetttingOfferCostWatcher(SetttingOfferActivity activity) {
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
        // Empty inputs are replaced by "0", so recalculateOffer always gets two non-empty strings.
        // For example, clearing the field passes (unit price, "0").
        if (StringUtils.isEmpty(tvNum)) {tvNum = "0";}
        String costText = editable.toString();
        if (StringUtils.isEmpty(costText)) {costText = "0";}
        activity.recalculateOffer(tvNum, costText);
    }

}
