// Stands in for the RongCloud IM SDK: the kit's photo viewer. It shows the thumbnail, then the
// photo; a remote photo (http/https) is first downloaded into the cache directory, and the
// listener hears the local copy's Uri, or onDownloadError. A local photo is reported as it is.
package io.rong.imkit.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class PhotoFragment extends Fragment {

    private ImageView imageView;
    private Uri shown;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        imageView = new ImageView(inflater.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        show(shown);
        return imageView;
    }

    /** Needs the fragment attached (its activity's cache directory holds the download). */
    public void initPhoto(final Uri photo, Uri thumbnail, final PhotoDownloadListener listener) {
        show(thumbnail);
        String scheme = photo.getScheme();
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            show(photo);
            listener.onDownloaded(photo);
            return;
        }
        final File file = new File(getActivity().getCacheDir(), "rong_photo_" + Integer.toHexString(photo.toString().hashCode()));
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean downloaded;
            try (InputStream in = new URL(photo.toString()).openStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                downloaded = true;
            } catch (IOException e) {
                downloaded = false;
            }
            final boolean done = downloaded;
            main.post(() -> {
                if (done) {
                    show(Uri.fromFile(file));
                    listener.onDownloaded(Uri.fromFile(file));
                } else {
                    listener.onDownloadError();
                }
            });
        }).start();
    }

    private void show(Uri uri) {
        if (uri == null) {
            return;
        }
        shown = uri;
        if (imageView == null) {
            return;
        }
        try (InputStream in = imageView.getContext().getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        } catch (IOException | RuntimeException e) {
            // Not readable: the previous picture stays.
        }
    }

    public interface PhotoDownloadListener {
        void onDownloaded(Uri uri);

        void onDownloadError();
    }
}
