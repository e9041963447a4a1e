package dev.fred.webmedia;

import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import dev.fred.webmedia.model.MediaItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start of the app in its host, Robolectric: `mvn -B test -Dtest=WebmediaLaunch`. It gives
 * what a phone gives (the stub servers, storage, WiFi), launches the splash screen, opens the
 * main screen the splash starts and prints what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class WebmediaLaunch {
  @Test
  public void launch() {
    Host.boot();
    WebmediaActivity main = Host.openMain();

    System.out.println("== " + ((TextView) main.findViewById(R.id.titlebar_text)).getText() + " ==");
    // getCurrentMode gives the view id of the selected tab button, which is printed here by its
    // label.
    System.out.println("tab: " + ((Button) main.findViewById(main.getCurrentMode())).getText());

    // The home page is the tab activity kept under the tag "MainListview".
    MainListview home = (MainListview) main.getLocalActivityManager().getActivity("MainListview");
    TableLayout grid = (TableLayout) home.findViewById(R.id.newbanner);
    for (int r = 0; r < grid.getChildCount(); r++) {
      TableRow row = (TableRow) grid.getChildAt(r);
      for (int c = 0; c < row.getChildCount(); c++) {
        System.out.println("banner: " + text(row.getChildAt(c), R.id.banneritem_info));
      }
    }
    ExpandableListAdapter groups = ((ExpandableListView) home.findViewById(R.id.MainList))
        .getExpandableListAdapter();
    for (int g = 0; g < groups.getGroupCount(); g++) {
      // With a null convertView and parent, each group view is built new, only so that its title
      // can be read.
      View group = groups.getGroupView(g, false, null, null);
      System.out.println("group: " + text(group, R.id.group_title));
      for (int i = 0; i < groups.getChildrenCount(g); i++) {
        // Children are MediaItem objects, so the title and rating printed come from the data, not
        // from row views.
        MediaItem item = (MediaItem) groups.getChild(g, i);
        System.out.println("  " + item.getTitle() + "  " + item.getRating());
      }
    }
  }

  private static CharSequence text(View root, int id) {
    return ((TextView) root.findViewById(id)).getText();
  }
}
