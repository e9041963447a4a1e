/*
 * Records app events for statistics. The singleton constructor prepares client.log under the video
 * directory; when more than a day has passed since the last upload, it moves the file to
 * client.log.old, starts a fresh one and hands the old one to LogUploadThread. Routine events are
 * appended to the file as pipe-separated lines behind a user and time prefix, while feedback,
 * activation and play events go out at once through their own threads. logPath and user are set
 * only by the constructor, so getInstance must run before the static log methods.
 */
package dev.fred.webmedia.tracking;

import android.text.format.DateUtils;
import android.util.Log;

import dev.fred.webmedia.utils.AppPrefs;
import dev.fred.webmedia.utils.DeviceInfo;
import dev.fred.webmedia.utils.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

public class AppTracker {

  /**
   * Full path of the current log file, shared with LogUploadThread, which reads the .old file
   * beside it.
   */
  static String logPath;

  private static final String tag = AppTracker.class.getSimpleName();
  private static AppTracker instance = null;

  private static String user = null;
  private static String device = null;

  private long startTime = 0;

  /**
   * Guards writeLine so that lines from different threads are appended one at a time.
   */
  private static final Object lock = new Object();

  private AppTracker() {

    // clientlog
    String logdir;
    logdir = DeviceInfo.getVideoDirectory();
    logPath = logdir + "Log";
    File file = new File(logPath);
    // The log directory is created on first use; the result of mkdirs is only logged.
    if (!file.isDirectory()) {
      boolean ret = file.mkdirs();
      Log.d("ClientLog", "create log dir" + ret);
    }
    logPath += "/client.log";

    user = DeviceInfo.getUserId();
    device = DeviceInfo.getDeviceModel();

    try {
      File logFile = new File(logPath);
      // A missing log file is simply created; the daily upload check applies only to an existing
      // one.
      if (!logFile.exists()) {
        logFile.createNewFile();
      } else {
        long lastSend = AppPrefs.peekInstance().getLogTime();
        // Example: a last upload 25 hours ago exceeds DAY_IN_MILLIS (24 hours), so the file is
        // rotated; 23 hours leaves it in place.
        boolean ret = (System.currentTimeMillis() - lastSend > DateUtils.DAY_IN_MILLIS ? true
            : false);
        if (ret) {
          String oldFile = logPath + ".old";
          File old = new File(oldFile);
          // Whatever sits at the .old path, file or directory, is removed first so the rename can
          // take its place.
          if (old.exists()) {
            if (old.isFile()) {
              FileUtils.deleteFile(oldFile);
            } else {
              FileUtils.deleteDirectory(oldFile);
            }
          }

          logFile.renameTo(new File(oldFile));
          logFile.createNewFile();

          // On each rotation, activation is sent again until one send has succeeded.
          if (!AppPrefs.peekInstance().hasActivated()) {
            logActive();
          }
          // send client
          Thread thread = new LogUploadThread(this);
          thread.setName("sendLogThread");
          thread.start();
        } else {
          Log.d("ClientLog", "should not send clientlog");
        }
      }

    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }

    instance = this;
  }

  /**
   * The first call creates the tracker, which may rotate and upload the log; later calls return
   * the same object.
   */
  public static AppTracker getInstance() {
    if (instance == null) {
      instance = new AppTracker();
    }
    return instance;
  }

  // [用户ID][日期时间]
  private static String buildPrefix() {
    // Builds "[user][Date.toString()]:", which is placed in front of each line written to the
    // file.
    Date date = new Date();
    date.setTime(System.currentTimeMillis());
    return ("[" + user + "][" + date.toString() + "]:");
  }

  /**
   * Appends one line ending in CRLF and recreates the file if it has gone missing; errors are
   * printed or swallowed, so callers never see an IOException.
   */
  private static void writeLine(String output) {
    synchronized (lock) {
      FileWriter fileWriter = null;
      try {
        File file = new File(logPath);
        if (!file.exists()) {
          file.createNewFile();
        }
        fileWriter = new FileWriter(file, true);

        fileWriter.write(output + "\r\n");

      } catch (FileNotFoundException e) {
      } catch (IOException e) {
        e.printStackTrace();
      } finally {
        if (fileWriter != null) {
          try {
            fileWriter.close();
          } catch (IOException e) {
          }
        }
      }
    }
  }

  public final void logStartup() {
    // startup
    String deviceType = device;
    String osVersion = DeviceInfo.getOsVersion();
    String str = String.format("%s|ACT:VDD_STARTUP|V:%s|SRC:%s|DEV:%s|SYS:%s",
        buildPrefix(), DeviceInfo.getAppVersion(),
        DeviceInfo.getChannelName(), deviceType, osVersion);
    // startTime is the base for the duration that logClose reports.
    startTime = System.currentTimeMillis();
    writeLine(str);
  }

  public static void logSearch(String filter, int ret) {
    // search music
    String str = String.format("%s|ACT:VDD_SEARCH_MUSIC|KEY_ALL:%s|NE:%s|RET:%d",
        buildPrefix(), filter, DeviceInfo.getNetworkType(), ret);
    writeLine(str);
  }

  public static void logDownload(int ret) {
    // download
    String channel = DeviceInfo.getChannelName();
    String str = String.format("%s|ACT:VDD_DOWN_SET|V:%s|SRC:%s|NE:%s|RET:%d",
        buildPrefix(), DeviceInfo.getAppVersion(), channel, DeviceInfo.getNetworkType(), ret);
    writeLine(str);
  }

  public static void logUpdate(String vCurrent, String vNew, String oldChannelName,
      String newChannelName, int ret) {
    // allupdate
    String str = String.format(
        "%s|ACT:VDD_UPDATE|V1:%s|V2:%s|NE:%s|SRC1:%s|SRC2:%s|RET:%d", buildPrefix(),
        vCurrent, vNew, DeviceInfo.getNetworkType(), oldChannelName, newChannelName, ret);
    writeLine(str);
  }

  // TIME: seconds since logStartup()
  public final void logClose() {
    // close
    long time = System.currentTimeMillis();
    // Example: closing 90,500 ms after logStartup logs TIME:90; without a prior logStartup,
    // startTime is 0 and the value is seconds since the epoch.
    String str = String.format("%s|ACT:VDD_CLOSE|V:%s|TIME:%d", buildPrefix(),
        DeviceInfo.getAppVersion(), (time - startTime) / 1000);
    writeLine(str);
  }

  public final void logFeedback(String text, String contact) {
    String channel = DeviceInfo.getChannelName();
    String deviceType = device;
    String osVersion = DeviceInfo.getOsVersion();
    // Feedback lines carry no prefix and hold the user id as a field; they bypass the file and go
    // out through FeedbackThread.
    String str = String
        .format(
            "|REALACT:FEEDBACK|V:%s|INSTALL_SRC:%s|USER:%s|DEV:%s|SYS:%s|MSG:%s|CONTACT:%s",
            DeviceInfo.getAppVersion(), channel, user, deviceType, osVersion, text, contact);
    Thread thread = new FeedbackThread(this, str);
    thread.start();
  }

  public final void logActive() {
    String str = String.format(
        "|REALACT:ACTIVE|V:%s|INSTALL_SRC:%s|USER:%s|DEV:%s|", DeviceInfo.getAppVersion(),
        DeviceInfo.getChannelName(), user, device);
    // ActiveThread marks the app as activated only when its send succeeds.
    Thread thread = new ActiveThread(this, str);
    thread.start();
  }

  public static void logRankList(String range, int ret) {
    String str = String.format(
        "%s|ACT:VDD_GETRANKLIST|V:%s|NE:%s|NA:%s|RET:%d", buildPrefix(),
        DeviceInfo.getAppVersion(), DeviceInfo.getNetworkType(), range, ret);
    writeLine(str);
  }

  public final void logPlay(String movieTitle, String siteDomain, String resolver) {
    // START_TIME, K, K_TIME and RET are always sent as 0; the line goes out through PlayThread,
    // which first sends activation if it is still pending.
    String str = String.format(
        "|REALACT:VDD_PLAY|USER:%s|NE:%s|V:%s|NA:%s|VSRC:%s|PSRC:%s|START_TIME:%d|K:%d|K_TIME:%d|RET:%d",
        user, DeviceInfo.getNetworkType(), DeviceInfo.getAppVersion(), movieTitle, siteDomain,
        resolver, 0, 0, 0, 0);
    Thread thread = new PlayThread(this, str);
    thread.start();
  }

}
