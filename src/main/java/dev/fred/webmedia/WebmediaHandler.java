/*
 * Handler that runs the upgrade and download steps of WebmediaActivity. It is created with no
 * looper argument in the activity's field initializer, so messages run on the thread that built
 * the activity. Each case updates the activity's dialog fields and downloading flag, and opens a
 * new dialog through DialogFactory.
 */
package dev.fred.webmedia;

import android.os.Handler;
import android.os.Message;

import dev.fred.webmedia.log.Logger;
import dev.fred.webmedia.utils.DialogFactory;
import dev.fred.webmedia.utils.UpgradeManager;

final class WebmediaHandler extends Handler {
	final WebmediaActivity activity;
	
	WebmediaHandler(WebmediaActivity activity) {
		super();
		this.activity = activity;
	}
	
	public final void handleMessage(Message msg) {
		// Codes that no case matches are ignored.
		switch (msg.what) {
		case WebmediaActivity.FORCEUPGRADEERROR:// 强制更新时出现错误
			Logger.debug();
			if(activity.updateDialog != null){
				activity.updateDialog.dismiss();
			}
			activity.downloading = false;
			DialogFactory.showMessageDialog(activity, activity,
					R.string.alert_error_title, R.string.alert_done_title,
					-1, R.string.alert_download_fail_msg);
			break;
		case WebmediaActivity.FORCEUPGRADEPOPUP:// 弹窗，询问是否下载更新
			Logger.debug();
			int confirm = R.string.alert_download_title;
			int alert = R.string.alert_yes;
			int cancel = R.string.alert_no;
			// Storing the dialog lets WebmediaActivity.onClick recognise a positive click on it
			// and start the download.
			activity.downloadConfirmDialog = DialogFactory.showMessageDialog(activity, activity, confirm, alert, cancel, R.string.broadcast_down_ask);
			if(activity.updateDialog != null){
				activity.updateDialog.dismiss();
			}
			activity.downloading = false;
			break;
		case WebmediaActivity.UPGRADEERROR:// 下载更新出错
			Logger.debug();
			// setAlerted is called on the manager created in STARTUPGRADECHECK, not on the one
			// onCreate starts, so this error dialog depends on the flag that manager carries.
			if(activity.downloader.isAlerted()){
				DialogFactory.showMessageDialog(activity, activity,
					R.string.alert_error_title, R.string.alert_done_title, -1,
					R.string.alert_download_alert_msg);
				if(activity.updateDialog != null){
					activity.updateDialog.dismiss();
				}
			}
			activity.downloading = false;
			break;
		case WebmediaActivity.APKDOWNLOADED:// 下载更新APK文件成功
			Logger.debug();
			Logger.debug();
			// msg.obj must be the APK path as a String; it is stored statically so the install
			// branch of onClick can read it.
			WebmediaActivity.apkPath = (String) msg.obj;

			if(activity.downloadProgress != null){
				activity.downloadProgress.dismiss();
			}
			// installDialog is saved so that the positive branch of onClick can launch the
			// installer for apkPath.
			activity.installDialog = DialogFactory.showMessageDialog(activity, activity,
				R.string.alert_error_title, R.string.alert_yes,
				R.string.alert_no,
				R.string.alert_install_fail_msg);
			break;
		case WebmediaActivity.APKDOWNLOADING:// 下载更新APK
			Logger.debug();
			Logger.debug();
			// msg.obj must be a Long, or unboxing fails. The value is cast to int for setProgress.
			long progress = (Long) msg.obj;
			if(activity.downloadProgress != null){
				activity.downloadProgress.setProgress((int) progress);
			}
			break;
		case WebmediaActivity.UPGRADEDOWNLOADERROR:// 下载更新APK文件出错
			Logger.debug();
			if(activity.downloadProgress != null){
				activity.downloadProgress.dismiss();
			}
			DialogFactory.showMessageDialog(activity, activity,
					R.string.alert_error_title, R.string.alert_done_title, -1,
					msg.arg1);
			break;
		case WebmediaActivity.STARTDOWNLOAD:// 显示下载提示信息
			String message = (String)msg.obj;
	        Logger.debug();
	        // The same field is used as in FORCEUPGRADEPOPUP, so a positive click here also starts
	        // the download in onClick.
	        activity.downloadConfirmDialog = DialogFactory.createBuilder(activity, activity,
	        		R.string.alert_download_title, R.string.alert_done_title,
					-1).setMessage(message).show();
	        
	        if(activity.updateDialog != null){
	        	activity.updateDialog.dismiss();
	        }
			activity.downloading = false;
			break;
		case WebmediaActivity.STARTUPGRADECHECK:// 开始检测升级
			Logger.debug();
			activity.updateDialog = DialogFactory.showMessageDialog(activity, activity,
					R.string.alert_download_title, -1,
					R.string.alert_cancel,
					R.string.broadcast_down_start);
			// A new manager replaces any earlier one, so the later cancel and download calls in
			// onClick act on this manager.
			activity.downloader = new UpgradeManager(activity.handler);
			activity.downloader.setAlerted();
			activity.downloader.startUpgradeCheck();
			activity.downloading = true;
			break;
		}
	}
}
