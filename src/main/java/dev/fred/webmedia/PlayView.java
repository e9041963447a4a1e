/*
 * Plays a media page full screen in a WebView. onCreate takes the page URL from intent extra 1 and
 * the MediaItem from extra 2, keeps the screen on, and loads the page unless the keyguard
 * restricts input. onPause and onResume pause and resume the WebView's timers and the view itself,
 * and onDestroy destroys the view and records the item in MediaHelper's history.
 */
package dev.fred.webmedia;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import dev.fred.webmedia.model.MediaItem;
import dev.fred.webmedia.utils.MediaHelper;

public class PlayView extends Activity {
	private MediaItem playItem;
	private String playUrl;
	private AudioManager audioManager;
	
	private int volumeIndex = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.playview);
		Intent intent = this.getIntent();
		playUrl = intent.getStringExtra("1");
		playItem = (MediaItem)intent.getSerializableExtra("2");
		
		
		KeyguardManager m_KeyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		// On a locked screen, setup stops here: the layout shows, but no page loads and
		// audioManager stays null.
		if(m_KeyguardManager.inKeyguardRestrictedInputMode())
			return;
		
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		
		WebView wView = (WebView) findViewById(R.id.webview_play);
	    wView.setWebViewClient(new PlayWebViewClient(this));
	    wView.setOnTouchListener(new PlayTouchListener(this));
	    
	    android.webkit.WebSettings webSettings = wView.getSettings();
	    webSettings.setPluginsEnabled(true);
	    webSettings.setJavaScriptEnabled(true);
	
	    // The page loads after the client, the touch listener and the settings are set, so the
	    // first load already uses them.
	    wView.loadUrl(playUrl); 
	    wView.setKeepScreenOn(true);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		WebView wView = (WebView) findViewById(R.id.webview_play);
		// pauseTimers acts on every WebView in the process, so it must be matched by the
		// resumeTimers call in onResume.
		wView.pauseTimers();
		try {
			// invoked reflectively; any failure is ignored
			WebView.class.getMethod("onPause").invoke(wView);
		}catch(Exception e){
			
		}
	}
	
	@Override  
	protected void onResume() {  
	    super.onResume();
	    WebView wView = (WebView) findViewById(R.id.webview_play);
	    wView.resumeTimers();
	    try {
	    	// invoked reflectively; any failure is ignored
	    	WebView.class.getMethod("onResume").invoke(wView);
	    }catch(Exception e){
	    	
	    }
	}
	
	@Override
	protected void onDestroy() {
		// The view is destroyed before super.onDestroy, and the history entry is added even when
		// the keyguard check skipped loading the page.
		WebView wView = (WebView) findViewById(R.id.webview_play);
		wView.destroy();
		MediaHelper.addHistory(playItem);
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		// finish runs first. The search focus is cleared only when MediaHelper.search is set.
		finish();
		if(MediaHelper.search != null) {
			MediaHelper.search.clearSearchFocus();
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
}
