/*
 * Receives a location packed in a message bundle, marks it on the Baidu map and centres the map
 * there. It then posts a runnable that turns the same location into a point-of-interest item for
 * the activity. The bundle carries the location under "loc" and an int flag under "iscalculate".
 * Anything thrown while handling the message is caught inside this method.
 */
package com.zenrevex.ipai.chat.activity;

import android.os.Handler;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.zenrevex.ipai.R;

class SOSOLocationHandler extends Handler{
final SOSOLocationActivity activity;
SOSOLocationHandler(SOSOLocationActivity activity){this.activity=activity;}
@Override
public void handleMessage(Message msg){
super.handleMessage(msg);
try{
BitmapDescriptor bd=null;
BDLocation Location=msg.getData().getParcelable("loc");
int iscalculate=msg.getData().getInt("iscalculate");
// A message without a location changes neither the map nor the activity.
if(Location!=null){
LatLng latlng=new LatLng(Location.getLatitude(),Location.getLongitude());
if(iscalculate==0){
bd=BitmapDescriptorFactory.fromResource(R.drawable.red_location);
}else{
bd=BitmapDescriptorFactory.fromResource(R.drawable.red_location);
}
MarkerOptions options=new MarkerOptions().position(latlng).icon(bd);
activity.baiduMap.addOverlay(options);
activity.baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(latlng));
// The runnable is queued on the activity's handler. It therefore runs after this message is done,
// on that handler's thread.
activity.handler.post(new SOSOLocationPoiRunnable(this,Location));
}
}catch(Exception e){
}
}
}
