// Stands in for the RongCloud IM SDK: the base of every message kind.
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only LocationMessage travels in an Intent in this app, and it writes its fields; the other
     * kinds write nothing.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
