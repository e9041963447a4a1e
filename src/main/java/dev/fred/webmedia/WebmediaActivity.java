/*
 * Main tabbed activity. It sets up five tab buttons, the back button and the play-history buttons.
 * It also runs the app upgrade flow. A check starts in onCreate when the stored version name
 * differs from the app_version resource, or once a day. The check reports through WebmediaHandler,
 * which creates dialogs and stores them in the package-visible fields. onClick then tells those
 * dialogs apart by identity to start the APK download, install it, or cancel. The back key is
 * taken over and always goes to MediaHelper.resumeLast.
 */
package dev.fred.webmedia;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;

import dev.fred.webmedia.log.Logger;
import dev.fred.webmedia.utils.AppPrefs;
import dev.fred.webmedia.utils.MediaHelper;
import dev.fred.webmedia.utils.NetworkUtils;
import dev.fred.webmedia.utils.UpgradeManager;

public class WebmediaActivity extends ActivityGroup implements DialogInterface.OnClickListener{
	
	/**
	 * Message codes 50 to 57 are the what values that WebmediaHandler handles.
	 */
	static final int FORCEUPGRADEERROR = 50;
	static final int FORCEUPGRADEPOPUP = 51;
	static final int UPGRADEERROR = 52;
	static final int APKDOWNLOADED = 53;
	static final int APKDOWNLOADING = 54;
	static final int UPGRADEDOWNLOADERROR = 55;
	static final int STARTDOWNLOAD = 56;
	static final int STARTUPGRADECHECK = 57;
	
	static final String TAG = WebmediaActivity.class.getSimpleName();
	
	private TabClickListener menuClickListener = null;
	
	int currentMode = 0;
	
	private int pageIndex = 0;
	
	private Button clearHistoryButton;
	Button historyToggleButton;
	LinearLayout container = null;
	private AppPrefs settings = null;
	
	AlertDialog updateDialog;
	AlertDialog downloadConfirmDialog;
	AlertDialog installDialog;
	
	UpgradeManager downloader;
	
	ProgressDialog downloadProgress;
	
	int historyEnabled = 0;
	
	boolean downloading = false;
	
	/**
	 * Set by WebmediaHandler when the APK download finishes; read when the user confirms the
	 * install.
	 */
	static String apkPath = "";
	
	/**
	 * This is static, so once it is set, it stays true for the rest of the process.
	 */
	public static boolean updateNeeded = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		a.a.a.a_2.c(this);
		a.a.a.a_2.e(this);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		Logger.debug();
		// Reuses the instance StartLoading created when there is one, and creates one from the
		// application context otherwise.
		settings = AppPrefs.peekInstance();
		if(settings == null){
			settings = AppPrefs.getInstance(this.getApplicationContext());
		}
		NetworkUtils.init(this.getApplicationContext());
		
		container = (LinearLayout) findViewById(R.id.container);
		MediaHelper.setHost(this, container);
		
		String newVersionName = this.getResources().getString(R.string.app_version);
		// A version name that differs from the stored one is saved, marks an upgrade check as
		// needed and clears the activated flag.
		if(settings != null && newVersionName != null && !newVersionName.equals(settings.getVersionName())){
			updateNeeded = true;
			settings.setVersionName(newVersionName);
			settings.setHasActivated(false);
		}
		//每天检查一次更新
		long now = System.currentTimeMillis();
		// 1000 * 3600 * 24 = 86,400,000 ms, so the check runs when more than a day has passed
		// since the last one or when the version changed. The long literals prevent int overflow.
		if(settings != null && (updateNeeded || (now -settings.getLastCheckVersionTime() > 1000L * 3600L * 24L))){//每日检查一次更新
			// The time is saved before the check starts, so a failed check still waits a full day
			// before the next automatic try.
			settings.setLastCheckVersionTime(now);
			// handler already exists here because field initializers run in the constructor,
			// before onCreate. Outside this branch, downloader stays null until STARTUPGRADECHECK
			// creates one.
			downloader = new UpgradeManager(handler);
			downloader.startUpgradeCheck();
		}
		// --------------各界面切换方法----------------------//
		//设置menu的事件监听
		menuClickListener = new TabClickListener(this);
		Button btn = (Button) findViewById(R.id.main_button1);
		btn.setOnClickListener(menuClickListener);
		btn = (Button) findViewById(R.id.main_button2);
		btn.setOnClickListener(menuClickListener);

		btn = (Button) findViewById(R.id.main_button3);
		btn.setOnClickListener(menuClickListener);

		btn = (Button) findViewById(R.id.main_button4);
		btn.setOnClickListener(menuClickListener);

		btn = (Button) findViewById(R.id.main_button5);
		btn.setOnClickListener(menuClickListener);
		
		// The click is simulated after all five listeners are attached, so the first tab is
		// selected at start.
		btn = (Button) findViewById(R.id.main_button1);
		btn.performClick();
		
		btn = (Button)this.findViewById(R.id.titlebar_backbutton);
		btn.setOnClickListener(new ActivityClickListener(this));
		
		historyToggleButton = (Button)this.findViewById(R.id.PlayHistoryOperationToggle);
		clearHistoryButton = (Button)this.findViewById(R.id.PlayHistoryOperationClear);
		historyToggleButton.setOnClickListener(new PlayHistoryToggleListener(this));
		clearHistoryButton.setOnClickListener(new ConfirmDialogClickListener(this));
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Dialogs are told apart by the references saved in the fields. A reference is set to null
		// once handled, so a later click on that dialog matches no branch.
		if(which == AlertDialog.BUTTON_POSITIVE){//确定按钮
			// Set by WebmediaHandler for FORCEUPGRADEPOPUP or STARTDOWNLOAD.
			if(dialog == downloadConfirmDialog){//开始下载apk文件
				downloadProgress = new ProgressDialog(this);
				downloadProgress.setIcon(R.drawable.icon);
				downloadProgress.setTitle(R.string.alert_title_upgrading);
				String description = "正在下载视频多多" + UpgradeManager.newVersion;
				downloadProgress.setMessage(description);
				downloadProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				// For an upgrade that is not required, there is also a hide button. Its positive
				// click on downloadProgress matches no branch here, so the download keeps running
				// behind the dialog.
				if(!downloader.isUpgradeRequired()){//非强制更新
					downloadProgress.setButton(AlertDialog.BUTTON_POSITIVE, "隐藏", this);
				}
				downloadProgress.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", this);
				downloadProgress.show();
				
				downloader.startDownload();
				downloading = true;
				downloadConfirmDialog = null;
			}
			else if(dialog == installDialog){
				// Assumes the download dialog was created earlier in this flow; the install intent
				// opens the saved APK file with the package-archive MIME type, and the activity
				// then finishes.
				downloadProgress.dismiss();
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(new File(apkPath)),"application/vnd.android.package-archive");
				startActivity(intent);
				finish();
				installDialog = null;
			}
		}
		else if(which == AlertDialog.BUTTON_NEGATIVE){//取消按钮
			if(dialog == installDialog){//不安装
				installDialog = null;
			}
			else if(dialog == updateDialog){//不进行更新
				updateDialog.dismiss();
				downloader.cancelUpgrade();
				downloading = false;
				updateDialog = null;
			}
			else if(dialog == downloadProgress){//取消下载更新
				downloader.cancelUpgrade();
				Toast.makeText(this, R.string.broadcast_down_cancel, Toast.LENGTH_SHORT).show();
				downloading = false;
				downloadProgress.dismiss();
			}
		}
		
	}

	@Override
	protected void onStart() {
		super.onStart();
		
	}
	
	// --------------Handler 类----------------------//
	public final Handler handler = new WebmediaHandler(this);
	// --------------Handler 类----------------------//
	
	@Override
	protected void onPause() {
		a.a.a.a_2.a(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		a.a.a.a_2.b(this);
		super.onResume();
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The back key is always consumed and never reaches super, so onBackPressed does not run
		// here. Only ACTION_DOWN calls resumeLast, so one press acts once; ACTION_UP is swallowed.
		boolean flag = true;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
        {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
            	MediaHelper.resumeLast(this);
            }
        }
        else {
            flag = super.dispatchKeyEvent(event);
        }
        return flag;
    }
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }        

	/**
	 * Returns the package-visible currentMode field, which starts at 0.
	 */
	public final int getCurrentMode() {
		return currentMode;
	}
}
