/*
 * Runs when deletion is confirmed: it removes the activity's pendingEntry from history, reloads
 * the full history into the adapter and refreshes the list.
 */
package dev.fred.webmedia.playhistory;

import android.content.DialogInterface;

import dev.fred.webmedia.utils.MediaHelper;

import java.util.List;

final class ClearHistoryDialogListener  implements
        android.content.DialogInterface.OnClickListener {
    final Playhistory activity;

    ClearHistoryDialogListener(Playhistory activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        List items;
        // pendingEntry must already be set by whichever listener opened the confirmation dialog.
        MediaHelper.removeHistory(activity.pendingEntry);
        items = MediaHelper.getHistory();
        activity.adapter.replaceItems(items);
        activity.adapter.notifyDataSetChanged();
    }
}
