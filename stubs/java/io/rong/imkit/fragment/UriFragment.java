// Stands in for the RongCloud IM SDK: a kit screen addressed by a rong:// URI.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.support.v4.app.Fragment;

public abstract class UriFragment extends Fragment {

    private Uri uri;

    public void setUri(Uri uri) {
        this.uri = uri;
        initFragment(uri);
    }

    public Uri getUri() {
        return uri;
    }

    protected abstract void initFragment(Uri uri);
}
