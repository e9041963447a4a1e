/*
 * Opens HTTP connections that respect network state and the system proxy. init must run first to
 * store the context and connectivity manager; without it getConnectedTypeName returns null, so
 * isNetworkAvailable is false and openConnection returns null. openConnection creates a
 * connection, routing it through the default proxy on non-Wi-Fi networks when one is set. It then
 * applies the static timeouts and connects, returning null if creation or connect fails.
 */
package dev.fred.webmedia.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

import dev.fred.webmedia.log.Logger;

public final class NetworkUtils
{
  private static Context appContext;
  private static ConnectivityManager connectivityManager;
  public static final byte[] CRLF = { 13, 10 };
  /**
   * Read and connect timeouts in milliseconds, 30 s and 8 s, applied to each new connection;
   * because they are public and mutable, a change affects later connections.
   */
  public static int readTimeout = 30000;
  public static int connectTimeout = 8000;
  public static int bufferSize = 200;

  public static HttpURLConnection openConnection(String urlStr)
  {
    return connectAndReturn(urlStr);
  }

  private static HttpURLConnection connectAndReturn(String filePath)
  {
    HttpURLConnection mConn = createConnection(filePath);
    if (mConn != null)
      try
      {
        mConn.connect();
      }
    catch (Exception e)
    {
      mConn = null;
    }
    return mConn;
  }

  private static HttpURLConnection createConnection(String filePath)
  {
    HttpURLConnection mConn = null;
    String networkType = getConnectedTypeName();
    if (isNetworkAvailable())
    {
      boolean isWifi = networkType.equals("WIFI");
      long startPos = 0L;
      // Up to three attempts, stopping at the first that yields a connection object; an exception
      // such as a malformed URL sets it to null and the loop tries again.
      for (int i = 0; (i < 3) && (mConn == null); i++)
        try
        {
          URL url = new URL(filePath);
          InetSocketAddress proxyAddress = getProxyAddress();
          if ((isWifi) || (proxyAddress == null))
            mConn = (HttpURLConnection)url.openConnection();
          else
          {
            Proxy proxy = new Proxy(Proxy.Type.HTTP, getProxyAddress());
            mConn = (HttpURLConnection)url.openConnection(proxy);
            mConn.setDoInput(true);
          }
          if (startPos > 0L)
            mConn.setRequestProperty("RANGE", "bytes=0-");
        }
        catch (Exception e)
        {
          mConn = null;
        }
      if (mConn != null)
      {
        mConn.setConnectTimeout(connectTimeout);
        mConn.setReadTimeout(readTimeout);
        // setFollowRedirects is a static setting, so it changes the default for every
        // HttpURLConnection in the process.
        HttpURLConnection.setFollowRedirects(true);
      }
    }
    return mConn;
  }

  private static InetSocketAddress getProxyAddress()
  {
    String proxyHost = android.net.Proxy.getDefaultHost();
    int port = android.net.Proxy.getDefaultPort();
    if ((proxyHost != null) && (proxyHost.trim().length() > 0))
      return new InetSocketAddress(proxyHost, port);
    return null;
  }

  public static void init(Context context)
  {
    // Only the first context and manager are kept; later calls do not replace them.
    if (appContext == null)
      appContext = context;
    if (connectivityManager == null)
      connectivityManager = (ConnectivityManager)appContext.getSystemService("connectivity");
  }

  public static boolean isNetworkAvailable()
  {
    return (getConnectedTypeName() != null);
  }

  /**
   * Returns the type name of the first network in CONNECTED state, such as "WIFI" or "MOBILE", or
   * null when none is connected or init has not run.
   */
  private static String getConnectedTypeName()
  {
    if (connectivityManager != null)
    {
      NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
      if (info != null)
        for (int i = 0; i < info.length; i++)
          if (info[i].getState() == NetworkInfo.State.CONNECTED)
          {
            Logger.debug();
            return info[i].getTypeName();
          }
    }
    return null;
  }
}
