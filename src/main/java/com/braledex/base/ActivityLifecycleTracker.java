/*
 * Application-wide lifecycle callbacks that keep BaseApplication's list of live activities in
 * step. Creation adds through the application instance passed in, and destruction removes from the
 * static list. The other five callbacks are empty, and the tracker does nothing until it is
 * registered with the Application.
 */
package com.braledex.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps BaseApplication's activity list, which finishAllActivities ends: an activity joins it when
 * created and leaves it when destroyed.
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

	private final BaseApplication application;

	public ActivityLifecycleTracker(BaseApplication application) {
		this.application = application;
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		application.addActivity(activity);
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		// Removal goes straight to the static BaseApplication.activities list rather than through
		// the instance held in the field.
		BaseApplication.activities.remove(activity);
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}
}
