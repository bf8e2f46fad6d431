/*
 * Called when its timer fires, on the Timer's background thread rather than the UI thread, and
 * calls finish on the detail activity it was given.
 */
package com.zenrevex.ipai.photos.activity;

import java.util.TimerTask;

class FinishTimerTask extends TimerTask
{
  final PhotoDetailActivity activity;

  FinishTimerTask(PhotoDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    this.activity.finish();
  }
}
