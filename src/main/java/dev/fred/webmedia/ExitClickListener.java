/*
 * Dialog button that finishes the start screen and then ends the whole process with System.exit.
 */
package dev.fred.webmedia;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener {
    final StartLoading loading;

    ExitClickListener(StartLoading startloading){
    loading = startloading;
  }


    public final void onClick(DialogInterface dialoginterface, int i) {
    loading.finish();
    System.exit(0);
  }
}
