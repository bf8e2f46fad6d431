/*
 * Opens HttpURLConnections with the app-wide timeout and checks whether the active network is
 * connected Wi-Fi.
 */
package com.braledex.base.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.braledex.base.common.AppConfig;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpConnections {

	/** Not yet connected; connect and read time out after AppConfig.httpTimeout milliseconds. */
	public static HttpURLConnection openConnection(String url) throws IOException {
		// openConnection does not connect yet, so callers can still set the method and headers; a
		// malformed url throws MalformedURLException, which is an IOException.
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(AppConfig.httpTimeout);
		connection.setReadTimeout(AppConfig.httpTimeout);
		return connection;
	}

	public static boolean isWifi(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// False when there is no active network, when it is not connected, or when it is mobile
		// data.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
