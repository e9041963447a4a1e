package dev.fred.webmedia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import dev.fred.webmedia.tracking.AppTracker;
import dev.fred.webmedia.utils.AppPrefs;
import dev.fred.webmedia.utils.NetworkUtils;
import dev.fred.webmedia.utils.VideoCache;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import stubs.StubServer;

/**
 * The host's part of a run, as a phone gives it: the stub servers, mounted storage and a network;
 * then the start of the app as the launcher would do it.
 */
final class Host {
  private Host() {
  }

  /**
   * A fresh phone: the app's process statics from an earlier test are dropped, as a new process
   * would have them.
   */
  static void boot(int networkType, String typeName) {
    // Every test starts from the stub's data: no reports, the shipped catalogue, and downloads
    // that send their length.
    StubServer.start();
    StubServer.reports.clear();
    StubServer.catalogue = Paths.get("stubs/data/catalogue.xml");
    StubServer.fileLength = true;
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    ShadowEnvironment.setExternalStorageDirectory(RuntimeEnvironment.getTempDirectory().createIfNotExists("sdcard"));
    // The singletons cached by an earlier test would still hold that test's application and
    // settings.
    AppPrefs.instance = null;
    ReflectionHelpers.setStaticField(AppTracker.class, "instance", null);
    WebmediaActivity.updateNeeded = false;
    // StartLoading judges its load by the banners, which an earlier load would have left, and
    // only a picture download creates the history file's folder.
    ReflectionHelpers.setStaticField(VideoCache.class, "banners", new ArrayList());
    // This is a synchronized map, since pictures are put into it from worker threads.
    ReflectionHelpers.setStaticField(VideoCache.class, "images", Collections.synchronizedMap(new HashMap()));
    // NetworkUtils keeps the first ConnectivityManager it is given.
    ReflectionHelpers.setStaticField(NetworkUtils.class, "appContext", null);
    ReflectionHelpers.setStaticField(NetworkUtils.class, "connectivityManager", null);
    network(networkType, typeName);
  }

  /** The catalogue server answers from a copy of its data with one text replaced, until boot. */
  static void catalogueWith(String text, String replacement) throws IOException {
    Path copy = Files.createTempFile("catalogue", ".xml");
    // Every occurrence of text is replaced. If text is not found, the copy is the same as the
    // catalogue.
    Files.write(copy, new String(Files.readAllBytes(StubServer.catalogue), StandardCharsets.UTF_8)
        .replace(text, replacement).getBytes(StandardCharsets.UTF_8));
    StubServer.catalogue = copy;
  }

  static void boot() {
    boot(ConnectivityManager.TYPE_WIFI, "WIFI");
  }

  /**
   * Robolectric's NetworkInfo has no type name, which the app reads: the phone's WiFi and mobile
   * networks are set whole, the given one connected and active.
   */
  private static void network(int type, String typeName) {
    ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) RuntimeEnvironment
        .getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));
    // Both networks are set so that a lookup of either type gets an answer. Only the given type is
    // connected and active.
    for (int t : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
      boolean connected = t == type;
      NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
          : NetworkInfo.DetailedState.DISCONNECTED, t, 0, connected,
          connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
      // The connected network takes the given name, so a test can name a mobile network. The other
      // network keeps its usual name.
      ReflectionHelpers.setField(info, "mTypeName", connected ? typeName
          : t == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
      connectivity.setNetworkInfo(t, info);
      if (connected) {
        connectivity.setActiveNetworkInfo(info);
      }
    }
  }

  /**
   * Runs the main looper until the condition holds (worker threads post to it), for at most 20 s.
   */
  static void idleUntil(BooleanSupplier condition) {
    // The deadline is 20000 ms, that is 20 s from now.
    long end = System.currentTimeMillis() + 20000;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("timed out waiting");
      }
      // Running the main looper delivers what workers posted. The sleep gives the workers time to
      // run.
      shadowOf(Looper.getMainLooper()).idle();
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
    // A last run delivers what was posted as the condition came true. With a condition that is
    // already true, this is the only run.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * The first report the stats server got that holds the marker, waiting for it.
   */
  static String report(String marker) {
    String[] found = new String[1];
    // The lambda keeps the match, so the report is found and returned by the same search.
    idleUntil(() -> (found[0] = StubServer.reports.stream().filter(r -> r.contains(marker))
        .findFirst().orElse(null)) != null);
    return found[0];
  }

  /**
   * Starts the splash screen and waits for what it starts next.
   */
  static Intent runSplash() {
    Robolectric.buildActivity(StartLoading.class).setup();
    Application app = RuntimeEnvironment.getApplication();
    Intent[] next = new Intent[1];
    // getNextStartedActivity takes the intent off the queue, so it is kept here for openMain.
    idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
    return next[0];
  }

  /**
   * The splash, then the main screen it opens, as the launcher starts them.
   */
  static WebmediaActivity openMain() {
    return Robolectric.buildActivity(WebmediaActivity.class, runSplash()).setup().get();
  }
}
