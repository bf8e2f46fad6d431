/*
 * Handles a single location fix from the Baidu location service and saves the detected city name
 * through DataDictManager, logging an error when no usable city arrives.
 */
package com.braledex.base;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.braledex.base.common.DataDictManager;
import com.braledex.base.common.utils.LogUtil;
import com.braledex.base.common.utils.StringUtils;

class BaiduLocationListener implements BDLocationListener {
	
	final BaseApplication application;
	
	/**
	 * Constructor
	 * @param application
	 */
	BaiduLocationListener(BaseApplication application) {
		this.application = application;
	}
	
	
	@Override
    public void onReceiveLocation(BDLocation location){
		// Unregistering and stopping before anything else makes each start() of the service yield
		// one fix; a later fix needs the listener registered and the service started again.
		application.locationService.unregisterListener(application.locationListener); 
		application.locationService.stop(); 
        // Only network, offline and GPS result types count as a fix; a null location or any other
        // type goes to the error branch.
        if (location != null && (location.getLocType() == BDLocation.TypeNetWorkLocation || location.getLocType() == BDLocation.TypeOffLineLocation || location.getLocType() == BDLocation.TypeGpsLocation)){
        	if(StringUtils.isNotEmpty(location.getCity())){
        		String city = location.getCity();
        		
        		if(StringUtils.isNotEmpty(city) && city.contains("市")){
        			// Removes every occurrence of the character, so a name like "广州市" is stored as
        			// "广州".
        			city = city.replace("市", "");
        		}else if(StringUtils.isEmpty(city)){
        			city = "广州";
        		}
        		DataDictManager.setCity(city);
        		LogUtil.info("BaiduLocation", "province = " + location.getProvince() + " | city = " + city);
        	}else{
        		LogUtil.error("BaiduLocation", "定位失败了！！");
        	}
        	
        }else{
        	LogUtil.error("BaiduLocation", "定位失败了！！");
        }
        
    }
	
	
}
