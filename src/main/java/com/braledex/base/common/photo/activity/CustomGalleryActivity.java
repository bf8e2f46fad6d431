/*
 * Shows a multi-select grid of every image in external MediaStore, newest first, and returns the
 * chosen paths to the caller. onCreate reads the already chosen paths ("all_path") into
 * selectedPathMap and the limit ("max_count"). initGrid then builds an empty GalleryAdapter and
 * starts LoaderThread, which posts LoadResultRunnable to handler to fill the adapter from
 * queryImages. GalleryItemClickListener toggles cells within the limit and keeps the title's count
 * current, and DoneClickListener sends the selection back.
 */
package com.braledex.base.common.photo.activity;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.braledex.base.R;
import com.braledex.base.common.base.BaseActivity;
import com.braledex.base.common.base.toolbar.ListController;
import com.braledex.base.common.photo.adapter.GalleryAdapter;
import com.braledex.base.common.photo.bean.PhotoSelection;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class CustomGalleryActivity extends BaseActivity {
    /* UI, control and data related fields */
    private ImageLoader imageLoader;
    private GridView gridView;
    /**
     * Package-visible, like titleBar, maxCount and handler, so the listeners and
     * LoadResultRunnable can reach them.
     */
    GalleryAdapter adapter;
    private TextView emptyView;
    ListController titleBar;

    private ArrayList<String> selectedPaths;
    /**
     * Maps each path passed in to itself; queryImages looks paths up here to pre-select them.
     */
    private Map<String, String> selectedPathMap = new HashMap<String, String>();
    /**
     * Replaced in onCreate by the "max_count" extra, or 10 when that extra is absent.
     */
    int maxCount = 10;

    /* Methods */
    private void setupTitleBar() {
        titleBar = new ListController(this);
        titleBar.setState(0);
        titleBar.setTitle("选择作品");
        // The count starts at 0; LoadResultRunnable rewrites this text with the pre-selected count
        // and maxCount once images are loaded.
        titleBar.getRightText().setText("完成(0/" + maxCount + ")");
        titleBar.setRightTextClickListener(new DoneClickListener(this));
    }

    private void initImageLoader() {
        try {
            String CACHE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.temp_tmp";
            new File(CACHE_DIR).mkdirs();

            File cacheDir = StorageUtils.getOwnCacheDirectory(getBaseContext(), CACHE_DIR);

            DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                    .cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();

            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getBaseContext())
                    .defaultDisplayImageOptions(defaultOptions)
                    .discCache(new UnlimitedDiscCache(cacheDir))
                    .memoryCache(new WeakMemoryCache()).build();
            imageLoader = ImageLoader.getInstance();
            imageLoader.init(config);
        } catch (Exception e) {}
    }

    private void initGrid() {
        // Created during onCreate, so work posted to it runs on the main thread.
        handler = new Handler();
        gridView = (GridView) findViewById(R.id.gridGallery);
        gridView.setFastScrollEnabled(false);
        ArrayList<PhotoSelection> paths = new ArrayList<PhotoSelection>();
        // Starts empty; LoadResultRunnable fills it later through replaceItems.
        adapter = new GalleryAdapter(getApplicationContext(), paths, imageLoader);
        // Pauses image loading while the grid scrolls or flings.
        PauseOnScrollListener listener = new PauseOnScrollListener(imageLoader, true, true);
        gridView.setOnScrollListener(listener);
        gridView.setOnItemClickListener(itemClickListener);
        adapter.setMultiSelect(true);
        gridView.setAdapter(adapter);

        emptyView = (TextView) findViewById(R.id.tvNoMedia);

        // Must start after selectedPathMap is filled, since the posted work calls queryImages.
        Thread thread = new LoaderThread(this);
        thread.start();
    }

    final void updateEmptyView() {
        if (adapter.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    Handler handler;

    final ArrayList<PhotoSelection> queryImages() {
        String[] columns = {MediaStore.Images.Media.DATA,
                MediaStore.Images.Media._ID};
        String orderBy = MediaStore.Images.Media._ID;
        ArrayList<PhotoSelection> paths = new ArrayList<PhotoSelection>();
        try {
            // Rows come sorted by _ID ascending, and the reverse below flips that order. On an
            // exception the stack trace is printed and the rows read so far are still returned.
            Cursor imageCursor = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, orderBy);
            while (imageCursor != null && imageCursor.getCount() > 0 && imageCursor.moveToNext()) {
                PhotoSelection pathInfo = new PhotoSelection();
                pathInfo.path = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                // keep the selection passed in by the caller
                if (!selectedPathMap.isEmpty() && pathInfo.path.equals(selectedPathMap.get(pathInfo.path))) {
                    pathInfo.selected = true;
                }
                paths.add(pathInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // newest images first
        Collections.reverse(paths);
        return paths;
    }

    AdapterView.OnItemClickListener itemClickListener = new GalleryItemClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_gallery_grid);
        getSupportActionBar().hide();
        setupTitleBar();
        // When this extra is null or empty the map stays empty and nothing is pre-selected.
        selectedPaths = getIntent().getStringArrayListExtra("all_path");
        if (selectedPaths != null && selectedPaths.size() > 0) {
            for (int i = 0; i < selectedPaths.size(); i++) {
                selectedPathMap.put(selectedPaths.get(i), selectedPaths.get(i));
            }
        }
        maxCount = getIntent().getIntExtra("max_count", 10);
        initImageLoader();
        initGrid();
    }
}
