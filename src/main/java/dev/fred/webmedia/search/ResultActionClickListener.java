/*
 * Handles taps on the action icon of a result row. The row position in the view's tag picks the
 * adapter item, its first play source is prepared, and playback starts from the result activity.
 */
package dev.fred.webmedia.search;

import android.view.View;

import dev.fred.webmedia.model.MediaItem;
import dev.fred.webmedia.model.PlaySource;
import dev.fred.webmedia.utils.MediaHelper;

final class ResultActionClickListener implements View.OnClickListener
{
    final SearchResultAdapter adapter;
    
    ResultActionClickListener(SearchResultAdapter adapter)
    {
        this.adapter = adapter;
    }
    
    @Override
    public final void onClick(View v)
    {
        // The tag is the row position that the adapter's getView stores on the icon.
        int position = (Integer)v.getTag();
        MediaItem item = adapter.items.get(position);
        PlaySource ps = item.getSources().get(0);
        ps.prepare();
        MediaHelper.play(adapter.resultActivity, item, null);
    }
}
