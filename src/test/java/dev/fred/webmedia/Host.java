package dev.fred.webmedia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import dev.fred.webmedia.b.AppTracker;
import dev.fred.webmedia.utils.AppPrefs;
import dev.fred.webmedia.utils.VideoCache;

import java.util.ArrayList;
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
    StubServer.start();
    StubServer.reports.clear();
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    AppPrefs.instance = null;
    ReflectionHelpers.setStaticField(AppTracker.class, "instance", null);
    WebmediaActivity.updateNeeded = false;
    // StartLoading judges its load by the banners, which an earlier load would have left.
    ReflectionHelpers.setStaticField(VideoCache.class, "banners", new ArrayList());
    network(networkType, typeName);
  }

  static void boot() {
    boot(ConnectivityManager.TYPE_WIFI, "WIFI");
  }

  /**
   * Robolectric's NetworkInfo has no type name, which the app reads: the one network is set whole.
   */
  static void network(int type, String typeName) {
    NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0,
        true, NetworkInfo.State.CONNECTED);
    ReflectionHelpers.setField(info, "mTypeName", typeName);
    Application app = RuntimeEnvironment.getApplication();
    ShadowConnectivityManager connectivity = shadowOf(
        (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
    connectivity.clearAllNetworks();
    connectivity.setNetworkInfo(type, info);
    connectivity.setActiveNetworkInfo(info);
  }

  /**
   * Runs the main looper until the condition holds (worker threads post to it), for at most 20 s.
   */
  static void idleUntil(BooleanSupplier condition) {
    long end = System.currentTimeMillis() + 20000;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("timed out waiting");
      }
      shadowOf(Looper.getMainLooper()).idle();
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * Starts the splash screen and waits for what it starts next.
   */
  static Intent runSplash() {
    Robolectric.buildActivity(StartLoading.class).setup();
    Application app = RuntimeEnvironment.getApplication();
    Intent[] next = new Intent[1];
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
