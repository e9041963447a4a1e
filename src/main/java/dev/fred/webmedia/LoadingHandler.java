package dev.fred.webmedia;

import android.os.Handler;
import android.os.Message;

/**
 * Runs the start screen's steps on the UI thread: 210 updates progress, 211 opens the main screen,
 * 212 reports failure and 213 shows the non-WiFi notice.
 */
final class LoadingHandler extends Handler {
    final StartLoading loading;

    LoadingHandler(StartLoading startloading){
    loading = startloading;
  }

    public final void handleMessage(Message msg) {
    switch (msg.what){
    case 210:
	// A progress message on an interrupted thread is passed to the base Handler and the bar stays
	// as it was.
	if (Thread.currentThread().isInterrupted()){
	super.handleMessage(msg);
      } else {
	loading.progressBar.setProgress(loading.progress);
      }
      break;
    case 211:
      StartLoading.openMainPage(loading);
      break;
    case 212:
      StartLoading.showLoadError(loading);
      break;
    case 213:
      StartLoading.showNetworkAlert(loading);
      break;
    default:
      super.handleMessage(msg);
      break;
    }
  }

}
