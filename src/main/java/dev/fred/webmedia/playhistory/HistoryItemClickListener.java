/*
 * Handles taps on a history row itself. In select mode it asks for the same delete confirmation as
 * the row button. Outside select mode it opens the video's detail screen instead of playing.
 */
package dev.fred.webmedia.playhistory;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import dev.fred.webmedia.R;
import dev.fred.webmedia.model.HistoryEntry;
import dev.fred.webmedia.model.MediaItem;
import dev.fred.webmedia.utils.MediaHelper;

final class HistoryItemClickListener  implements
        android.widget.AdapterView.OnItemClickListener {
    final Playhistory activity;

    HistoryItemClickListener(Playhistory activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView av, View view, int position,
            long id) {
        // The position comes from the ListView, which matches the adapter index, rather than from
        // a view tag.
        HistoryEntry entry = (HistoryEntry) activity.adapter.getItem(position);
        MediaItem currentItem = entry.getMediaItem();

        if (activity.selectMode) {
            // The confirmation listener removes whatever pendingEntry holds when Proceed is
            // pressed.
            activity.pendingEntry = currentItem;
            AlertDialog.Builder alert = new AlertDialog.Builder(activity);
            alert.setIcon(R.drawable.ic_delete);
            alert.setTitle(R.string.ClearHistHeader);
            alert.setMessage(R.string.ClearItemHistMessage);

            alert.setPositiveButton(R.string.Proceed,
                    new ClearHistoryDialogListener(activity));

            alert.setNegativeButton(R.string.CancelHaltPlayback, null);

            alert.create().show();
        } else {
            MediaHelper.openVideoDetail(activity, currentItem);
        }
    }
}
