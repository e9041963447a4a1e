/*
 * Drives the main WebmediaActivity under Robolectric and checks its five-tab frame. For each state
 * it checks which page the LocalActivityManager holds under MediaHelper's current tag, that this
 * page's decor view is the only child of the activity's container, the title text, and which
 * title-bar buttons are visible. Each test boots through Host, opens the main screen, then clicks
 * tab buttons, banners or list rows and presses back through dispatchKeyEvent. The arrays BUTTONS,
 * TAGS, PAGES and TITLES share one index per tab, from 0 for home to 4. The static helpers page
 * and title are also used by the other test classes here.
 */
package dev.fred.webmedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import dev.fred.webmedia.channel.Channel;
import dev.fred.webmedia.model.MediaItem;
import dev.fred.webmedia.others.Others;
import dev.fred.webmedia.playhistory.Playhistory;
import dev.fred.webmedia.search.Search;
import dev.fred.webmedia.utils.MediaHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The main screen's frame: the five tabs with their pages and title bar, and the back key.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
  /**
   * Used to resolve string resources so that titles and dialog texts are compared with the app's
   * own strings.
   */
  private final Application app = RuntimeEnvironment.getApplication();

  /**
   * Index k means the same tab in BUTTONS, TAGS, PAGES and TITLES, so the four arrays must keep
   * the same order and length, because assertTab reads all of them at one index.
   */
  private static final int[] BUTTONS = {R.id.main_button1, R.id.main_button2, R.id.main_button3,
      R.id.main_button4, R.id.main_button5};
  private static final String[] TAGS = {"MainListview", "Channel", "Search", "Playhistory",
      "Others"};
  private static final Class<?>[] PAGES = {MainListview.class, Channel.class, Search.class,
      Playhistory.class, Others.class};
  private static final int[] TITLES = {R.string.main_button1_text, R.string.main_button2_text,
      R.string.main_button3_text, R.string.main_button4_text, R.string.main_button5_text};

  @Test
  public void eachTabShowsItsPageAndTitleAndOnlyHistoryHasTheTwoTitleButtons() {
    Host.boot();
    WebmediaActivity main = Host.openMain();
    assertTab(main, 0);

    // Home is already selected: visit the others, then come back to it.
    for (int k : new int[] {1, 2, 3, 4, 0, 3, 0}) {
      // The sequence returns to tabs 3 and 0 after first visits, so going back to a page that was
      // already created is checked too, not only opening each page once.
      main.findViewById(BUTTONS[k]).performClick();
      Host.idleUntil(() -> true);
      assertTab(main, k);
    }
  }

  @Test
  public void backFromBannerDetailGoesUpToHomeThenAsksToExit() {
    Host.boot();
    WebmediaActivity main = Host.openMain();
    // Right after openMain the current tag is the home tab's, so this is the home page.
    Activity home = page(main);

    // Banner 0 is in row 0, column 0 of the grid. Its picture opens BannerDetail under the nested
    // tag MainListview/BannerDetail, which keeps the home title and shows the back button.
    bannerImage(home, 0).performClick();
    assertEquals("MainListview/BannerDetail", MediaHelper.getCurrentTag());
    assertTrue(page(main) instanceof BannerDetail);
    assertEquals(View.VISIBLE, main.findViewById(R.id.titlebar_backbutton).getVisibility());

    // The first back only goes up one level, so no dialog may exist yet.
    back(main);
    assertHome(main);
    assertNull(ShadowAlertDialog.getLatestAlertDialog());

    // A second back, already at the top of home, asks to exit and leaves the home page in place.
    back(main);
    assertExitAsked();
    assertHome(main);
  }

  @Test
  public void backFromAVideoDetailOpenedInBannerDetailGoesUpOneLevelAtATime() {
    Host.boot();
    WebmediaActivity main = Host.openMain();

    // Banner 1 is in row 1 / 2 = 0, column 1 % 2 = 1.
    bannerImage(page(main), 1).performClick();
    // The titles are taken before leaving, so the BannerDetail shown after back can be compared
    // with them.
    List<String> items = bannerDetailTitles((BannerDetail) page(main));
    ListView list = (ListView) page(main).findViewById(R.id.bannerdetail_list);
    // A null view, position 0 and id 0 run the list's item-click listener for the first row, which
    // is expected to open VideoDetail.
    list.performItemClick(null, 0, 0);
    Host.idleUntil(() -> true);
    assertTrue(page(main) instanceof VideoDetail);
    assertEquals(app.getString(R.string.title_videodetail), title(main));

    back(main);
    assertEquals("MainListview/BannerDetail", MediaHelper.getCurrentTag());
    BannerDetail again = (BannerDetail) page(main);
    // The page found under the tag must be the one actually attached to the container, and it must
    // list the same titles as before.
    assertSame(again.getWindow().getDecorView(), main.container.getChildAt(0));
    assertEquals(items, bannerDetailTitles(again));
    assertEquals(app.getString(R.string.main_button1_text), title(main));
    assertEquals(View.VISIBLE, main.findViewById(R.id.titlebar_backbutton).getVisibility());

    back(main);
    assertHome(main);
    assertNull(ShadowAlertDialog.getLatestAlertDialog());
  }

  @Test
  public void backFromAHistoryRowsVideoDetailGoesUpToTheHistoryTabWithItsButtons() {
    Host.boot();
    WebmediaActivity main = Host.openMain();
    // A history entry is added before the tab opens, so its list has a row 0 to tap.
    MediaHelper.addHistory(PlayHistoryTest.item("m95", "归途", "http://video.example/play/m7/",
        "1.html"));
    main.findViewById(R.id.main_button4).performClick();
    Host.idleUntil(() -> true);

    ((ListView) page(main).findViewById(R.id.playhistory_list)).performItemClick(null, 0, 0);
    Host.idleUntil(() -> true);
    assertTrue(page(main) instanceof VideoDetail);
    assertEquals(app.getString(R.string.title_videodetail), title(main));
    // While VideoDetail is shown the history toggle is hidden, even though the page was opened
    // from the history tab.
    assertEquals(View.GONE, main.findViewById(R.id.PlayHistoryOperationToggle).getVisibility());
    assertEquals(View.VISIBLE, main.findViewById(R.id.titlebar_backbutton).getVisibility());

    back(main);
    // Back must restore the whole history-tab state, including both history buttons and the single
    // row.
    assertTab(main, 3);
    assertEquals(1, ((ListView) page(main).findViewById(R.id.playhistory_list)).getAdapter()
        .getCount());
    assertNull(ShadowAlertDialog.getLatestAlertDialog());
  }

  // ---- helpers ----

  private void assertTab(WebmediaActivity main, int k) {
    // Tab k must be current both by tag and by mode. Exactly one page view may sit in the
    // container. Only tab 3 shows the two history buttons and hides search, and no top-level tab
    // shows the back button.
    assertEquals(TAGS[k], MediaHelper.getCurrentTag());
    assertEquals(BUTTONS[k], main.getCurrentMode());
    Activity page = page(main);
    assertNotNull(TAGS[k] + " page", page);
    assertTrue(page.getClass().getName(), PAGES[k].isInstance(page));
    assertEquals(1, main.container.getChildCount());
    assertSame(page.getWindow().getDecorView(), main.container.getChildAt(0));
    assertEquals(app.getString(TITLES[k]), title(main));
    int history = k == 3 ? View.VISIBLE : View.GONE;
    assertEquals(history, main.findViewById(R.id.PlayHistoryOperationToggle).getVisibility());
    assertEquals(history, main.findViewById(R.id.PlayHistoryOperationClear).getVisibility());
    assertEquals(k == 3 ? View.GONE : View.VISIBLE,
        main.findViewById(R.id.titlebar_search).getVisibility());
    assertEquals(View.GONE, main.findViewById(R.id.titlebar_backbutton).getVisibility());
  }

  private void assertHome(WebmediaActivity main) {
    // Unlike assertTab, this does not check the current mode or the history buttons, only what a
    // return from a nested page must restore.
    assertEquals("MainListview", MediaHelper.getCurrentTag());
    // The way back starts the page again (a new instance under the same tag): it is shown.
    Activity page = page(main);
    assertTrue(page instanceof MainListview);
    assertEquals(1, main.container.getChildCount());
    assertSame(page.getWindow().getDecorView(), main.container.getChildAt(0));
    assertEquals(app.getString(R.string.main_button1_text), title(main));
    assertEquals(View.GONE, main.findViewById(R.id.titlebar_backbutton).getVisibility());
    assertEquals(View.VISIBLE, main.findViewById(R.id.titlebar_search).getVisibility());
  }

  private AlertDialog assertExitAsked() {
    // This takes the newest dialog of the test and fails when none was created, then checks that
    // it is showing and has the exit title.
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertNotNull("no exit dialog", dialog);
    assertTrue(dialog.isShowing());
    assertEquals(app.getString(R.string.exit_app_head), shadowOf(dialog).getTitle().toString());
    return dialog;
  }

  static Activity page(WebmediaActivity main) {
    // This is null when no activity is registered under the current tag, which the tab checks then
    // report as a failure.
    return main.getLocalActivityManager().getActivity(MediaHelper.getCurrentTag());
  }

  static String title(WebmediaActivity main) {
    return ((TextView) main.findViewById(R.id.titlebar_text)).getText().toString();
  }

  /** The titles BannerDetail lists, or an empty list when it shows its empty view. */
  static List<String> bannerDetailTitles(BannerDetail detail) {
    List<String> titles = new ArrayList<>();
    ListView list = (ListView) detail.findViewById(R.id.bannerdetail_list);
    // A hidden list means the empty view is showing, so an empty list is returned without reading
    // the adapter.
    if (list.getVisibility() == View.VISIBLE) {
      for (int i = 0; i < list.getAdapter().getCount(); i++) {
        titles.add(((MediaItem) list.getAdapter().getItem(i)).getTitle());
      }
    }
    return titles;
  }

  static void back(WebmediaActivity main) {
    // A down and an up event are both sent, as a real key press does, since the activity may act
    // on either one.
    main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    Host.idleUntil(() -> true);
  }

  /** The picture of the n-th banner of the home grid, left to right and row by row. */
  static View bannerImage(Activity home, int n) {
    TableLayout grid = (TableLayout) home.findViewById(R.id.newbanner);
    // Each row holds two banners, so banner n is in row n / 2, column n % 2. For example, n = 3 is
    // row 1, column 1.
    TableRow row = (TableRow) grid.getChildAt(n / 2);
    return row.getChildAt(n % 2).findViewById(R.id.banneritem_img);
  }

  /** Taps the row of item c of home group g, as the list does for a tap on a child row. */
  static MediaItem openChild(Activity home, int g, int c) {
    ExpandableListView list = (ExpandableListView) home.findViewById(R.id.MainList);
    // The group is expanded first so that its children are in the flat list. Without this the
    // child has no flat position to click.
    list.expandGroup(g);
    MediaItem item = (MediaItem) list.getExpandableListAdapter().getChild(g, c);
    // For example, with only group 1 expanded, child 0 of group 1 is at flat position 2: group 0's
    // header is at 0, group 1's header at 1, and then its first child.
    int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
    // The id passed is the child index c, matching what the adapter gives for a child row.
    list.performItemClick(null, flat, c);
    Host.idleUntil(() -> true);
    return item;
  }
}
