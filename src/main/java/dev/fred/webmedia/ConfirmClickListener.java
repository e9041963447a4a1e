/*
 * Dialog confirm handler that saves the checkbox choice held in StartLoading.pending as the
 * don't-show-again preference, then starts the loading thread.
 */
package dev.fred.webmedia;

import android.content.DialogInterface;

import dev.fred.webmedia.utils.AppPrefs;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
  final StartLoading loading;

    ConfirmClickListener(StartLoading startloading){
    loading = startloading;
  }


    public final void onClick(DialogInterface dialoginterface, int i) {
    AppPrefs prefs = AppPrefs.peekInstance();
    prefs.setAlertNextNotDisplay(loading.pending);
    loading.startLoadThread();
    }

  }
