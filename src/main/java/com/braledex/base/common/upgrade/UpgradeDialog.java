/*
 * Shows a version upgrade dialog and drives the download of the new package. The constructor turns
 * an UpgradeHelper.UpgradeInfo into an UpdateInfo holding title, description, URL and forced flag.
 * show() builds the dialog with two button listeners, which call startDownload, cancelDownload and
 * updateButtons back on this object. startDownload registers this object as the DownloadManager
 * callback for the new task, so onStatusChanged moves the progress bar and, on any other code,
 * closes the dialog and reports to the UpgradeListener. show() must run before download events
 * arrive, because it creates the progress views.
 */
package com.braledex.base.common.upgrade;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.braledex.base.R;
import com.braledex.base.common.download.DownloadCallback;
import com.braledex.base.common.download.DownloadManager;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.widget.ToastUtils;
import com.braledex.base.common.widget.photo.PlainDialog;
import com.braledex.base.common.widget.photo.PlainDialogBuilder;

/**
 * 版本升级对话框
 * 
 *
 */
public class UpgradeDialog implements DownloadCallback {

	private static final String TAG = UpgradeDialog.class.getSimpleName();

	private ProgressBar	progressBar;
	private TextView	progressText;


	/**
	 * Null until startDownload runs; cancelDownload and getDownloadPath both look up the task by
	 * it.
	 */
	String				taskId;
	UpdateInfo info;
	private Context		context;
	UpgradeListener listener;
	/**
	 * Null until show() runs; updateButtons and the listeners use it.
	 */
	PlainDialog			dialog;

	public UpgradeDialog (Context context, UpgradeHelper.UpgradeInfo info) {
		this.context = context;
		// The constructor always passes an UpgradeInfo, so only the first branch of bindData runs
		// from here.
		this.bindData(info);
	}

	private void updateProgress (int progress) {
		progressBar.setProgress(progress);
		// For example, a progress of 42 shows "42%" beside the bar.
		progressText.setText(progress + "%");
	}

	private void bindData (Object obj) {
		String title;
		String desc;

		if (obj instanceof UpgradeHelper.UpgradeInfo) {

			UpgradeHelper.UpgradeInfo info = (UpgradeHelper.UpgradeInfo) obj;

			// The app name and the new version name are split across two lines of the title.
			title = this.context.getString(R.string.app_name) + " 的版本更新为:\n" + info.getVersionname();
			desc = "系统需要升级才能正常运行，是否下载?";

			// A forced upgrade replaces the question text with a plain download prompt.
			if (info.getUpgradeforce()) {
				desc = "下载升级新版本";
			}

			// Release notes are appended after a line break only when they are non-empty.
			if (!StringUtils.isEmpty(info.getDescription())) {
				desc += "\n" + info.getDescription();
			}

			this.info = new UpdateInfo();
			this.info.setTitle(title);
			this.info.setDescription(desc);
			this.info.url = info.getDownloadurl();
			this.info.setForced(info.getUpgradeforce());
			// setSilent sets the inherited active flag to true, which startDownload copies into
			// the DownloadInfo.
			this.info.setSilent(true);
		} else if (obj instanceof UpdateInfo) {
			this.info = (UpdateInfo) obj;
		}
	}

	final void updateButtons () {
		// Forced upgrades keep their original labels.
		if (!info.isForced()) {
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).setText("后台下载");
			dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setText("取消下载");
		}
	}

	final void cancelDownload () {
		DownloadManager mgn = DownloadManager.getInstance();
		mgn.cancelDownload(taskId);
	}

	/** 启动下载 */
	final void startDownload () {
		DownloadManager manager = DownloadManager.getInstance();
		DownloadManager.DownloadInfo info2 = new DownloadManager.DownloadInfo();
		info2.url = this.info.url;
		info2.logoResId = this.info.logoResId;
		info2.title = this.info.title;
		info2.active = this.info.active;
		// The listener is registered before start, so this object is already attached when the
		// task begins.
		this.taskId = manager.addTask(context, info2);
		manager.registerListener(taskId, this);
		manager.start(taskId);

		// Passes the task id, not a URL; UpgradeHelper uses it to store the file path and to check
		// the download state.
		UpgradeHelper.getInstance().setApkUrl(this.taskId);
	}

	private String getDownloadPath () {
		DownloadManager mgn = DownloadManager.getInstance();
		return mgn.getFilePath(taskId);
	}

	public final void show () {
		PlainDialogBuilder builder = new PlainDialogBuilder(
				this.context);
		
		View view = View.inflate(context, R.layout.layout_progressbar, null);

		TextView title = (TextView) view.findViewById(R.id.tv_update_title);
		TextView message = (TextView) view.findViewById(R.id.tv_update_msg);
		LinearLayout progressLayout = (LinearLayout) view.findViewById(R.id.ll_progress_parent);
		progressText = (TextView) view.findViewById(R.id.tv_update_progress);
		progressBar = (ProgressBar)view.findViewById(R.id.pb_downloadBar);
		
		title.setText(this.info.getTitle());
		message.setText(info.getDescription());
		
		builder.setView(view);
		builder.setNegativeButton(info.isForced() ? "退出" : "暂不下载",
				new CancelClickListener(this));
		builder.setPositiveButton("下载", new DownloadClickListener(this,
				progressLayout, message));
		
		dialog = builder.create();
		// Turns off user cancelling so the dialog is left through its buttons or a finished
		// download.
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Only code 300 keeps the dialog open and feeds process into the bar. Any other code, known or
	 * not, closes the dialog and tells the listener, with success true only for 200 and the path
	 * looked up from the task id.
	 */
	@Override
	public void onStatusChanged (int code, String msg, int process) {
		// 300: 下载中，500: 下载失败，400: 已取消，200: 下载成功
		if (code == 300) {
			updateProgress(process);
		} else {
			if(code == 500){
				ToastUtils.show(msg);
			}else if(code == 400){
				ToastUtils.show("下载已经取消");
			}
			
			// dialog is null if show() was never called.
			if(dialog!=null){
				dialog.dismiss();
			}

			if (this.listener != null) {
				this.listener.onUpgradeDone(code == 200, this.getDownloadPath());
			}
		}
	}

	public void setListener (UpgradeListener listener) {
		this.listener = listener;
	}

	/**
	 * 更新信息
	 * 
	 *
	 */
	public static class UpdateInfo extends DownloadManager.DownloadInfo {
		/**
		 * setTitle and getTitle use this field; the inherited title, which startDownload copies,
		 * is not changed by these methods.
		 */
		private String		title2;
		private boolean			forced;
		private String			description;

		public void setTitle (String title) {
			this.title2 = title;
		}

		public void setForced (boolean forced) {
			this.forced = forced;
		}

		public boolean isForced () {
			return this.forced;
		}

		public String getTitle () {
			return this.title2;
		}

		public void setDescription (String description) {
			this.description = description;
		}

		public void setSilent (boolean silent) {
			// Writes the inherited active flag rather than a field of its own.
			this.active = silent;
		}

		public String getDescription () {
			return this.description;
		}
	}
}
