/*
 * Shows one progress notification per download, using the file id's hash as notification id and
 * PendingIntent request code. updateNotification is called from the download thread per chunk;
 * progressMap keeps the last shown percentage so only increases rebuild the notification. The
 * custom layout shows logo, title, percentage and bar, and a tap broadcasts to DownloadReceiver,
 * with the file path once progress reaches 100.
 */
package com.braledex.base.common.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.braledex.base.R;

import java.util.HashMap;

public final class DownloadNotifier {
	private Context context;
	/**
	 * Shared by all downloads and reset when any task reports 0, so each notification shows the
	 * latest start time.
	 */
	private long startTime;
	private NotificationManager notificationManager;

	private final HashMap<String, Integer> progressMap = new HashMap<String, Integer>();

	public DownloadNotifier(Context context) {
		this.context = context;
		startTime = System.currentTimeMillis();
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Notify cancelled.
	 */
	public void cancelNotification(String fileId) {
		// Dropping the stored percentage lets a later update for this id show from any value.
		notificationManager.cancel(fileId.hashCode());
		progressMap.remove(fileId);
	}

	/**
	 * Send the update notification.
	 * 
	 * @param fileId
	 *            the task id.
	 * @param progress
	 *            the current progress.
	 */
	public void updateNotification(String fileId, int progress) {
		// This checks and properly handles the case where an input doesn't
		// exist in our previous list.
		if (!progressMap.containsKey(fileId)) {
			// The first update for an id is always shown; after a stored 25, another 25 is skipped
			// and 26 is shown.
			progressMap.put(fileId, progress);
		} else if (progress > progressMap.get(fileId)) {
			progressMap.put(fileId, progress);
		} else {
			return;
		}
		DownloadManager.DownloadInfo info = DownloadManager.getInstance().getTask(fileId);
		
		if(progress == 0){
			startTime = System.currentTimeMillis();
		}
		String titleString = context.getResources().getString(
				R.string.app_name);
		int logoResId = R.drawable.upgrade_logo;
		// With task info, its title replaces the app name even when empty, and its logo applies
		// only when non-zero.
		if(info != null){
			logoResId = info.logoResId != 0 ? info.logoResId : logoResId;
			titleString = info.title;
		}
		String statusString;
		if (progress >= 100) {
			// Removing the entry at 100 means a repeated 100 is shown again.
			progressMap.remove(fileId);
			statusString = titleString + " 下载完成";
		}else{
			statusString = titleString + " 下载中...";
		}
		Notification notification = new Notification(
				android.R.drawable.stat_sys_download_done,
				statusString, startTime);
		// The in-progress action is the default; at 100 it becomes the complete action carrying
		// the file path.
		Intent intent = new Intent(context,DownloadReceiver.class);
		intent.setAction("zenrevex.download.action.notify_loading");
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		if(progress >= 100){
			//下载完成后，点击通知打开文件
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			intent.setAction("zenrevex.download.action.notify_complete");
			intent.putExtra("download_filepath", DownloadManager.getInstance().getFilePath(fileId));
		}
		// FLAG_UPDATE_CURRENT replaces the extras of the one PendingIntent per id on every update.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, fileId.hashCode(), intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		notification.contentIntent = pendingIntent;
		RemoteViews inCallView = new RemoteViews(context.getPackageName(),
				R.layout.upgrade_notification);
		inCallView.setImageViewResource(R.id.iv_logo, logoResId);
		inCallView.setTextViewText(R.id.tv_titleNotification, statusString);
		inCallView.setTextViewText(R.id.tv_progressBarText, progress + "%");
		inCallView.setProgressBar(R.id.pb_loadNotification, 100, progress,
				false);
		notification.contentView = inCallView;
		notificationManager.notify(fileId.hashCode(), notification);
	}
}
