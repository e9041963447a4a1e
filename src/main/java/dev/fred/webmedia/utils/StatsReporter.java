/*
 * Sends statistics to a fixed server. The two submit methods POST raw bytes or chars, and
 * submitContent puts its bytes into a content query parameter of a GET; each returns
 * HttpClientUtils' success flag. Each URL carries the user id, signature, app version and channel,
 * read once from DeviceInfo when this class is first initialized. DeviceInfo.setContext must
 * therefore run before that, or those values fall back to defaults.
 */
package dev.fred.webmedia.utils;

public final class StatsReporter
{
  private static final String userId = DeviceInfo.getUserId();
  private static final String osVersion = DeviceInfo.getOsVersion();
  private static final String channel = DeviceInfo.getChannelName();
  private static final String appVersion = DeviceInfo.getAppVersion();
  private static final String signature = DeviceInfo.getSignature();

  public static boolean submitBytes(byte[] bytes)
  {
    String url = "http://www.mediastats.example/vlogc.php?user=" + userId + "&s=" + signature + "&ver=" + appVersion + "&isrc=" + channel;
    return HttpClientUtils.httpPost(url, bytes);
  }

  public static boolean submitChars(char[] chars)
  {
    String url = "http://www.mediastats.example/vlogc.php?user=" + userId + "&s=" + signature + "&ver=" + appVersion + "&isrc=" + channel;
    return HttpClientUtils.httpPost(url, chars);
  }

  public static boolean submitContent(byte[] bytes)
  {
    String params = new String(bytes);
    String url = "http://www.mediastats.example/vlogr.php?user=" + userId + "&s=" + signature + "&ver=" + appVersion + "&isrc=" + channel + "&content=" + params;
    return HttpClientUtils.httpGet(url);
  }
}
