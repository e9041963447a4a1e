/*
 * Tests the splash activity StartLoading. A good catalogue fills VideoCache's banners, images, top
 * titles and search words, then starts WebmediaActivity. A failed load shows network_error and
 * starts nothing. On mobile data the network notice comes before any loading when it is turned on,
 * while on wifi it is not shown. StubServer.catalogue chooses the file that is served and is
 * restored in a finally block.
 */
package dev.fred.webmedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.CheckBox;

import dev.fred.webmedia.model.Banner;
import dev.fred.webmedia.utils.AppPrefs;
import dev.fred.webmedia.utils.VideoCache;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartLoadingTest {
  private final Application app = RuntimeEnvironment.getApplication();

  @Test
  public void loadsTheCatalogueThenOpensTheMainScreen() {
    Host.boot();
    // runSplash returns the intent that the splash started.
    Intent next = Host.runSplash();

    assertEquals(WebmediaActivity.class.getName(), next.getComponent().getClassName());
    List<Banner> banners = VideoCache.getBanners();
    assertEquals(4, banners.size());
    assertEquals("暑期大片抢先看", banners.get(0).getTitle());
    // The fourth banner's image is already cached, so images are fetched during loading as well as
    // the list.
    assertNotNull(VideoCache.getCachedImage(banners.get(3).getImageUrl()));
    assertEquals(Arrays.asList("热播电影", "精彩剧集", "动漫奇幻"), VideoCache.getTopTitles());
    assertEquals(Arrays.asList("星空", "江湖", "少年", "龙"), VideoCache.getSearchWords());
  }

  @Test
  public void aFailedLoadShowsTheErrorAndOpensNothing() {
    Host.boot();
    Path catalogue = StubServer.catalogue;
    // A path to a file that does not exist makes the catalogue load fail.
    StubServer.catalogue = Paths.get("stubs/data/missing.xml");
    try {
      Robolectric.buildActivity(StartLoading.class).setup();
      Host.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
    } finally {
      StubServer.catalogue = catalogue;
    }
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(app.getString(R.string.network_error), shadowOf(dialog).getMessage());
    // No started activity was recorded, so the main screen was not opened.
    assertNull(shadowOf(app).getNextStartedActivity());
  }

  @Test
  public void offMobileDataTheNoticeComesFirstWhenTheUserAskedForIt() {
    // Booting on a mobile network type with the notice turned on makes the splash ask before
    // loading.
    Host.boot(ConnectivityManager.TYPE_MOBILE, "MOBILE");
    AppPrefs.getInstance(app).setAlertNextNotDisplay(false);
    Robolectric.buildActivity(StartLoading.class).setup();
    Host.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

    AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(app.getString(R.string.alert_nowifi_message), shadowOf(notice).getMessage());
    // Nothing is loaded while the notice is waiting for an answer.
    assertTrue(VideoCache.getBanners().isEmpty());

    ((CheckBox) shadowOf(notice).getView()).setChecked(true);
    notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    // Loading begins only after OK, and the wait ends once banners are present.
    Host.idleUntil(() -> !VideoCache.getBanners().isEmpty());
    assertTrue(AppPrefs.peekInstance().isAlertNextNotDisplay());
  }

  @Test
  public void onWifiTheNoticeIsNotShown() {
    Host.boot();
    AppPrefs.getInstance(app).setAlertNextNotDisplay(false);
    Host.runSplash();
    // On wifi no dialog is created at all, even though the notice is turned on.
    assertFalse(ShadowAlertDialog.getLatestAlertDialog() != null);
  }
}
