package dev.fred.webmedia.utils;

import dev.fred.webmedia.WebmediaActivity;
import dev.fred.webmedia.log.Logger;
import dev.fred.webmedia.tracking.AppTracker;

import java.io.File;

/**
 * Fetches the version config, caches it in app.config and tells owner.handler the outcome: 51 or
 * 56 with the tips, 52 when up to date, 50 when the check failed.
 */
final class UpgradeCheckThread extends Thread {

	final UpgradeManager owner;

	UpgradeCheckThread(UpgradeManager owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void run() {
		String cfg = null;// config TXT content in app.config

		// Versions are compared only while WebmediaActivity.updateNeeded is false.
		boolean needUpdate = WebmediaActivity.updateNeeded == false;

		if (NetworkUtils.isNetworkAvailable()) {
			// fetch
			String url = "http://update.example/update.php?user=" + DeviceInfo.getUserId() + "&s="
					+ DeviceInfo.getSignature() + "&ver=" + DeviceInfo.getAppVersion() + "&isrc="
					+ DeviceInfo.getChannelName();
			Logger.debug();
			cfg = HttpUtils.fetchText(url);

			if (cfg == null) {
				// no response: nothing is reported
			} else if (cfg.equals("")) {// failed
				AppTracker.getInstance().logDownload(1);
				// there is no config to compare: a failed check is not reported as up to date
				if (owner.isAlerted()) {
					owner.handler.sendMessage(owner.handler.obtainMessage(50, null));
					return;
				}
			} else {// successful
				AppTracker.getInstance().logDownload(0);
				// write to file
				UpgradeManager.writeConfigFile(cfg);
			}
		} else {
			AppTracker.getInstance().logDownload(1);
			if (owner.isAlerted()) {
				owner.handler.sendMessage(owner.handler.obtainMessage(50, null));
				return;
			}
			// load from file
			cfg = UpgradeManager.readConfigFile();
			// Reached only when not alerted, so no message follows; the cached config just fills
			// owner's fields.
			needUpdate = false;
		}

		owner.parseConfig(cfg);// disk or on-line config

		if (needUpdate) {

			String version = owner.serverVersion;
			String content = owner.tips;

			// dotted versions compared part by part
			int cmp = compareVersions(DeviceInfo.getAppVersion(), version);
			Logger.debug();
			int result;
			if (cmp < 0) {
				// no download URL - return
				if (owner.downloadUrl == null || owner.downloadUrl.length() == 0) {
					if (owner.isAlerted()) {
						owner.handler.sendMessage(owner.handler.obtainMessage(50, null));
					}
					return;
				}
				UpgradeManager.newVersion = owner.serverVersion;
				// form path
				if (owner.downloadUrl != null && owner.downloadUrl.length() > 0) {
					// For ".../pkg/app.apk" the path is the video directory, then "upgrade", then
					// "/app.apk": the substring keeps the separator.
					int index = owner.downloadUrl.lastIndexOf(File.separator);
					if (index != -1) {
						owner.apkPath = (DeviceInfo.getVideoDirectory() + "upgrade"
								+ owner.downloadUrl.substring(index, owner.downloadUrl.length())).trim();
					}
				}
				// 51: optional upgrade, 56: forced upgrade
				if (owner.forceUpdate.equals("no")) {
					result = 51;
					owner.upgradeState = 0;
				} else {
					result = 56;
					owner.upgradeState = 1;
				}
			} else {
				// 52: up to date
				result = 52;
			}
			// report to UI if appropriate
			if (!owner.cancelled) {
				owner.handler.sendMessage(owner.handler.obtainMessage(result, content));
			}

		} else if (owner.isAlerted()) {// upgrade is not needed
			owner.handler.sendMessage(owner.handler.obtainMessage(52));
		}
		if (owner.cancelled) {
			AppTracker.getInstance().logDownload(2);
		}
	}// run()

	/**
	 * Numeric parts compare as numbers (1.0.9 before 1.0.10), other parts as text; a missing part
	 * is 0.
	 */
	private static int compareVersions(String installed, String offered) {
		String[] a = installed.split("\\."), b = offered.split("\\.");
		for (int i = 0; i < a.length || i < b.length; i++) {
			String x = i < a.length ? a[i].trim() : "0", y = i < b.length ? b[i].trim() : "0";
			// Parts of more than 18 digits compare as text, since 18 digits always fit in a long.
			int cmp = x.matches("\\d{1,18}") && y.matches("\\d{1,18}")
					? Long.compare(Long.parseLong(x), Long.parseLong(y)) : x.compareTo(y);
			if (cmp != 0) {
				return cmp;
			}
		}
		return 0;
	}
}
