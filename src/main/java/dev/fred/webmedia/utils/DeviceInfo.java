/*
 * Static helpers that report device and app details: a user id, a model string, the OS version,
 * the network type, a video directory and three string resources. The context-dependent methods
 * read appContext, which setContext must set first. Before that, getUserId falls back to
 * "DEFAULT_USER", getNetworkType returns null and the resource getters return empty strings. User
 * id, model and OS version are computed once and cached in static fields.
 */
package dev.fred.webmedia.utils;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;

import dev.fred.webmedia.R;

public final class DeviceInfo
{
  private static Context appContext = null;
  private static String userId = null;
  private static String deviceModel = null;
  private static String osVersion = null;
  private static String storageRoot = null;

  public static String getVideoDirectory()
  {
    String str = null;
    if (storageRoot == null)
    {
      String sdcardState = Environment.getExternalStorageState();
      // Returns null when external storage is not mounted; otherwise the path ends in a slash, as
      // in "<root>/mediaapp/Video/".
      if (sdcardState.equals("mounted"))
      {
        File sdcardRoot = Environment.getExternalStorageDirectory();
        str = sdcardRoot.toString() + "/mediaapp/Video/";
      }
    }
    return str;
  }

  public static String getUserId()
  {
    if (userId == null)
    {
      String id = null;
      if (appContext != null)
      {
        // Prefers the telephony device id; only when that is null does it read the CPU serial, and
        // an empty serial counts as missing.
        TelephonyManager phone = (TelephonyManager)appContext.getSystemService("phone");
        if (phone != null)
        {
          id = phone.getDeviceId();
          if (id == null)
          {
            id = readCpuSerial();
            if (id != null && !id.equals(""))
              userId = id;
          }
          else
          {
            userId = id;
          }
        }
      }
      // The fallback is cached like a real id, so later calls return it without retrying.
      if (userId == null)
        userId = "DEFAULT_USER";
    }
    return userId;
  }

  public static void setContext(Context context)
  {
    appContext = context;
  }

  public static String getNetworkType()
  {
    String type = null;
    String subType = null;
    if (appContext != null)
    {
      type = "None";
      NetworkInfo activeNetInfo = null;
      if (appContext != null)
      {
        ConnectivityManager connectivity = (ConnectivityManager)appContext.getSystemService("connectivity");
        activeNetInfo = connectivity.getActiveNetworkInfo();
      }
      if (activeNetInfo != null)
      {
        type = activeNetInfo.getTypeName();
        // Wi-Fi keeps its type name; for any other type a non-empty extra info string replaces the
        // name, while a null or empty one keeps, for example, "MOBILE".
        if ((type != null) && (!(type.equals("WIFI"))))
        {
          subType = activeNetInfo.getExtraInfo();
          if ((subType != null) && (!(subType.equals(""))))
            type = subType;
        }
      }
    }
    return type;
  }

  private static String readCpuSerial()
  {
    String snumber = null;
    Process pp = null;
    try
    {
      // Scans at most 99 lines of /proc/cpuinfo for the first one containing "Serial" and returns
      // the trimmed text after its first colon, so "Serial : 0000abcd" gives "0000abcd". With no
      // colon the whole trimmed line is returned. It returns null when no such line appears or the
      // read fails.
      pp = Runtime.getRuntime().exec("cat /proc/cpuinfo");
      InputStreamReader ir = new InputStreamReader(pp.getInputStream());
      LineNumberReader input = new LineNumberReader(ir);
      for (int i = 1; i < 100; i++)
      {
        String str = input.readLine();
        if (str == null)
          return snumber;
        if (str.indexOf("Serial") < 0)
          continue;
        int b = str.indexOf(":");
        snumber = str.substring(b + 1, str.length()).trim();
        return snumber;
      }
    }
    catch (IOException ex)
    {
      ex.printStackTrace();
    }
    finally
    {
      // Ends the process and closes its streams on every return.
      if (pp != null)
        pp.destroy();
    }
    return snumber;
  }

  public static String getDeviceModel()
  {
    if (deviceModel == null)
    {
      // Joins brand, product and model with '>', so brand A, product B and model C give "A>B>C".
      deviceModel = Build.BRAND + ">" + Build.PRODUCT + ">" + Build.MODEL;
      if (deviceModel == null)
        deviceModel = "Unknown_Model";
    }
    return deviceModel;
  }

  public static String getOsVersion()
  {
    if (osVersion == null)
    {
      // SDK level and release are joined with no separator, so SDK "19" and release "4.4" give
      // "194.4".
      osVersion = Build.VERSION.SDK + Build.VERSION.RELEASE;
      if (osVersion == null)
        osVersion = "Unknown_Version";
    }
    return osVersion;
  }

  public static String getChannelName() {
    if (appContext == null)
      return "";
    Resources res = appContext.getResources();
    return res.getString(R.string.channel_name);
  }

  public static String getAppVersion() {
    if (appContext == null) {
      return "";
    }
    Resources res = appContext.getResources();
    return res.getString(R.string.app_version);
  }

  public static String getSignature() {
    if (appContext == null) {
      return "";
    }
    Resources res = appContext.getResources();
    return res.getString(R.string.signature_key);
  }
}
