package com.zenrevex.ipai.photos.activity;

import android.view.View;
import android.view.ViewGroup;

import com.zenrevex.ipai.photos.view.MyRecyclerView;

class PhotoMainRecyclerListener
  implements MyRecyclerView.OnItemScrollChangeListener
{
  final PhotoMainActivity activity;

  PhotoMainRecyclerListener(PhotoMainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onItemScrolled(View view, int position)
  {
    // position is the first visible item's: load when the visible items reach the list's end
    if ((view != null) && (position + ((ViewGroup) view.getParent()).getChildCount() >= this.activity.photoAdapter.getItems().size()) && (!this.activity.isLastPage))
    {
      this.activity.setIsShowProgress(false);
      this.activity.loadPhotoPage();
    }
  }
}
