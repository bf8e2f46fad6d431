/*
 * Click handler that starts the add-member screen for a result with no extras; the result comes
 * back to the manager-list activity tagged with request code 201.
 */
package com.zenrevex.ipai.team.activity;

import android.view.View;

class OpenAddNumberClickListener implements View.OnClickListener {

    final TeamManagerListActivity activity;

        OpenAddNumberClickListener(TeamManagerListActivity activity){
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.openActivityForResult(TeamAddNumberActivity.class, null, 201);
        }
    }
