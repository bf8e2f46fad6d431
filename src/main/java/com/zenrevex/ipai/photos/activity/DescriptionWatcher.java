/*
 * TextWatcher on PhotoDetailActivity's description field that compares the trimmed text with the
 * activity's description after each edit.
 */
package com.zenrevex.ipai.photos.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 作品描述监听: once the typed description differs from the shown photo's, the save and cancel
 * buttons come up (as a new device or address does).
 */
class DescriptionWatcher
  implements TextWatcher
{
  final PhotoDetailActivity activity;

  DescriptionWatcher(PhotoDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
  }

  @Override
  public void afterTextChanged(Editable s)
  {
    // Trimming means spaces added or removed at either end never count as a change. If description
    // is null, equals is false, so any edit shows the buttons. This code only shows them; typing
    // the original text back leaves them visible.
    if (!s.toString().trim().equals(this.activity.description))
      this.activity.bottomButtonsLayout.setVisibility(View.VISIBLE);
  }
}
