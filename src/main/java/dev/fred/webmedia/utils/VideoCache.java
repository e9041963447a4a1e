package dev.fred.webmedia.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import dev.fred.webmedia.model.Banner;
import dev.fred.webmedia.model.HistoryEntry;
import dev.fred.webmedia.model.MediaItem;

import java.io.StringReader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Client of the catalogue server and cache of its pictures. What the start screen loads (the
 * banners, the home page's groups, the search words) and every picture are static, shared by all
 * screens; a search keeps its page in the instance.
 */
public final class VideoCache {
  private static final String SERVER = "http://video.example/";
  /**
   * Pictures go into the folder MediaHelper keeps the history file in; downloadFile creates it.
   */
  private static final String PICTURE_DIR = "shoujiduoduo/video/";

  /**
   * loadTopPage replaces these lists and the map whole instead of changing them. A caller holding
   * an old one keeps a consistent copy.
   */
  private static List banners = new ArrayList();
  /**
   * The home page's groups, keyed "0", "1", ... in their order, as MainListview reads them.
   */
  private static Map topPages = new HashMap();
  private static List topTitles = new ArrayList();
  private static List searchWords = new ArrayList();
  /**
   * Synchronized because getCachedImage reads it without the class lock that loadImage holds.
   */
  private static Map images = Collections.synchronizedMap(new HashMap());

  private List movies = null;

  /**
   * Fetches the banners and the home page's groups. Returns the code AppTracker.logRankList
   * records: 0 loaded, 1 the fetch or the parse failed (the old data stays).
   */
  public static int loadTopPage() {
    Document doc = fetchXml(SERVER + "top.php");
    if (doc == null) {
      return 1;
    }
    // New data is built aside and swapped in only after both loops finish.
    List newBanners = new ArrayList();
    NodeList nodes = doc.getElementsByTagName("banner");
    for (int i = 0; i < nodes.getLength(); i++) {
      Element element = (Element) nodes.item(i);
      Banner banner = new Banner(element.getAttribute("id"));
      banner.setTitle(element.getAttribute("title"));
      banner.setImageUrl(element.getAttribute("image"));
      banner.setEntries(parseMovies(element));
      newBanners.add(banner);
    }
    Map pages = new HashMap();
    List titles = new ArrayList();
    // getElementsByTagName matches at any depth, in document order.
    nodes = doc.getElementsByTagName("item");
    for (int i = 0; i < nodes.getLength(); i++) {
      Element element = (Element) nodes.item(i);
      titles.add(element.getAttribute("title"));
      pages.put(Integer.toString(i), parseMovies(element));
    }
    banners = newBanners;
    topPages = pages;
    topTitles = titles;
    return 0;
  }

  public static List getBanners() {
    return banners;
  }

  public static Map getTopPages() {
    return topPages;
  }

  public static List getTopTitles() {
    return topTitles;
  }

  /**
   * The server answers one hot word a line; a failed fetch leaves the words as they were.
   */
  public static void loadSearchWords() {
    String text = HttpUtils.fetchText(SERVER + "searchwords.php");
    List words = new ArrayList();
    // Lines are split on "\r\n" only. An empty answer yields no words, so the old list stays.
    for (String line : text.split("\r\n")) {
      if (line.trim().length() > 0) {
        words.add(line.trim());
      }
    }
    if (!words.isEmpty()) {
      searchWords = words;
    }
  }

  public static List<String> getSearchWords() {
    return searchWords;
  }

  /**
   * One page (from 1) of a channel, named by its category's text, or of a keyword search, sorted
   * by "date" or "hot" or as the server lists them when sort is null. Returns -1 when the fetch or
   * the parse failed, 0 on the last page and the number of pages that follow otherwise;
   * getMovies() then holds the page, or null when it has no item.
   */
  public final int searchVideos(String channel, String query, int page, String sort) {
    String url = SERVER + "search.php?page=" + page;
    if (channel != null) {
      url += "&channel=" + URLEncoder.encode(channel, StandardCharsets.UTF_8);
    }
    if (query != null) {
      url += "&key=" + URLEncoder.encode(query, StandardCharsets.UTF_8);
    }
    if (sort != null) {
      // sort is added as given, without encoding.
      url += "&sort=" + sort;
    }
    Document doc = fetchXml(url);
    if (doc == null) {
      return -1;
    }
    try {
      // A missing "more" attribute reads as "" and fails to parse. Then -1 is returned and
      // getMovies keeps the previous page.
      int more = Integer.parseInt(doc.getDocumentElement().getAttribute("more"));
      List found = parseMovies(doc.getDocumentElement());
      movies = found.isEmpty() ? null : found;
      return more;
    } catch (NumberFormatException e) {
      return -1;
    }
  }

  public final List getMovies() {
    return movies;
  }

  public static Bitmap loadPoster(MediaItem item) {
    return loadImage(item.getImageUrl(), 1);
  }

  /**
   * Downloads the picture once, decodes it with the given sample size and keeps it for
   * getCachedImage. Null when the url is empty or the download or the decoding failed.
   */
  public static synchronized Bitmap loadImage(String url, int sampleSize) {
    // Because of the lock, concurrent calls for the same url download it once. The later call
    // finds it cached.
    Bitmap bitmap = getCachedImage(url);
    if (bitmap != null || url == null || url.length() == 0) {
      return bitmap;
    }
    // The file is named after the url's hash code in hex. For example, hashCode 255 gives "ff".
    String fileName = Integer.toHexString(url.hashCode());
    if (HttpUtils.downloadFile(url, PICTURE_DIR, fileName, false) == 0) {
      return null;
    }
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inSampleSize = sampleSize;
    bitmap = BitmapFactory.decodeFile(MediaHelper.resolvePath(PICTURE_DIR, fileName), options);
    if (bitmap != null) {
      // Only decoded pictures are kept, so a failed one is downloaded again on the next call.
      // Nothing is ever removed from the map.
      images.put(url, bitmap);
    }
    return bitmap;
  }

  public static Bitmap getCachedImage(String url) {
    return (Bitmap) images.get(url);
  }

  /**
   * The movies below the element, read with the history file's parser.
   */
  private static List parseMovies(Element element) {
    List items = new ArrayList();
    List records = new VideoXmlParser().parseWatchRecords(element.getElementsByTagName("movie"));
    for (Iterator i = records.iterator(); i.hasNext(); ) {
      items.add(((HistoryEntry) i.next()).getMediaItem());
    }
    return items;
  }

  /**
   * Null when the server gave nothing or no well-formed XML.
   */
  private static Document fetchXml(String url) {
    String text = HttpUtils.fetchText(url);
    // fetchText must not return null. Empty text is treated as no answer.
    if (text.length() == 0) {
      return null;
    }
    try {
      return DocumentBuilderFactory.newInstance().newDocumentBuilder()
          .parse(new InputSource(new StringReader(text)));
    } catch (Exception e) {
      return null;
    }
  }
}
