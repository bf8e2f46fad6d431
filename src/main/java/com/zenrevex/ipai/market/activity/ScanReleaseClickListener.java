/*
 * Click handler on the scan screen that opens the release form for a result, with request code 405
 * and no extras.
 */
package com.zenrevex.ipai.market.activity;

import android.view.View;

class ScanReleaseClickListener implements View.OnClickListener
{
	final MarketScanActivity activity;

	ScanReleaseClickListener(MarketScanActivity activity)
	{
		this.activity = activity;
	}

	@Override public void onClick(View v)
	{
		activity.openActivityForResult(NoticeReleaseActivity.class, null, 405);
	}
}
