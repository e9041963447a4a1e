/*
 * Tests playing and the play history from end to end. Tapping a home row's play cover starts
 * PlayView with the first link, and the player loads and reports it. Tearing the player down
 * records the item in MediaHelper's history and in its XML file. Further tests reload that file
 * and check that entries are newest first, the history tab's rows, its edit mode with a delete for
 * one row and a clear for all, and that special characters in titles and links survive a save and
 * a load. The static helpers item, titles, source and tapPlayCover are shared, and MainScreenTest
 * builds its history entry with item.
 */
package dev.fred.webmedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Application.ActivityLifecycleCallbacks;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import dev.fred.webmedia.model.HistoryEntry;
import dev.fred.webmedia.model.MediaItem;
import dev.fred.webmedia.model.PlayLink;
import dev.fred.webmedia.model.PlaySource;
import dev.fred.webmedia.playhistory.Playhistory;
import dev.fred.webmedia.utils.MediaHelper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The player (PlayView) and the play history: its file, its tab and the tab's two title buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayHistoryTest {
  private final Application app = RuntimeEnvironment.getApplication();

  @Test
  public void aHomeRowsPlayCoverPlaysTheFirstLinkReportsItAndLeavingRecordsTheHistory()
      throws Exception {
    Host.boot();
    WebmediaActivity main = Host.openMain();
    // The test starts with no history file, so the file existing later shows that the player wrote
    // it.
    File file = historyFile();
    assertFalse(file.exists());

    Intent play = tapPlayCover(main, 0, 0);
    assertEquals(PlayView.class.getName(), play.getComponent().getClassName());
    assertEquals("http://video.example/play/m2/1.html", play.getStringExtra("1"));

    // Robolectric only records started activities, so PlayView is built from the recorded intent.
    ActivityController<PlayView> player = Robolectric.buildActivity(PlayView.class, play).setup();
    WebView web = (WebView) player.get().findViewById(R.id.webview_play);
    assertEquals("http://video.example/play/m2/1.html", shadowOf(web).getLastLoadedUrl());
    assertTrue(Host.report("REALACT:VDD_PLAY").contains("|NA:江湖夜雨|"));

    // Pausing, stopping and destroying the player is what records the entry. The file then holds
    // the title and the base link as XML attributes.
    player.pause().stop().destroy();
    assertEquals(Arrays.asList("江湖夜雨"), titles(MediaHelper.getHistory()));
    assertTrue(file.exists());
    String xml = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    assertTrue(xml, xml.contains("title=\"江湖夜雨\""));
    assertTrue(xml, xml.contains("baselink=\"http://video.example/play/m2/\""));
  }

  @Test
  public void twoPlaysAreListedNewestFirstAfterARestartAndOnTheHistoryTab() {
    Host.boot();
    WebmediaActivity main = Host.openMain();
    playAndLeave(main, 0, 0); // 江湖夜雨
    playAndLeave(main, 1, 1); // 江湖儿女情, 6 episodes

    // loadHistory rereads the file, as a restart would, so the order and links are checked as they
    // were saved.
    MediaHelper.loadHistory();
    List history = MediaHelper.getHistory();
    // The later play comes first: the entry for group 1, child 1 is at index 0.
    assertEquals(Arrays.asList("江湖儿女情", "江湖夜雨"), titles(history));
    PlaySource newest = source((HistoryEntry) history.get(0));
    assertEquals("http://video.example/play/m9/", newest.getBaseLink());
    // All six episode links are kept in order, from 1.html to 6.html.
    assertEquals(6, newest.getLinks().size());
    assertEquals("1.html", newest.getLinks().get(0).getUri());
    assertEquals("6.html", newest.getLinks().get(5).getUri());
    PlaySource oldest = source((HistoryEntry) history.get(1));
    assertEquals("http://video.example/play/m2/", oldest.getBaseLink());
    assertEquals("1.html", oldest.getLinks().get(0).getUri());

    // Resumed activities are recorded so the test can see that the history page went through
    // onResume when its tab opened.
    List<Activity> resumed = new ArrayList<>();
    app.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
      public void onActivityResumed(Activity activity) {
        resumed.add(activity);
      }
      public void onActivityCreated(Activity activity, Bundle state) {}
      public void onActivityStarted(Activity activity) {}
      public void onActivityPaused(Activity activity) {}
      public void onActivityStopped(Activity activity) {}
      public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
      public void onActivityDestroyed(Activity activity) {}
    });
    Playhistory page = openHistoryTab(main);
    assertEquals(Arrays.asList("江湖儿女情", "江湖夜雨"), rows(page));
    assertTrue(resumed.contains(page));
  }

  @Test
  public void inEditModeARowIsDeletedAfterAskingAndTheClearButtonClearsAll() {
    Host.boot();
    WebmediaActivity main = Host.openMain();
    playAndLeave(main, 0, 0);
    playAndLeave(main, 1, 1);
    Playhistory page = openHistoryTab(main);

    Button toggle = (Button) main.findViewById(R.id.PlayHistoryOperationToggle);
    // The toggle puts the tab into edit mode, and its label changes to btn_enable_playhistory.
    toggle.performClick();
    Host.idleUntil(() -> true);
    assertEquals(app.getString(R.string.btn_enable_playhistory), toggle.getText().toString());

    // In edit mode a tap on a row asks to delete it. Confirming removes row 0, the newest entry,
    // from both the list and the file.
    historyList(page).performItemClick(null, 0, 0);
    AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
    assertNotNull(ask);
    assertEquals(app.getString(R.string.ClearHistHeader), shadowOf(ask).getTitle().toString());
    ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    Host.idleUntil(() -> true);

    assertEquals(Arrays.asList("江湖夜雨"), rows(page));
    MediaHelper.loadHistory();
    assertEquals(Arrays.asList("江湖夜雨"), titles(MediaHelper.getHistory()));

    // Clear asks with alert_clear_history_msg and, once confirmed, empties both the list and the
    // file.
    main.findViewById(R.id.PlayHistoryOperationClear).performClick();
    ask = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(app.getString(R.string.alert_clear_history_msg), shadowOf(ask).getMessage().toString());
    ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    Host.idleUntil(() -> true);

    assertEquals(new ArrayList<String>(), rows(page));
    MediaHelper.loadHistory();
    assertTrue(MediaHelper.getHistory().isEmpty());
  }

  /** saveHistory escapes what XML would misread, and the parser must give it back. */
  @Test
  public void theHistoryFileKeepsTitlesLinksAndCountsAsWritten() {
    Host.boot();
    Host.runSplash();
    MediaHelper.addHistory(item("m90", "查询链接", "http://video.example/play.php?a=1&b=2", "&ep=1"));
    MediaItem quoted = item("m91", "\"Tom & Jerry\" <1>", "http://video.example/play/m91/", "1.html");
    // A play count is set so that its saving and loading is checked too.
    quoted.setPlayCount("8800");
    MediaHelper.addHistory(quoted);

    MediaHelper.loadHistory();
    // Entries are stored newest first, so the entry added first is at index 1 and the quoted title
    // is at index 0.
    PlaySource source = source((HistoryEntry) MediaHelper.getHistory().get(1));
    assertEquals("http://video.example/play.php?a=1&b=2", source.getBaseLink());
    assertEquals("&ep=1", source.getLinks().get(0).getUri());
    MediaItem back = ((HistoryEntry) MediaHelper.getHistory().get(0)).getMediaItem();
    assertEquals("\"Tom & Jerry\" <1>", back.getTitle());
    assertEquals("8800", back.getPlayCount());
  }

  // ---- helpers ----

  static File historyFile() {
    // The file is playhistory.xml under the shoujiduoduo/video/ path that MediaHelper resolves.
    return new File(MediaHelper.resolvePath("shoujiduoduo/video/", "playhistory.xml"));
  }

  /** Taps the play cover of item c of home group g and returns the intent it started. */
  static Intent tapPlayCover(WebmediaActivity main, int g, int c) {
    MainListview home = (MainListview) main.getLocalActivityManager().getActivity("MainListview");
    ExpandableListView list = (ExpandableListView) home.findViewById(R.id.MainList);
    list.expandGroup(g);
    // The row is built from the adapter with no view to reuse, so the cover's click listener can
    // run without laying out the list.
    View row = list.getExpandableListAdapter().getChildView(g, c, false, null, list);
    row.findViewById(R.id.cover).performClick();
    // getNextStartedActivity takes the intent off Robolectric's queue, so each call returns a
    // newer intent or null.
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertNotNull("nothing started", next);
    return next;
  }

  /** Plays item c of home group g, then leaves the player as the back key would. */
  private void playAndLeave(WebmediaActivity main, int g, int c) {
    Intent play = tapPlayCover(main, g, c);
    // Setup followed by pause, stop and destroy follows the lifecycle of leaving the player, which
    // is when history is written.
    Robolectric.buildActivity(PlayView.class, play).setup().pause().stop().destroy();
  }

  private static Playhistory openHistoryTab(WebmediaActivity main) {
    main.findViewById(R.id.main_button4).performClick();
    Host.idleUntil(() -> true);
    return (Playhistory) MainScreenTest.page(main);
  }

  private static ListView historyList(Playhistory page) {
    return (ListView) page.findViewById(R.id.playhistory_list);
  }

  /** The titles the history list shows, top to bottom. */
  private static List<String> rows(Playhistory page) {
    ListView list = historyList(page);
    List<String> shown = new ArrayList<>();
    // Each row view is built new from the adapter and its title text is read, giving the titles as
    // the list would show them.
    for (int i = 0; i < list.getAdapter().getCount(); i++) {
      View row = list.getAdapter().getView(i, null, list);
      shown.add(((TextView) row.findViewById(R.id.video_entry_text)).getText().toString());
    }
    return shown;
  }

  static List<String> titles(List history) {
    List<String> titles = new ArrayList<>();
    for (Object entry : history) {
      // Every element is cast to HistoryEntry, so any other element fails with a
      // ClassCastException.
      titles.add(((HistoryEntry) entry).getMediaItem().getTitle());
    }
    return titles;
  }

  static PlaySource source(HistoryEntry entry) {
    // Only the first source is read, and item builds exactly one.
    return entry.getMediaItem().getSources().get(0);
  }

  static MediaItem item(String id, String title, String baseLink, String uri) {
    // This builds a MediaItem with one PlaySource for baseLink and one PlayLink for uri, which is
    // the shape the history helpers read back.
    MediaItem item = new MediaItem(id);
    item.setTitle(title);
    PlaySource source = new PlaySource(baseLink, "video.example");
    source.getLinks().add(new PlayLink(uri, "", "1"));
    item.getSources().add(source);
    return item;
  }
}
