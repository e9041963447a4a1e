/*
 * Splash activity that loads startup data on a background thread and reports back through a
 * Handler. onStart either starts the load thread or, on a non-Wi-Fi connection, first posts an
 * alert request. loadData initialises MediaHelper, fetches the top page through VideoCache and
 * preloads each banner image. After each step it posts a progress code, and at the end it posts a
 * done or an error code. The static helpers open the main page or show the network and error
 * dialogs, each wired to its own listener class.
 */
package dev.fred.webmedia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ProgressBar;

import java.util.List;

import dev.fred.webmedia.model.Banner;
import dev.fred.webmedia.tracking.AppTracker;
import dev.fred.webmedia.utils.AppPrefs;
import dev.fred.webmedia.utils.DeviceInfo;
import dev.fred.webmedia.utils.MediaHelper;
import dev.fred.webmedia.utils.VideoCache;

public class StartLoading extends Activity{
	
	ProgressBar progressBar;
	
	/**
	 * The four codes below are the what values posted to handler. The progress messages carry no
	 * number; the value lives in the shared progress field.
	 */
	private final int progressMessage = 210;
	private final int doneMessage = 211;
	private final int errorMessage = 212;
	private final int offlineMessage = 213;
	
	private Handler handler = new LoadingHandler(this);;
	
	private VideoCache cache = new VideoCache();
	
	/**
	 * Shared with the handler through progress messages; loadData sets it to 10, 40, then up to
	 * 80, then 100.
	 */
	int progress = 3;
	
	/**
	 * Held so that onStart can tell whether a load thread is still running.
	 */
	private Thread loadThread = null;
	
	AppPrefs settings = null;
	
	boolean pending = false;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// 不显示标题栏
    	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	setContentView(R.layout.splashscreen);
    	
    	// onCreate runs before onStart, so AppPrefs.getInstance has already been called here when
    	// onStart uses AppPrefs.peekInstance.
    	settings = AppPrefs.getInstance(this.getApplicationContext());
        
        // initialize device info
        DeviceInfo.setContext(this.getApplicationContext());

        progressBar = (ProgressBar)findViewById(R.id.splashscreen_progress);
    }
	
	@Override
	public void onBackPressed() {
		finish();
		// System.exit ends the whole process, not just this activity.
		System.exit(0);
	}
	
	// 进入首页
	static void openMainPage(StartLoading loading) {
		// Finishing the splash means the back key in the main page cannot return here.
		loading.startActivity(new Intent(loading, WebmediaActivity.class));
		loading.finish();
	}
	
	// 非wifi环境下的提示对话框
	static void showNetworkAlert(StartLoading loading) {
		// The checkbox is built in code and placed in the dialog as its custom view; its state
		// changes go to CheckedChangeListener.
		CheckBox box = new CheckBox(loading);
		box.setOnCheckedChangeListener(new CheckedChangeListener(loading));
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		box.setText(R.string.alert_dialog_next_not_display);
		box.setLayoutParams(params);
		AlertDialog.Builder builder = new AlertDialog.Builder(loading);
		builder.setTitle(R.string.alert_note_title).setMessage(R.string.alert_nowifi_message).setView(box).setIcon(R.drawable.icon)
				.setPositiveButton(R.string.iknown, new ConfirmClickListener(loading));
		builder.create().show();
	}
	
	// 加载失败的提示对话框
	static void showLoadError(StartLoading loading) {
		AlertDialog.Builder builder = new AlertDialog.Builder(loading);
		builder.setIcon(R.drawable.icon);
		builder.setTitle(R.string.error);
		builder.setMessage(R.string.network_error);
		// ExitClickListener handles the only button, so the error dialog has no other way forward.
		builder.setPositiveButton(R.string.iknown, new ExitClickListener(loading));
		builder.create().show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// A load still running from an earlier start goes on; a second one is not started.
		if (loadThread != null && loadThread.isAlive()) return;
		// The alert check runs only while this preference is false. Once it is true, loading
		// always starts at once.
		boolean needConfirm = AppPrefs.peekInstance().isAlertNextNotDisplay();
		if(!needConfirm){
			String netType = DeviceInfo.getNetworkType();
			// Any type other than "WIFI" or "None" posts offlineMessage and returns, so no load
			// thread is started on this path.
			if(!netType.equals("WIFI") && !netType.equals("None")){//非wifi环境下，显示提示对话框，并在用户选择后决定
				Message message = new Message();
		    	message.what = offlineMessage;//display alert dialog
		    	handler.sendMessage(message);
				return;
			}
		}
		startLoadThread();
		return;
    }
	
	/**
	 * synchronized keeps two loadData calls on the same activity from running at once. It blocks
	 * on network and image loads, so it must not run on the UI thread.
	 */
	final synchronized void loadData(){
		MediaHelper.init(this);
		MediaHelper.loadHistory();
		//发送进度条更新消息
		Message message = new Message();
    	message.what = progressMessage;
    	progress = 10;
    	handler.sendMessage(message);
    	
    	// The result code is only passed to AppTracker. Success is judged by whether any banners
    	// came back.
    	int result = cache.loadTopPage();
    	List<Banner> banners = cache.getBanners();
    	
        AppTracker.getInstance();
        AppTracker.logRankList("TopPage", result);
    	// A null or empty banner list sends errorMessage instead of doneMessage.
    	if(banners != null && banners.size() > 0){
    		Message message1 = new Message();
        	message1.what = progressMessage;
        	progress = 40;
        	handler.sendMessage(message1);
        	for(int i=0;i<banners.size();i++){
        		cache.loadImage(banners.get(i).getImageUrl(), 1);
        		
        		Message message2 = new Message();
            	message2.what = progressMessage;
            	// Each banner image adds 5 to the progress, with a cap of 80. For example, 3
            	// banners give 45, 50, 55, and 9 or more banners reach 80 after the eighth.
            	progress+=5;
            	if(progress > 80){
            		progress = 80;
            	}
            	handler.sendMessage(message2);
        	}
        	cache.loadSearchWords();
        	AppTracker.getInstance().logStartup();
        	Message message2 = new Message();
        	message2.what = progressMessage;
        	progress = 100;
        	handler.sendMessage(message2);
        	// The short pause gives the 100 progress message time to be handled before doneMessage
        	// follows it; an interrupt is ignored.
        	try {
    			Thread.sleep(100);
    		} catch (Exception e) {
    		}
    		//加载完成，转向首页
        	Message message3 = new Message();
        	message3.what = doneMessage;
        	handler.sendMessage(message3);
    		return;
    	}
    	else{
    		Message message1 = new Message();
        	message1.what = errorMessage;
        	handler.sendMessage(message1);
    	}
	}
	
	final void startLoadThread(){
        // Do data loading
		loadThread = new LoadingThread(this);
		loadThread.start();
    }
}
