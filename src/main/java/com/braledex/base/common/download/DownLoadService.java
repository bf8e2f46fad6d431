/*
 * Runs downloads registered with DownloadManager, one background thread per file id, driven by
 * start and cancel intents. Each DownloadTask reads its URL and target path from DownloadManager
 * by id, streams the body to disk and updates the notification through DownloadNotifier. Every
 * progress step and the final outcome are posted as a ProgressMessage to the DownloadHandler made
 * in onCreate, so listener callbacks and broadcasts run on the handler's thread, not the download
 * thread. Status 300 marks progress, 200 completion, 400 cancellation and 500 failure.
 */
package com.braledex.base.common.download;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.braledex.base.common.utils.HttpConnections;
import com.braledex.base.common.utils.LogUtil;
import com.braledex.base.common.utils.StringUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Map;

public class DownLoadService extends Service {
	final static String TAG = DownLoadService.class.getSimpleName();
	/**
	 * Running threads keyed by file id; a second start with the same id overwrites the entry,
	 * after which cancel reaches only the newer thread.
	 */
	private Map<String, DownloadTask> tasks = new HashMap<String, DownLoadService.DownloadTask>();
	private DownloadNotifier notifier;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		notifier = new DownloadNotifier(this);
		handler = new DownloadHandler(this);
	}

	private Handler handler;

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent arrives when the system recreates this sticky service and is ignored.
		if(intent != null){
			String fileId = intent.getStringExtra("fileid");
			if(!StringUtils.isEmpty(fileId)){
				// Cancel only sets the thread's flag, so the loop stops after its current read;
				// the notification is removed whether or not a task exists.
				if("cancel".equals(intent.getAction())){
					DownloadTask task = tasks.get(fileId);
					if (task != null) {
						task.cancel();
					}
					notifier.cancelNotification(fileId);
				}else if("start".equals(intent.getAction())){
					DownloadTask task = new DownloadTask(fileId);
					task.start();
					tasks.put(fileId, task);
				}
			}
		}
		return START_STICKY;
	}
	/**
	 * Called by DownloadHandler on a final status, so no later callbacks reach that id's listener.
	 */
	final void unregisterListener(String fileId){
		DownloadManager.getInstance().removeListener(fileId);
	}

	/**
	 * 下载文件
	 */
	public class DownloadTask extends Thread {

		private boolean cancelled = false;
		private String fileId;
		public DownloadTask(String fileId) {
			this.fileId = fileId;
		}
		private boolean isCancelled(){
			return cancelled;
		}
		public void cancel() {
			cancelled = true;
		}
		@Override
		public void run() {
			FileOutputStream outputStream = null;
			InputStream inputStream = null;
			HttpURLConnection connection = null;
			String errorMsg = null;
			// Starts at 500 so any exit before the end of the loop, including an unchecked
			// exception that still runs finally, reports failure.
			int status = 500;
			int progress = 0;
			try {
				int statusCode = 0;
				connection = HttpConnections.openConnection(DownloadManager.getInstance().getUrl(fileId));
				connection.connect();
				statusCode = connection.getResponseCode();
				// Any code other than 200 is failure; the return still runs finally, which sends
				// 500 with this message.
				if (statusCode != HttpURLConnection.HTTP_OK) {
					status = 500;
					errorMsg = "网络连接失败";
					connection.disconnect();
					return;
				}
				inputStream = connection.getInputStream();
				// 打开本地文件流
				outputStream = new FileOutputStream(DownloadManager
						.getInstance().getFilePath(fileId));
				// 定义数据缓冲区
				byte[] buffer =  new byte[800* 1024];
				// 读取长度
				int size = 0;
				// 计数
				int readedCount = 0;
				// 计算文件大小
				int max = connection.getContentLength();
				// 循环读取远程文件
				while (!isCancelled()
						&& (size = inputStream.read(buffer)) != -1) {
					// 数据写入文件
					outputStream.write(buffer, 0, size);
					// 增加已读取的数据大小
					readedCount += size;
					// 通知处理器下载进度
					progress = (int) (readedCount / (float) max * 100);
					// Progress is the percentage of the content length, e.g. 400 KB read of 1600
					// KB gives 25; a message is sent per chunk even if the value is unchanged.
					sendProgress(fileId, progress);
					notifier.updateNotification(fileId, progress);
				}
				// The last update in the loop may have re-posted a notification that
				// onStartCommand already cancelled, so it is removed again.
				if(isCancelled()){
					notifier.cancelNotification(fileId);
				}
				if (outputStream != null) {
					outputStream.flush();
				}
				status = isCancelled() ? 400
						: 200;
				// Returning runs finally, which closes both streams and sends this status.
				connection.disconnect();
				return;
			} catch (MalformedURLException e) {
				status = 500;
				errorMsg = e.getMessage();
				LogUtil.error(TAG, e.toString());
			} catch (IOException e) {
				status = 500;
				errorMsg = e.getMessage();
				LogUtil.error(TAG, e.toString());
			} finally {
				// Both branches close the input stream and send exactly one final status; the
				// nested finally sends it even if closing the output fails.
				if (outputStream != null) {
					try {
						outputStream.close();
					} catch (IOException e) {
						LogUtil.info(TAG, e.toString());
					}finally{
						if(inputStream != null){
							try {
								inputStream.close();
							} catch (IOException e) {
								LogUtil.info(TAG, e.toString());
							}
						}
						sendStatus(fileId, status, errorMsg, progress);
					}
				}else{
					if(inputStream != null){
						try {
							inputStream.close();
						} catch (IOException e) {
							LogUtil.info(TAG, e.toString());
						}
					}
					sendStatus(fileId, status, errorMsg, progress);
				}
			}
		}
	}
	/**
	 * Status 300 with an empty message is the non-final progress case in DownloadHandler.
	 */
	private void sendProgress(String fileId,int progress){
		sendStatus(fileId, 300, "", progress);
	}
	private void sendStatus(String fileId,int status,String errorMsg,int progress){
		ProgressMessage data = new ProgressMessage();
		data.fileId = fileId;
		data.status = status;
		data.errorMsg = errorMsg;
		data.progress = progress;
		Message msg = new Message();
		msg.what = 0x01;
		msg.obj = data;
		handler.sendMessage(msg);
	}
	
	 class ProgressMessage{
		String fileId;
		int status;
		String errorMsg;
		int progress;
		private ProgressMessage() {
		}
		@Override
		public String toString() {
			return "ObserverData [fileid=" + fileId + ", status=" + status
					+ ", errorMsg=" + errorMsg + ", progress=" + progress + "]";
		}
	}
}
