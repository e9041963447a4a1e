/*
 * Builds alert dialogs with a fixed icon and a title resource, adding a positive and a negative
 * button only when their resource id is not -1. Both buttons share one listener, which tells them
 * apart by its which argument. showMessageDialog adds a message resource and shows the dialog at
 * once.
 */
package dev.fred.webmedia.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import dev.fred.webmedia.R;

public final class DialogFactory
{
  public static AlertDialog.Builder createBuilder(Context context, DialogInterface.OnClickListener listener, int head, int confirm, int cancel)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(context).setIcon(R.drawable.icon_stat).setTitle(head);
    if (confirm != -1)
      builder.setPositiveButton(confirm, listener);
    if (cancel != -1)
      builder.setNegativeButton(cancel, listener);
    return builder;
  }

  public static AlertDialog showMessageDialog(Context context, DialogInterface.OnClickListener listener, int head, int confirm, int cancel, int message)
  {
    AlertDialog.Builder builder = createBuilder(context, listener, head, confirm, cancel);
    builder.setMessage(message);
    return builder.show();
  }
}
