/*
 * Robolectric tests of the home page, reached through the splash as at a launch: the layout of the
 * banner grid and the group list, the thumbnail a row gets once its picture is cached, and the
 * pages that a banner or a row opens inside the main screen's container. Each test starts from
 * Host.boot, so banners and pictures cached by an earlier test do not leak in.
 */
package dev.fred.webmedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import dev.fred.webmedia.model.MediaItem;
import dev.fred.webmedia.utils.MediaHelper;
import dev.fred.webmedia.utils.VideoCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home page (MainListview): the banner grid and the groups, and what a tap on them opens.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
  /**
   * Used only to read the video detail's title from the string resources.
   */
  private final Application app = RuntimeEnvironment.getApplication();

  /** The banners of stubs/data/catalogue.xml, in order, with the titles of their items. */
  private static final String[] BANNER_IDS = {"b1", "b2", "b3", "b4"};
  /**
   * Entry i lists the items of BANNER_IDS[i], so a test can tap banner i and compare its page with
   * entry i.
   */
  private static final List<List<String>> BANNER_ITEMS = Arrays.asList(
      Arrays.asList("城南旧梦", "江湖夜雨", "星空下的约定"),
      Arrays.asList("青石巷人家", "深海迷城"),
      Arrays.asList("小龙历险记", "机械少年", "云端猫咪"),
      Arrays.asList("欢乐周末", "歌声里的城市"));

  @Test
  public void homeShowsTwoRowsOfTwoBannersAndTheGroupsWithTheirItems() {
    Host.boot();
    WebmediaActivity main = Host.openMain();
    MainListview home = (MainListview) MainScreenTest.page(main);

    TableLayout grid = (TableLayout) home.findViewById(R.id.newbanner);
    // Four banners give two table rows of two cells each.
    assertEquals(2, grid.getChildCount());
    List<Object> tags = new ArrayList<>();
    for (int r = 0; r < grid.getChildCount(); r++) {
      TableRow row = (TableRow) grid.getChildAt(r);
      assertEquals(2, row.getChildCount());
      for (int c = 0; c < 2; c++) {
        // Each banner picture carries its banner's id as its view tag, so the ids read row by row
        // give the grid's order.
        tags.add(row.getChildAt(c).findViewById(R.id.banneritem_img).getTag());
      }
    }
    assertEquals(Arrays.asList((Object[]) BANNER_IDS), tags);

    ExpandableListView list = (ExpandableListView) home.findViewById(R.id.MainList);
    ExpandableListAdapter groups = list.getExpandableListAdapter();
    // The first group is shown open without a tap.
    assertTrue(list.isGroupExpanded(0));
    List<String> titles = new ArrayList<>();
    List<List<String>> items = new ArrayList<>();
    for (int g = 0; g < groups.getGroupCount(); g++) {
      View group = groups.getGroupView(g, false, null, list);
      titles.add(((TextView) group.findViewById(R.id.group_title)).getText().toString());
      List<String> row = new ArrayList<>();
      for (int c = 0; c < groups.getChildrenCount(g); c++) {
        View child = groups.getChildView(g, c, false, null, list);
        String shown = ((TextView) child.findViewById(R.id.title)).getText().toString();
        // The shown text is checked against the child item itself, so a row bound to the wrong
        // item fails here even when the list of titles matches.
        assertEquals(((MediaItem) groups.getChild(g, c)).getTitle(), shown);
        row.add(shown);
      }
      items.add(row);
    }
    assertEquals(Arrays.asList("热播电影", "精彩剧集", "动漫奇幻"), titles);
    assertEquals(Arrays.asList(
        Arrays.asList("江湖夜雨", "城南旧梦", "雾中追踪", "星空下的约定"),
        Arrays.asList("青石巷人家", "江湖儿女情", "深海迷城", "午夜侦探"),
        Arrays.asList("小龙历险记", "云端猫咪", "龙之秘境")), items);

    MediaItem first = (MediaItem) groups.getChild(0, 0);
    // idleUntil runs the main looper until VideoCache holds the first item's picture under its
    // URL.
    Host.idleUntil(() -> VideoCache.getCachedImage(first.getImageUrl()) != null);
    ImageView thumbnail = (ImageView) groups.getChildView(0, 0, false, null, list).findViewById(R.id.thumbnail);
    // A row bound after the download must show the very bitmap the cache holds; assertSame checks
    // identity, so a second decode would fail.
    assertSame(VideoCache.getCachedImage(first.getImageUrl()), ((BitmapDrawable) thumbnail.getDrawable()).getBitmap());
  }

  @Test
  public void tappingABannerPictureListsThatBannersItemsUnderTheSameTitleBar() {
    Host.boot();
    WebmediaActivity main = Host.openMain();
    String titleBefore = MainScreenTest.title(main);

    MainScreenTest.bannerImage(MainScreenTest.page(main), 1).performClick();

    assertEquals("MainListview/BannerDetail", MediaHelper.getCurrentTag());
    BannerDetail detail = (BannerDetail) MainScreenTest.page(main);
    // The detail's decor view is the first child of the main screen's container, so the page is
    // shown inside the main screen.
    assertSame(detail.getWindow().getDecorView(), main.container.getChildAt(0));
    assertEquals(BANNER_ITEMS.get(1), MainScreenTest.bannerDetailTitles(detail));
    // The title bar keeps the home page's title while a banner's items are listed, and its back
    // button appears.
    assertEquals(titleBefore, MainScreenTest.title(main));
    assertEquals(View.VISIBLE, main.findViewById(R.id.titlebar_backbutton).getVisibility());
  }

  @Test
  public void tappingAGroupRowOpensThatItemsVideoDetail() {
    Host.boot();
    WebmediaActivity main = Host.openMain();

    MediaItem item = MainScreenTest.openChild(MainScreenTest.page(main), 1, 1);

    assertEquals("江湖儿女情", item.getTitle());
    assertEquals("mainlistview/videodetail", MediaHelper.getCurrentTag());
    VideoDetail detail = (VideoDetail) MainScreenTest.page(main);
    assertSame(detail.getWindow().getDecorView(), main.container.getChildAt(0));
    assertEquals("江湖儿女情", ((TextView) detail.findViewById(R.id.title)).getText().toString());
    assertEquals(app.getString(R.string.title_videodetail), MainScreenTest.title(main));
  }

  /**
   * A detail page is started again under the same tag each time: after going back, the next
   * banner or row must show its own items, not the last ones.
   */
  @Test
  public void aSecondBannerOrRowOpenedAfterGoingBackShowsItsOwnDetail() {
    Host.boot();
    WebmediaActivity main = Host.openMain();

    MainScreenTest.bannerImage(MainScreenTest.page(main), 0).performClick();
    // Going back between the taps makes the next tap start the detail again under the same tag.
    MainScreenTest.back(main);
    MainScreenTest.bannerImage(MainScreenTest.page(main), 2).performClick();
    assertEquals(BANNER_ITEMS.get(2),
        MainScreenTest.bannerDetailTitles((BannerDetail) MainScreenTest.page(main)));
    MainScreenTest.back(main);

    MainScreenTest.openChild(MainScreenTest.page(main), 0, 0);
    MainScreenTest.back(main);
    // Group 2, row 1 is a different item from the row opened before, so a reused detail would show
    // the wrong title.
    MediaItem item = MainScreenTest.openChild(MainScreenTest.page(main), 2, 1);
    assertEquals("云端猫咪", item.getTitle());
    VideoDetail detail = (VideoDetail) MainScreenTest.page(main);
    assertEquals("云端猫咪", ((TextView) detail.findViewById(R.id.title)).getText().toString());
  }
}
