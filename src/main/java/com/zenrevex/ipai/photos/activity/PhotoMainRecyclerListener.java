package com.zenrevex.ipai.photos.activity;

import android.view.View;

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
    if ((this.activity.photoAdapter.getItems().size() > position) && (!this.activity.isLastPage))
    {
      this.activity.setIsShowProgress(false);
      this.activity.loadPhotoPage();
    }
  }
}
