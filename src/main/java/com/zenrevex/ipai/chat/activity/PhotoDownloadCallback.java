/*
 * Stores the Uri of a downloaded photo on the photo activity. A failed download leaves the earlier
 * value in place.
 */
package com.zenrevex.ipai.chat.activity;

import android.net.Uri;

import io.rong.imkit.tools.PhotoFragment;

class PhotoDownloadCallback implements PhotoFragment.PhotoDownloadListener{
final PhotoActivity activity;
PhotoDownloadCallback(PhotoActivity activity){this.activity=activity;}
@Override
public void onDownloaded(Uri uri){
activity.downloadedUri=uri;
}
@Override
public void onDownloadError(){
}
}
