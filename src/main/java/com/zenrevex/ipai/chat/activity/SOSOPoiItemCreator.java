/*
 * Recreates location point-of-interest items from a Parcel for Android's Parcelable mechanism.
 * createFromParcel and newArray delegate to typed helpers.
 */
package com.zenrevex.ipai.chat.activity;

import android.os.Parcel;
import android.os.Parcelable;

class SOSOPoiItemCreator implements Parcelable.Creator{
final SOSOLocationActivity.SOSOPoiItem item;
SOSOPoiItemCreator(SOSOLocationActivity.SOSOPoiItem item){this.item=item;}
public SOSOLocationActivity.SOSOPoiItem createPoiItem(Parcel in){
// SOSOPoiItem is an inner class, so a new one needs an outer activity. That activity is taken from
// the item this creator was built with.
return item.activity.new SOSOPoiItem(in);
}
public SOSOLocationActivity.SOSOPoiItem[] newPoiItemArray(int size){
return new SOSOLocationActivity.SOSOPoiItem[size];
}
@Override
public Object createFromParcel(Parcel parcel){
return this.createPoiItem(parcel);
}
@Override
public Object [] newArray(int i){
return this.newPoiItemArray(i);
}
}
