/*
 * Builds and shows an exit confirmation as soon as it is constructed. Confirm goes to
 * ExitClickListener, which reads the activity field to finish it, and cancel goes to
 * CancelClickListener.
 */
package dev.fred.webmedia.utils;

import android.app.Activity;
import android.app.AlertDialog;

import dev.fred.webmedia.R;

public final class ExitConfirmDialog
{
  Activity activity;
  
  public ExitConfirmDialog(Activity activity)
  {
	    this.activity = activity;
	    AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
	    builder.setIcon(R.drawable.icon_stat);
	    builder.setTitle(R.string.exit_app_head);
	    builder.setPositiveButton(R.string.confirm_ok, new ExitClickListener(this));
	    builder.setNegativeButton(R.string.confirm_cancel, new CancelClickListener(this));
	    AlertDialog dialog = builder.create();
	    dialog.show();
  }
}
