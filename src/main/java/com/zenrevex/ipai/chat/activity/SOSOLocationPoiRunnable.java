/*
 * Builds a point-of-interest item from a located position and hands it to the location activity's
 * handler. The message code is 1 when the activity was started with a "location" extra and 2
 * otherwise.
 */
package com.zenrevex.ipai.chat.activity;

import com.baidu.location.BDLocation;
import com.braledex.base.common.utils.LogUtil;

class SOSOLocationPoiRunnable implements Runnable {
final SOSOLocationHandler handler;
final BDLocation location;
SOSOLocationPoiRunnable(SOSOLocationHandler handler,BDLocation location){
this.handler=handler;
this.location=location;
}
@Override
public void run(){
SOSOLocationActivity.SOSOPoiItem item=handler.activity.new SOSOPoiItem();
item.setAddress(location.getAddress().address);
// Coordinates are kept as integer microdegrees. For example, a latitude of 40.032057 becomes
// 40032057 after it is multiplied by 1e6 and truncated.
item.setLatitude((int)(location.getLatitude()*1e6));
item.setLongitude((int)(location.getLongitude()*1e6));


LogUtil.error(handler.activity.TAG,"-----onLocationChanged-----(Location.getLatitude() * 1E6)---4.sdf------"+location.getLatitude());

LogUtil.error(handler.activity.TAG,"-----onLocationChanged-----(Location.getLatitude() * 1E6)---4.0032057E7------"+(int)(location.getLatitude()*1e6));

if(handler.activity.getIntent().hasExtra("location")){
handler.activity.handler.obtainMessage(1,item).sendToTarget();
}else{
handler.activity.handler.obtainMessage(2,item).sendToTarget();
}
}
}
