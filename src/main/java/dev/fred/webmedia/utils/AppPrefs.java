/*
 * Singleton wrapper over one private SharedPreferences file that holds a log timestamp, a version
 * name, an activation flag, an alert flag and the last version-check time. getInstance builds the
 * instance from the first non-null context it receives, and peekInstance returns whatever exists,
 * which is null before that. Every setter writes through the one shared editor and commits
 * synchronously.
 */
package dev.fred.webmedia.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs
{
  private static final String TAG = AppPrefs.class.getSimpleName();
  private SharedPreferences prefs;
  private SharedPreferences.Editor editor;
  public static AppPrefs instance = null;

  private AppPrefs(Context context)
  {
    this.prefs = context.getSharedPreferences("video.shoujiduoduo.com", Context.MODE_PRIVATE);
    this.editor = this.prefs.edit();
  }

  public static synchronized AppPrefs getInstance(Context context)
  {
    // A null context before any instance exists returns null instead of creating one; once
    // created, later contexts are ignored.
    if ((instance == null) && (context != null))
      instance = new AppPrefs(context);
    return instance;
  }

  public static synchronized AppPrefs peekInstance()
  {
    return instance;
  }

  public final long getLogTime()
  {
    return this.prefs.getLong("logTime", 0L);
  }

  public final void saveLogTime()
  {
    this.editor.putLong("logTime", System.currentTimeMillis());
    this.editor.commit();
  }

  public final String getVersionName()
  {
    return this.prefs.getString("versionName", "");
  }

  public final void setVersionName(String versionName)
  {
    this.editor.putString("versionName", versionName);
    this.editor.commit();
  }

  public final boolean hasActivated()
  {
    return this.prefs.getBoolean("hasActivated", false);
  }

  public final void setHasActivated(boolean bActivated)
  {
    this.editor.putBoolean("hasActivated", bActivated);
    this.editor.commit();
  }

  public final boolean isAlertNextNotDisplay()
  {
    // Defaults to true when the key was never written.
    return this.prefs.getBoolean("alertNextNotDisplay", true);
  }

  public final void setAlertNextNotDisplay(boolean bAlertNextNotDisplay)
  {
    this.editor.putBoolean("alertNextNotDisplay", bAlertNextNotDisplay);
    this.editor.commit();
  }

  public final long getLastCheckVersionTime()
  {
    // With no stored value this returns the current time, not zero as getLogTime does.
    return this.prefs.getLong("lastCheckVersionTime", System.currentTimeMillis());
  }

  public final void setLastCheckVersionTime(long lastCheckVersionTime)
  {
    this.editor.putLong("lastCheckVersionTime", lastCheckVersionTime);
    this.editor.commit();
  }
}
