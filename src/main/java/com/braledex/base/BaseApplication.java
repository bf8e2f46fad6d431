/*
 * Sets up process-wide state when the app starts: loads the raw "config" properties, measures the
 * screen, creates shared HTTP and bitmap helpers, and starts a one-shot Baidu location request
 * whose result BaiduLocationListener writes to DataDictManager. onCreate fixes this order, and the
 * static instance, context and screen size hold real values only after it has run. A static
 * activity list, fed by addActivity and emptied by finishAllActivities, lets callers close every
 * tracked screen at once.
 */
package com.braledex.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.baidu.location.service.LocationService;
import com.baidu.mapapi.SDKInitializer;
import com.braledex.base.common.AppConfig;
import com.braledex.base.common.utils.AppDirs;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Application的基类<br>
 * 用于存储全局的信息
 */
public class BaseApplication extends Application {

	protected static BaseApplication instance = null;
	protected static Context appContext;
    protected com.lidroid.xutils.HttpUtils httpUtils = null;
    protected com.lidroid.xutils.BitmapUtils bitmapCache = null;
    //屏幕大小
    protected static int screenHeight = 800;
	protected static int screenWidth = 480;
	public LocationService locationService;
	
	/** 保存在Application中的Activity列表 */
	protected static List<Activity> activities = new ArrayList<Activity>();
	
	/**
	 * Built during construction with this application, so the listener can reach locationService
	 * and this same field to unregister itself after the first fix.
	 */
	BDLocationListener locationListener = new BaiduLocationListener(this);
	
	public static BaseApplication getInstance() {
		if (instance == null)
			instance = new BaseApplication();
		return instance;
	}
	
	/**
	 * 添加一个新的Activity
	 * @param activity
	 */
	void addActivity(Activity activity) {
		// Skips an activity already in the list, so repeated calls add no duplicates.
		if(!activities.contains(activity)) {
			activities.add(activity);
		}
	}
	
	public static Context getAppContext() {
			return appContext;
	}
	
	public static String getProcessName(Context cxt) {
		// Compares the current process id with each running process and returns the first match's
		// name, or null when none matches.
		int pid = android.os.Process.myPid();
		ActivityManager mActivityManager = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
			if (appProcess.pid == pid) {
				return appProcess.processName;
			}
		}
		return null;
	}
	
	private void loadConfig(){
		// Looks the raw resource up by name at runtime; if no resource named "config" exists, the
		// id is 0 and openRawResource throws.
		int configId = this.getResources().getIdentifier("config", "raw", this.getPackageName());
		
		AppConfig.load(this.getResources().openRawResource(configId));
	}

	private void initBitmap(){
		httpUtils = new com.lidroid.xutils.HttpUtils();
		// Passes 2 MB (2,097,152 bytes) as the memory cache size and 10 MB (10,485,760 bytes) as
		// the disk cache size under AppDirs.imageCachePath; appContext must already be set.
		bitmapCache = new com.lidroid.xutils.BitmapUtils(appContext, AppDirs.imageCachePath, 1024 * 1024 * 2, 1024 * 1024 * 10);
		BitmapDisplayConfig defConf = new BitmapDisplayConfig();
		defConf.b(getResources().getDrawable(R.drawable.comm_attach_camera_default));
		defConf.a(getResources().getDrawable(R.drawable.ic_transparent));
		
		bitmapCache.configDefaultDisplayConfig(defConf);
	}
	
	private void initLocation(){
		//初始化百度地图
    	locationService = new LocationService(getApplicationContext());
    	SDKInitializer.initialize(getApplicationContext());
        LocationClientOption mOption = locationService.getDefaultLocationClientOption();
        
        mOption.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);

        mOption.setCoorType("bd09ll");
        
        locationService.setLocationOption(mOption);

        // The listener unregisters itself and stops the service on its first fix, so this start
        // yields a single location.
        locationService.registerListener(locationListener);
        locationService.start();
	}
	
	public void initScreenSize(Context c) {
		WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}
	
	public int getScreenHeight() {
		return screenHeight;
	}

	public int getScreenWidth() {
		return screenWidth;
	}
	
	public com.lidroid.xutils.BitmapUtils getBitmapCache() {
		return this.bitmapCache;
	}

	public com.lidroid.xutils.HttpUtils getHttpUtils() {
		return this.httpUtils;
	}

	/**
	 * 关闭所有保存的activity并清空列表
	 */
	public void finishAllActivities() {
		Iterator<Activity> it = BaseApplication.activities.iterator();
		while(it.hasNext()) {
			Activity tmp = it.next();
			// Activities already finishing are skipped; the list is cleared afterward whatever
			// their state.
			if(!tmp.isFinishing()) {
				tmp.finish();
			}
		}
		
		BaseApplication.activities.clear();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// Set before the init steps because initBitmap reads appContext.
		appContext = this.getApplicationContext();
		this.loadConfig();
		this.initScreenSize(appContext);
		this.initBitmap();
		this.initLocation();
		
		// 监听ACTIVITY的完整生命周期,记录在ACTIVITIES中
		this.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(this));
	}

}
