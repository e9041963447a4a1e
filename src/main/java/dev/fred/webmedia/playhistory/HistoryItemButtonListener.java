/*
 * Handles the action button on a history row, finding the entry through the position tag set in
 * HistoryAdapter.getView. In select mode it stores the entry's media item as pendingEntry and asks
 * for confirmation, and ClearHistoryDialogListener performs the removal. Otherwise it starts
 * playback of the item.
 */
package dev.fred.webmedia.playhistory;

import android.app.AlertDialog;
import android.view.View;

import dev.fred.webmedia.R;
import dev.fred.webmedia.model.HistoryEntry;
import dev.fred.webmedia.model.MediaItem;
import dev.fred.webmedia.utils.MediaHelper;

final class HistoryItemButtonListener implements
        android.view.View.OnClickListener {

    final HistoryAdapter adapter;

    HistoryItemButtonListener(HistoryAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onClick(View v) {
        int position = (Integer) v.getTag();

        HistoryEntry entry = (HistoryEntry) adapter.items.get(position);
        MediaItem currentItem = entry.getMediaItem();

        if (adapter.activity.selectMode) {
            // This must be set before the dialog appears, and cancelling leaves it set but removes
            // nothing.
            adapter.activity.pendingEntry = currentItem;
            AlertDialog.Builder alert = new AlertDialog.Builder(adapter.activity);
            alert.setIcon(R.drawable.ic_delete);
            alert.setTitle(R.string.ClearHistHeader);
            alert.setMessage(R.string.ClearItemHistMessage);

            alert.setPositiveButton(R.string.Proceed,
                    new ClearHistoryDialogListener(adapter.activity));

            alert.setNegativeButton(R.string.CancelHaltPlayback, null);

            alert.create().show();
        } else {
            MediaHelper.play(adapter.activity, currentItem, null);
        }
    }
}
