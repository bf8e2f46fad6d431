/*
 * Parses a properties stream into static settings and holds a shared cached thread pool; load must
 * run before the settings are read, and every key it reads is required.
 */
package com.braledex.base.common;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppConfig {
	
	public static String requestUrl;
	public static String requestWebUrl;
	public static int httpTimeout;
	public static String upgradeUrl;
	public static int number;
	public static boolean isDemo;
	public static boolean isDebug;
	
	public static Properties properties;
	public static ExecutorService threadPool = Executors.newCachedThreadPool();
	
	/**
	 * Closes the stream in all cases; a read failure becomes IllegalArgumentException, and a
	 * failure while closing becomes RuntimeException, which replaces any exception already thrown
	 * from the try block.
	 */
	public static void load(InputStream in){
		properties = new Properties();
		try{
			properties.load(in);
			requestUrl = getString("REQUEST_URL");
			requestWebUrl = getString("REQUEST_WEB_URL");
			httpTimeout = getInt("HTTP_TIMEOUT");
			upgradeUrl = getString("UPGRADE_URL");
			number = getInt("NUMBER");
			isDemo = getBoolean("isDemo");
			isDebug = getBoolean("isDebug");
		}catch(IOException e){
			throw new IllegalArgumentException(e.toString());
		}finally{
			if(in != null){
				try{
					in.close();
				}catch (IOException e) {
					throw new RuntimeException(e.toString());
				}
			}
		}
	}
	
	private static String getString(String name) {
		// A missing key throws IllegalArgumentException naming it, so load stops at the first
		// absent setting and the later fields keep their old values.
		if(properties.containsKey(name) == false){
			throw new IllegalArgumentException("请在配置文件config.properties完成配置属性："+name);
		}
		return properties.getProperty(name);
	}
	
	private static Integer getInt(String name) {
		if(properties.containsKey(name) == false){
			throw new IllegalArgumentException("请在配置文件config.properties完成配置属性："+name);
		}
		// A non-numeric value throws NumberFormatException.
		return Integer.parseInt(properties.getProperty(name));
	}
	
	private static boolean getBoolean(String name){
		if(properties.containsKey(name) == false){
			throw new IllegalArgumentException("请在配置文件config.properties完成配置属性："+name);
		}
		// Only "true" in any letter case gives true; any other text gives false.
		return Boolean.parseBoolean(properties.getProperty(name));
	}
	
}
