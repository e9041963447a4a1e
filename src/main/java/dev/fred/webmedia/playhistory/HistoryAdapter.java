/*
 * Presents play history entries as rows showing the media title and an action button. The button
 * shows a delete icon in the activity's select mode and an info icon otherwise. The adapter keeps
 * its own list, filled at construction and replaced wholesale by replaceItems. Rows are recycled,
 * so each bind resets the tag, icon and title.
 */
package dev.fred.webmedia.playhistory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dev.fred.webmedia.R;
import dev.fred.webmedia.model.HistoryEntry;
import dev.fred.webmedia.model.MediaItem;

import java.util.ArrayList;
import java.util.List;

final class HistoryAdapter extends BaseAdapter {

    /**
     * Holds HistoryEntry objects, and HistoryItemButtonListener indexes it directly by the
     * button's tag.
     */
    List items = new ArrayList();
    private Context context;
    private HistoryItemButtonListener clickListener;
    final Playhistory activity;
    
    public HistoryAdapter(Playhistory activity, Context context, List items) {
        super();
        this.activity = activity;
        this.context = context;
        // The entries are copied into the adapter's own list, so later changes to the caller's
        // list do not alter it.
        this.items.addAll(items);
        this.clickListener = new HistoryItemButtonListener(this);
    }

    /**
     * Callers follow this with notifyDataSetChanged, since it does not refresh the view itself.
     */
    public void replaceItems(List items) {
        this.items.clear();
        this.items.addAll(items);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.playhistory_entry, parent, false);
        }

        ImageView button = (ImageView) view
                .findViewById(R.id.video_entry_voice_button);
        // The tag is reset on every bind because a recycled row may still carry an older position.
        button.setTag(position);
        button.setOnClickListener(clickListener);
        // The icon is chosen per bind, so toggling selectMode and calling notifyDataSetChanged
        // updates every visible row.
        if (activity.selectMode) {
            button.setBackgroundResource(R.drawable.ic_menu_deleteb);
        } else {
            button.setBackgroundResource(R.drawable.ic_menu_info_details);
        }

        HistoryEntry entry = (HistoryEntry) items.get(position);
        MediaItem currentItem = entry.getMediaItem();
        String textTitle = currentItem.getTitle();

        TextView title = (TextView) view.findViewById(R.id.video_entry_text);
        {
            if (title != null) {
                if (textTitle != null) {
                    title.setText(textTitle);
                } else {
                    // A null title clears the text so a recycled row does not keep the previous
                    // entry's title.
                    title.setText("");
                }
            }
        }

        return view;
    }
}
