/*
 * Downloads the upgrade package from the owner's download URL into the owner's apk path, both
 * filled in earlier by the version check, and reports each outcome through the owner's handler.
 * Message 54 carries progress in percent, 53 the finished file name, and 55 a failure with a
 * string resource as arg1. The owner's cancelled flag is cleared when streaming starts and checked
 * before each chunk, so cancelUpgrade on another thread can stop the loop.
 */
package dev.fred.webmedia.utils;

import dev.fred.webmedia.R;
import dev.fred.webmedia.log.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;

final class DownloadThread extends Thread {

	final UpgradeManager owner;

	DownloadThread(UpgradeManager updater) {
		super();
		owner = updater;
	}

	@Override
	public final void run() {
		String fileName = null;
		if (NetworkUtils.isNetworkAvailable()) {
			// The upgrade directory is deleted and recreated on every run, so packages left from
			// earlier downloads are gone before the new file is written into it.
			File dir = new File(DeviceInfo.getVideoDirectory() + "upgrade");
			FileUtils.deleteDirectory(dir.toString());
			dir.mkdir();

			// Both the target path and the URL must be non-empty; otherwise the store error is
			// sent and nothing is downloaded.
			if (owner.apkPath != null && !owner.apkPath.equals("") && owner.downloadUrl != null
					&& !owner.downloadUrl.equals("")) {
				fileName = owner.apkPath;
				Logger.debug();
			} else {
				Logger.debug();
				// 55: failure, message resource as arg1
				owner.handler
						.sendMessage(owner.handler.obtainMessage(55,
								R.string.upgrade_store_err, 0, null));
				return;
			}
		} else {
			owner.reportUpdateStatus(8);
			Logger.debug();
			owner.handler.sendMessage(owner.handler.obtainMessage(55,
					R.string.upgrade_network_err, 0, null));
			return;
		}

		BufferedInputStream bis = null;
		BufferedOutputStream bos = null;
		HttpURLConnection conn = null;
		FileOutputStream fis = null;
		try {
			conn = NetworkUtils.openConnection(owner.downloadUrl);
			// A null connection reports status 6, a 404 reports 5, and other non-200 codes report
			// no status; every one of these removes any file at the target path and sends the
			// download failure message.
			if (conn == null || conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				// file not downloaded
				if (conn == null) {
					owner.reportUpdateStatus(6);
				} else {
					if (conn.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
						owner.reportUpdateStatus(5);
					}
				}
				File f = new File(fileName);
				if (f.exists()) {
					f.delete();
				}// if
				Logger.debug();
				owner.handler.sendMessage(owner.handler.obtainMessage(55,
						R.string.upgrade_down_fail_err, 0, null));
				return;
			} else {// connection succeeded
				bis = new BufferedInputStream(conn.getInputStream(), 2048);
				File f = new File(fileName);
				fis = new FileOutputStream(f);
				bos = new BufferedOutputStream(fis, 2048);
				byte[] b = new byte[2048];
				long hasRead = 0;
				// With a declared length of 1,000,000 bytes, after 250,000 bytes the progress sent
				// is 250,000 * 100 / 1,000,000 = 25.
				long needDownload = conn.getContentLength();
				owner.cancelled = false;
				while (!(owner.cancelled)) {
					int len = bis.read(b, 0, b.length);
					if (-1 == len) {
						break;
					} else {
						bos.write(b, 0, len);
						hasRead += len;
						try {
							// the length is -1 when the server does not send it: no percentage then
							long rate = needDownload > 0 ? (hasRead * 100) / needDownload : 0;
							// 54: download progress in percent
							owner.handler.sendMessage(owner.handler.obtainMessage(54,
									rate));
							// A 1,048,576-byte file read in full 2048-byte chunks spends at least
							// 512 * 10 ms = 5.12 s sleeping.
							Thread.sleep(10);
						} // try
						catch (InterruptedException e) {
							e.printStackTrace();
						} // catch
					}
				}// while loop download file

				// If the loop stops on a cancel before the last chunk, hasRead falls short of the
				// declared length and control goes to the else branch.
				if (hasRead == needDownload || (needDownload < 0 && !owner.cancelled)) {
					bos.flush();
					owner.reportUpdateStatus(0);
					// 53: download finished
					owner.handler.sendMessage(owner.handler.obtainMessage(53, fileName));
				} else {
					if (owner.cancelled) {
						// A cancel sends no message here; cancelUpgrade deletes the file after
						// joining this thread.
						owner.reportUpdateStatus(2);
					} else {// the connection ended before the whole file came
						new File(fileName).delete();
						owner.handler.sendMessage(owner.handler.obtainMessage(55,
								R.string.upgrade_down_fail_err, 0, null));
					}
				}// else
			}
		} catch (IOException e) {
			Logger.warn();
			// Input and output failures report status 7 and any other exception reports 1; both
			// delete the partial file and send the store error.
			owner.reportUpdateStatus(7);
			File f = new File(fileName);
			if (f.exists()) {
				f.delete();
			}
			Logger.debug();
			owner.handler.sendMessage(owner.handler.obtainMessage(55,
					R.string.upgrade_store_err, 0, null));
		} catch (Exception e) {
			Logger.error();
			owner.reportUpdateStatus(1);
			File f = new File(fileName);
			if (f.exists()) {
				f.delete();
			}
			owner.handler.sendMessage(owner.handler.obtainMessage(55,
					R.string.upgrade_store_err, 0, null));
		} finally {
			// Also runs after the early return for a failed response, so the connection is
			// released on every path.
			if (conn != null) {
				conn.disconnect();
			}
			if (bis != null) {
				try {
					bis.close();
				} catch (IOException e) {
					Logger.warn();
				}
			}
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
					Logger.warn();
				}
			}
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					Logger.warn();
				}
			}
		}
	}
}
