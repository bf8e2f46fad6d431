// Stands in for the RongCloud IM SDK: the kit's list adapter base (the app's ChatListAdapter extends it and adds its own parts).
package io.rong.imkit.widget.adapter;

public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {
}
