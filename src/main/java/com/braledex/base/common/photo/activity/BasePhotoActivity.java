/*
 * Shows a grid of attached photos whose last cell is a placeholder with the path "camera_default",
 * used as an add cell until ten photos are held. Calling setContentView(int) does three things: it
 * sets up the shared image loader, builds an AttachAdapter holding only the placeholder, and
 * installs PickerItemClickListener. A subclass must therefore call it before onResume runs. Taps
 * on the add cell go to openGalleryPicker or showChooser, and taps on real photos go to
 * onItemPicked. onActivityResult rebuilds the adapter's list from returned results and re-adds the
 * placeholder while there is room.
 */
package com.braledex.base.common.photo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;

import com.braledex.base.R;
import com.braledex.base.common.base.BaseActivity;
import com.braledex.base.common.photo.adapter.AttachAdapter;
import com.braledex.base.common.photo.bean.ImageObject;
import com.braledex.base.common.utils.AppDirs;
import com.braledex.base.common.utils.DateUtil;
import com.braledex.base.common.utils.LogUtil;
import com.braledex.base.common.widget.photo.PhotoSelectDialog;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class BasePhotoActivity extends BaseActivity {
	/* UI, control and data related fields */
	private ImageLoader imageLoader;
	protected AttachAdapter adapter;
	private GridView gridView;

	/**
	 * Read by PickerItemClickListener: true sends an add-cell tap to showChooser, false sends it
	 * to openGalleryPicker.
	 */
	boolean singleChoice = false;
	
	protected boolean cameraEnabled = false;
	protected boolean editable = false;
	
	/* Flags and variables */
	public boolean uploading = false;
	protected boolean uploadDone = false;
	protected boolean uploadFailed = false;
	protected boolean retryPending = false;
	protected boolean continueUpload = false;
	protected boolean preview = false;
	protected boolean pickMode = false;

	/* Methods */
	private Uri saveBitmapToGallery(Bitmap bitmap) {
		// Stores the bitmap in MediaStore, titled with the current timestamp plus ".jpg". Any
		// exception is logged and null is returned, which makes onActivityResult return without
		// changes.
		Uri uri = null;
		try {
			uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, DateUtil.getCurrent(DateUtil.FORMAT_YYYYMMDDHHMMSS)+".jpg", ""));
		} catch (Exception e) {
			LogUtil.error(getClass().getSimpleName(), e.toString());
		}
		return uri;
	}
	
	/**
	 * Called only for taps on real photos, never on the add cell, with the tapped position, its
	 * item and the adapter's full list including the placeholder.
	 */
	public abstract void onItemPicked(int position, ImageObject picked, List<ImageObject> items);

	/**
	 * Matches with contains rather than equals. Removing the placeholder lets onActivityResult
	 * append a new photo and then re-add the placeholder at the end.
	 */
	private ArrayList<ImageObject> filterCameraDefault(List<ImageObject> items) {
		ArrayList<ImageObject> selectedPaths = new ArrayList<ImageObject>();
		for (ImageObject item : items) {
			if (item.getPath().contains("camera_default")) {
				continue;
			}
			selectedPaths.add(item);
		}
		return selectedPaths;
	}

	private void initImageLoader() {
		try {
			// A failure anywhere in this method is printed and can leave imageLoader null, which
			// AttachAdapter checks before loading images.
			String CACHE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.temp_tmp";
			new File(CACHE_DIR).mkdirs();

			File cacheDir = StorageUtils.getOwnCacheDirectory(getBaseContext(), CACHE_DIR);

			DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565).build();

			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getBaseContext()).defaultDisplayImageOptions(defaultOptions)
					.discCache(new UnlimitedDiscCache(cacheDir)).memoryCache(new WeakMemoryCache()).build();
			imageLoader = ImageLoader.getInstance();
			imageLoader.init(config);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void openGalleryPicker() {
		// Sends every current path, placeholder included, as "all_path" so the gallery can
		// pre-mark them, plus the limit of 10 as "max_count". The result comes back under request
		// code 114.
		List<ImageObject> photos = adapter.getDataList();
		int maxCount = 10;
		ArrayList<String> selectedPaths = new ArrayList<String>();
		for (int i = 0; i < photos.size(); i++) {
			selectedPaths.add(photos.get(i).getPath());
		}
		Bundle param = new Bundle();
		param.putStringArrayList("all_path", selectedPaths);
		param.putInt("max_count", maxCount);
		openActivityForResult(CustomGalleryActivity.class, param, 114);
	}

	protected void initAdapter() {
		gridView = (GridView) findViewById(R.id.comm_gridview);
		// placeholder item that shows the add-photo button
		ImageObject nativeItem = new ImageObject();
		nativeItem.setPath("camera_default");
		ArrayList<ImageObject> items = new ArrayList<ImageObject>();
		items.add(nativeItem);
		adapter = new AttachAdapter(this, items, imageLoader);
		gridView.setAdapter(adapter);
	}

	private void initItemClick() {
		gridView.setOnItemClickListener(new PickerItemClickListener(this));
	}

	protected void showChooser() {
		PhotoSelectDialog alertDialog = new PhotoSelectDialog(this, adapter.getDataList());
		alertDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// The gallery returns a String[] of paths. With 3 paths the list becomes 3 items plus the
		// placeholder. With 10 or more paths only the first 10 are kept and no placeholder is
		// added, so the grid has no add cell.
		if (Activity.RESULT_OK == resultCode && requestCode == 114) {
			int maxCount = 10;
			ArrayList<ImageObject> items = new ArrayList<ImageObject>();
			String[] strArr = intent.getStringArrayExtra("all_path");
			if (strArr.length < maxCount) {
				for (String str : strArr) {
					ImageObject img = new ImageObject();
					img.setPath(str);
					items.add(img);
				}
				ImageObject nativeItem = new ImageObject();
				nativeItem.setPath("camera_default");
				items.add(nativeItem);
			} else {
				for (int i = 0; i < maxCount; i++) {
					ImageObject img = new ImageObject();
					img.setPath(strArr[i]);
					items.add(img);
				}
			}
			adapter.setDataList(items);
			adapter.notifyDataSetChanged();
		} else if (Activity.RESULT_OK == resultCode && requestCode == 113) {
			ArrayList<ImageObject> items = new ArrayList<ImageObject>();
			Bitmap bitmap = (Bitmap) intent.getExtras().get("data");

			Uri realFile = intent.getData();
			if (realFile == null) {
				realFile = saveBitmapToGallery(bitmap);
			}
			if (realFile == null) {
				return;
			}
			String physicalPath = AppDirs.getPathFromUri(this, realFile);

			ImageObject ph = new ImageObject();
			ph.setPath(physicalPath);
			// The list is rebuilt as old items minus the placeholder, then the new photo, then the
			// placeholder if room remains. For example, 4 photos plus the new one make 5 items, so
			// a sixth placeholder cell is added, while a tenth photo leaves no add cell.
			items.addAll(filterCameraDefault(adapter.getDataList()));
			items.add(ph);
			if (items.size() < 10) {
				ImageObject nativeItem = new ImageObject();
				nativeItem.setPath("camera_default");
				items.add(nativeItem);
			}
			adapter.setDataList(items);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		gridView.setEnabled(true);
		gridView.setClickable(true);
	}

	@Override
	public void setContentView(int resId) {
		super.setContentView(resId);
		// Order matters here. The loader must exist before initAdapter hands it to AttachAdapter,
		// and gridView must be set before initItemClick attaches its listener.
		initImageLoader();
		initAdapter();
		initItemClick();
	}
}
