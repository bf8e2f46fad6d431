/*
 * Click handler whose only job is to call the activity's defaultFinishSubmitOffer.
 */
package com.zenrevex.ipai.user.activity;

import android.view.View;

class SetttingOfferClickListener implements View.OnClickListener {

    final SetttingOfferActivity activity;

    SetttingOfferClickListener(SetttingOfferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.defaultFinishSubmitOffer();
    }
}
