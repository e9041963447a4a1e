/*
 * Holds the state of one upgrade, shared with the two worker threads through package-private
 * fields, and starts and stops those threads. startUpgradeCheck runs UpgradeCheckThread, which
 * fetches or reads the cached config, fills the fields through parseConfig and derives apkPath.
 * startDownload then runs DownloadThread on those fields. cancelUpgrade sets the cancelled flag,
 * waits for the download to end and deletes the file. Results reach the UI as messages on the
 * Handler passed to the constructor.
 */
package dev.fred.webmedia.utils;

import android.os.Handler;

import dev.fred.webmedia.log.Logger;
import dev.fred.webmedia.tracking.AppTracker;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public final class UpgradeManager {
	static final String TAG = UpgradeManager.class.getSimpleName();
	public static String newVersion = "";
	/**
	 * Once set, the check thread also sends messages for failed checks and for up-to-date results;
	 * no method here clears it.
	 */
	boolean alerted = false;
	String serverVersion = "";
	String forceUpdate = "";
	String tips = "";
	String downloadUrl;
	String apkPath;
	/**
	 * Set by cancelUpgrade, cleared by DownloadThread when streaming starts, and read by both
	 * worker threads.
	 */
	boolean cancelled;
	private String appStore = "";
	private String softwareValue = "";
	@SuppressWarnings("unused")
	private String unusedText = ""; // never read
	Handler handler = null;
	/**
	 * Set by the check thread to 1 when the force value is anything other than "no", and to 0
	 * otherwise.
	 */
	int upgradeState = 0; // 1 - force;
	Thread checkThread = null;
	private Thread downloadThread = null;

	public UpgradeManager(Handler handler) {
		super();
		this.handler = handler;
	}

	public final void setAlerted() {
		alerted = true;
	}

	public final boolean isAlerted() {
		return alerted;
	}

	/** Are we in the mandatory upgrade state? */
	public final boolean isUpgradeRequired() {
		return upgradeState == 1;
	}

	/** Parse version configuration text made of key=value lines:
	 * ver, tips, software (download URL), appstore and force */
	protected final void parseConfig(String result) {
		Logger.debug();
		// Null or empty text leaves every field unchanged. For "ver=2.1\r\nforce=no" only
		// serverVersion becomes "2.1" and forceUpdate "no". Unknown keys are skipped, and a
		// repeated key keeps its last value.
		if (result != null && result.length() != 0) {
			String[] line = result.split("\\n|\\r\\n");
			for (String datum : line) {
				if (datum.startsWith("ver=")) {
					serverVersion = datum.substring(4).trim();
				} else if (datum.startsWith("tips=")) {
					tips = datum.substring(5).trim();
				} else if (datum.startsWith("software=")) {
					softwareValue = datum.substring(9).trim();
					downloadUrl = softwareValue;
				} else if (datum.startsWith("appstore=")) {
					appStore = datum.substring(9).trim();
				} else if (datum.startsWith("force=")) {
					forceUpdate = datum.substring(6).trim();
				}
			}
		}
	}

	/** Read cache file */
	static String readConfigFile() {
		String content = null;
		File file = new File(DeviceInfo.getVideoDirectory() + "app.config");
		if (file.exists()) {
			BufferedReader reader = null;
			try {
				reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
				StringBuilder builder = new StringBuilder();

				String ligne = "";
				while ((ligne = reader.readLine()) != null) {
					// Each line is re-terminated with a newline; if the file is missing or a read
					// fails, null is returned.
					builder.append(ligne).append("\n");
				}
				content = builder.toString();
			} catch (FileNotFoundException e) {
				Logger.warn();
			} catch (IOException e) {
				Logger.warn();
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e) {}
				}
			}

		}
		return content;
	}

	/** Write fetched config to file
	 * @param config app.config file content
	 * @return Whether the write operation succeeded */
	protected static boolean writeConfigFile(String config) {
		boolean result = false;
		File file = new File(DeviceInfo.getVideoDirectory() + "app.config");
		OutputStreamWriter writer = null;
		try {
			// Passing false truncates the file, so each write replaces the whole cached config.
			writer = new OutputStreamWriter(new FileOutputStream(file, false));

			writer.write(config);
			result = true;
		} catch (IOException e) {
			Logger.warn();
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {}
			}
		}
		return result;
	}

	/** Start version check */
	public final void startUpgradeCheck() {
		Logger.debug();
		// A running check gets up to 100 ms to end; after that its reference is dropped either way
		// and a new check thread starts.
		if (checkThread != null && checkThread.isAlive()) {
			try {
				checkThread.join(100);
			} catch (Exception e) {}
			checkThread = null;
		}

		checkThread = new UpgradeCheckThread(this);
		checkThread.setName("upgradeThread");
		checkThread.start();
	}

	/** Start downloading software */
	public final void startDownload() {
		Logger.debug();
		downloadThread = new DownloadThread(this);
		downloadThread.setName("upgrade_download");
		downloadThread.start();
	}

	/** Cancel upgrade if already started */
	public final void cancelUpgrade() {
		// The flag is set before joining, so the download loop can exit after its current chunk;
		// the join has no timeout and blocks the caller until the thread ends.
		this.cancelled = true;
		// wait for the downloadthread to die after downloading
		if (downloadThread != null && downloadThread.isAlive()) {
			try {
				downloadThread.join();
			} catch (Exception e) {}
		}
		downloadThread = null;

		// delete downloaded APK
		if (this.apkPath != null) {
			File f = new File(apkPath);
			if (f.isFile() && f.exists()) {
				f.delete();
			}
		}
	}

	/** On-line reporting
	 * @param downloadResult result of the download */
	protected final void reportUpdateStatus(int downloadResult) {
		AppTracker.getInstance().logUpdate(DeviceInfo.getAppVersion(), serverVersion, DeviceInfo.getChannelName(), "UpdateServer", downloadResult);
	}
}
