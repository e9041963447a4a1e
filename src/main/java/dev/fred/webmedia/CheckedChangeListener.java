/*
 * Copies a checkbox's state into StartLoading.pending, which ConfirmClickListener later saves as
 * the don't-show-again alert preference.
 */
package dev.fred.webmedia;

import android.widget.CompoundButton;

final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final StartLoading loading;

    CheckedChangeListener(StartLoading startloading){
    loading = startloading;
  }


    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
    if (flag){
      loading.pending = true;
    } else {
      loading.pending = false;
    }
  }

  }
