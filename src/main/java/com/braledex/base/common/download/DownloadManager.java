/*
 * Registry of download tasks and listeners that starts or cancels downloads by sending intents to
 * DownLoadService. addTask validates the URL, derives a file name and path and returns a generated
 * id; start launches the service for it, and the service and handler read URL, path and listener
 * back through getInstance(). Each task's stopped flag is cleared by start and set again by
 * cancelDownload or a final status, which isDownloading reports.
 */
package com.braledex.base.common.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.braledex.base.common.utils.AppDirs;
import com.braledex.base.common.utils.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class DownloadManager {

	/**
	 * Entries are never removed, so getFilePath and getUrl keep answering for finished tasks.
	 */
	private Map<String, DownloadInfo> tasks = new HashMap<String, DownloadInfo>();

	public static class DownloadInfo {
		/**
		 * 文件名
		 */
		public String fileName;
		/**
		 * 文件路径
		 */
		public String filePath;
		/**
		 * 下载地址
		 */
		public String url;
		/**
		 * 是否停止下载
		 */
		public boolean stopped = true;
		
		/**
		 * 是否激活
		 */
		public boolean active = false;
		/**
		 * 下载时显示通知logo的资源id
		 */
		public int logoResId = 0;
		/**
		 * 下载时 显示通知的title
		 */
		public String title = "";
	}

	/**
	 * The holder class creates the single instance on the first getInstance() call, with class
	 * initialization giving thread safety.
	 */
	private static class SingletonHolder {
		static final DownloadManager INSTANCE = new DownloadManager();
	}

	public static DownloadManager getInstance() {
		return SingletonHolder.INSTANCE;
	}

	/**
	 * Context from the latest addTask; start and cancelDownload send their intents through it, so
	 * addTask must come first.
	 */
	private Context context;

	/**
	 * 添加下载任务
	 * @param context
	 * @param info 下载信息
	 * @return 任务id
	 */
	public String addTask(Context context,DownloadInfo info) {
		this.context = context;
		String uriString = info.url;
		if (uriString == null) {
			throw new NullPointerException("urlString is null");
		}
		Uri uri = Uri.parse(uriString);
		String scheme = uri.getScheme();
		// Only handle http and https schemes.
		if (scheme == null
				|| !(scheme.equals("http") || scheme.equals("https"))) {
			throw new IllegalArgumentException(
					"Can only download HTTP/HTTPS URIs: " + uriString);
		}
		// No check for an existing key, so a repeated id replaces the earlier entry.
		String fileId = StringUtils.generateId(5);
		// The name is the text after the last '=' when one occurs past index 0, else after the
		// last '/'; a URL ending in ?name=a.apk gives a.apk, one ending in /d/ gives d since split
		// drops trailing empty strings.
		if (uriString.indexOf("=") > 0) {
			info.fileName = uriString.split("=")[uriString.split("=").length - 1];
		} else {
			info.fileName = uriString.split("/")[uriString.split("/").length - 1];
		}
		File fileDir = new File(AppDirs.DOWNLOAD_DIR);
		if (!fileDir.exists()) {
			fileDir.mkdirs();
		}
		// The path depends only on the file name, so two tasks with the same name share one file.
		info.filePath = AppDirs.DOWNLOAD_DIR + "/" + info.fileName;
		tasks.put(fileId, info);
		return fileId;
	}

	public String getFilePath(String fileId){
		return tasks.get(fileId) == null ? "" : tasks.get(fileId).filePath;
	}
	
	public String getUrl(String fileId) {
		return tasks.get(fileId) == null ? "" : tasks.get(fileId).url;
	}

	private static Map<String, DownloadCallback> listeners = new HashMap<String, DownloadCallback>();

	/**
	 * 注册进度监听
	 * @param fileId  任务id
	 * @param downloadListener 进度回调接口 {@link DownloadCallback}
	 */
	public void registerListener(String fileId,
			DownloadCallback downloadListener) {
		listeners.put(fileId, downloadListener);
	}
	
	

	public void setStopped(String fileId,boolean status){
		if(tasks.get(fileId) != null){
			tasks.get(fileId).stopped = status;
		}
	}
	public DownloadInfo getTask(String fileId){
		return tasks == null ? null : tasks.get(fileId);
	}
	
	/**
	 * 任务是否下载中
	 * @param fileId 任务id
	 * @return true : 下载中 false : 未下载
	 */
	public boolean isDownloading(String fileId){
		// True only between start and a cancel or final status; unknown ids report false.
		return tasks.get(fileId) != null && !tasks.get(fileId).stopped;
	}

	/**
	 * 取消下载
	 * @param fileId 任务id
	 */
	public void cancelDownload(String fileId) {
		if (!StringUtils.isEmpty(fileId)) {
			// The flag and listener are cleared before the service acts, so even the cancellation
			// status 400 reaches no listener.
			setStopped(fileId, true);	
			removeListener(fileId);
			if (context != null) {
				Intent i = new Intent(context, DownLoadService.class);
				i.putExtra("fileid", fileId);
				i.setAction("cancel");
				context.startService(i);
			}
		}
	}

	/**
	 * 移除进度监听
	 * @param fileId 任务id
	 */
	public void removeListener(String fileId) {
		listeners.remove(fileId);
	}

	/**
	 * 获取进度监听
	 * 
	 * @param fileId 任务id
	 * @return 进度回调接口
	 */
	public DownloadCallback getListener(String fileId) {
		return listeners.get(fileId);
	}

	/**
	 * 开始下载任务
	 * @param fileId 任务id
	 */
	public void start(String fileId) {
		Intent i = new Intent(context, DownLoadService.class);
		i.putExtra("fileid", fileId);
		i.setAction("start");
		context.startService(i);
		setStopped(fileId, false);
	}
}
