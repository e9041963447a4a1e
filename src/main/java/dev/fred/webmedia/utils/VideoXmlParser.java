package dev.fred.webmedia.utils;

import dev.fred.webmedia.model.HistoryEntry;
import dev.fred.webmedia.model.MediaItem;
import dev.fred.webmedia.model.PlayLink;
import dev.fred.webmedia.model.PlaySource;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads movie elements, as MediaHelper.saveHistory writes them and as the catalogue server sends
 * them: the movie's attributes, then playlink / sourceitem (baselink, source) / sublink (uri,
 * title, order). The DOM has already undone the &amp; escapes.
 */
public final class VideoXmlParser {

  /**
   * One HistoryEntry per movie, in document order; completed and currenttime are only in the
   * history file and stay null for catalogue movies.
   */
  public final List parseWatchRecords(NodeList movies) {
    List records = new ArrayList();
    for (int i = 0; i < movies.getLength(); i++) {
      Element movie = (Element) movies.item(i);
      MediaItem item = new MediaItem(attribute(movie, "id"));
      item.setTitle(attribute(movie, "title"));
      item.setDir(attribute(movie, "dir"));
      item.setAct(attribute(movie, "act"));
      item.setImageUrl(attribute(movie, "imagelink"));
      item.setPubDate(attribute(movie, "pubdate"));
      item.setDuration(attribute(movie, "duration"));
      item.setCategory(attribute(movie, "category"));
      item.setArea(attribute(movie, "area"));
      item.setTotal(attribute(movie, "total"));
      item.setQuality(attribute(movie, "quality"));
      item.setTag(attribute(movie, "tag"));
      item.setType(attribute(movie, "type"));
      item.setRating(attribute(movie, "score"));
      item.setLang(attribute(movie, "lang"));
      item.setComment(attribute(movie, "comment"));
      item.setLabel(attribute(movie, "label"));
      item.setPlayCount(attribute(movie, "playcount"));
      item.setFollowCount(attribute(movie, "followcount"));
      item.setFrom(attribute(movie, "from"));
      item.setTo(attribute(movie, "to"));

      // Matched at any depth below the movie, so the playlink wrapper is not required.
      NodeList sourceItems = movie.getElementsByTagName("sourceitem");
      for (int j = 0; j < sourceItems.getLength(); j++) {
        Element sourceItem = (Element) sourceItems.item(j);
        PlaySource source = new PlaySource(attribute(sourceItem, "baselink"),
            attribute(sourceItem, "source"));
        NodeList subLinks = sourceItem.getElementsByTagName("sublink");
        for (int k = 0; k < subLinks.getLength(); k++) {
          Element subLink = (Element) subLinks.item(k);
          // This relies on PlaySource and MediaItem creating their own mutable lists.
          source.getLinks().add(new PlayLink(attribute(subLink, "uri"),
              attribute(subLink, "title"), attribute(subLink, "order")));
        }
        item.getSources().add(source);
      }

      HistoryEntry entry = new HistoryEntry();
      entry.setCompleted(attribute(movie, "completed"));
      entry.setCurrentTime(attribute(movie, "currenttime"));
      entry.setMediaItem(item);
      records.add(entry);
    }
    return records;
  }

  /**
   * saveHistory leaves empty values out, so a missing attribute reads back as null.
   */
  private static String attribute(Element element, String name) {
    // getAttribute alone would return "" for a missing attribute. hasAttribute keeps the null /
    // empty distinction.
    return element.hasAttribute(name) ? element.getAttribute(name) : null;
  }
}
