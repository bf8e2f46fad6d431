/*
 * Keeps one process-wide record of the current upgrade download task and answers whether it is
 * still downloading. UpgradeDialog.startDownload passes the new task id to setApkUrl, which stores
 * it and saves the task's file path in shared preferences under the key "upgrade". isDownloaded
 * then asks DownloadManager about that stored id. The nested UpgradeInfo carries server upgrade
 * data and takes its forced flag and version as strings.
 */
package com.braledex.base.common.upgrade;

import com.braledex.base.common.download.DownloadManager;
import com.braledex.base.common.utils.StringUtils;
import com.braledex.base.common.utils.SystemSharePrefs;

import java.io.Serializable;

/**
 * 升级助手
 * 
 *
 */
public class UpgradeHelper {
	/**
	 * Holds a download task id despite its name; null until setApkUrl is called.
	 */
	private String			apkUrl;

	private UpgradeHelper () {
	}

	public static UpgradeHelper getInstance () {
		return InstanceHolder.instance;
	}

	public void setApkUrl (String apk) {
		apkUrl = apk;
		DownloadManager taskMgn = DownloadManager.getInstance();
		SystemSharePrefs.getInstance().setString("upgrade", taskMgn.getFilePath(apkUrl));
	}

	/**
	 * Returns DownloadManager.isDownloading for the stored id; DownloadClickListener picks its
	 * branch from this result.
	 */
	public boolean isDownloaded () {
		DownloadManager taskMgn = DownloadManager.getInstance();
		return taskMgn.isDownloading(apkUrl);
	}

	/**
	 * Class initialization runs once, so every getInstance call returns the same object, built on
	 * first use.
	 */
	private static class InstanceHolder {
		static final UpgradeHelper	instance	= new UpgradeHelper();
	}

	/**
	 * 版本升级基本信息
	 * 
	 *
	 */
	public static class UpgradeInfo implements Serializable {
		private static final long	serialVersionUID	= 1L;

		private String				title;
		private String				description;
		private String				downloadurl;
		private boolean				upgradeforce;

		public String getTitle () {
			return title;
		}

		private int		version;
		private String				versionname;
		private String				platform;

		public void setTitle(String title) {
			this.title = title;
		}

		public void setDescription(String description) {
			this.description = description;
		}


		public String getDescription () {
			return description;
		}

		public boolean getUpgradeforce () {
			return upgradeforce;
		}

		public void setUpgradeforce (String upgradeforce) {
			// Boolean.parseBoolean is true only for "true" in any letter case; null or any other
			// text gives false.
			this.upgradeforce = Boolean.parseBoolean(upgradeforce);
		}

		public int getVersion () {
			return version;
		}

		public void setVersion (String version) {
			// Non-numeric or empty input leaves version at its previous value, 0 if never set.
			if (StringUtils.isNotEmpty(version) && StringUtils.isNumeric(version)) {
				this.version = Integer.parseInt(version);
			}
		}

		public String getVersionname () {
			return versionname;
		}

		public void setVersionname (String versionname) {
			this.versionname = versionname;
		}

		public String getPlatform () {
			return platform;
		}

		public void setPlatform (String platform) {
			this.platform = platform;
		}

		public String getDownloadurl () {
			return downloadurl;
		}

		public void setDownloadurl (String downloadurl) {
			this.downloadurl = downloadurl;
		}

	}
}
