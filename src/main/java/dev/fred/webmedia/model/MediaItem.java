package dev.fred.webmedia.model;

import dev.fred.webmedia.utils.VideoCache;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One video, as a movie element of the catalogue or of the play-history file describes it: the
 * picture URL is the key of VideoCache's picture cache, the rating is text on 0-10 and the label
 * is a row's second line. The ids "-1" and "-2" make the lists' loading and load-more rows.
 */
public final class MediaItem implements Serializable {

  private String id;
  private String title;
  private String dir;
  private String act;
  private String imageUrl;
  private String pubDate;
  private String duration;
  private String category;
  private String area;
  private String total;
  private String quality;
  private String tag;
  private String type;
  private String rating;
  private String lang;
  private String comment;
  private String label;
  private String playCount;
  private String followCount;
  private String from;
  private String to;
  /**
   * Starts empty and has no setter, so it is never null; callers add sources through getSources,
   * which returns this list.
   */
  private List<PlaySource> sources = new ArrayList<PlaySource>();
  /**
   * Set once a row has asked for the picture, so later binds of the row do not ask again.
   */
  private boolean imageRequested;
  private boolean clicked;

  /**
   * Only the id is set here; every other text field stays null until its setter runs, and both
   * flags start false.
   */
  public MediaItem(String id) {
    this.id = id;
  }

  public final String getId() {
    return id;
  }

  public final String getTitle() {
    return title;
  }

  public final String getDir() {
    return dir;
  }

  public final String getAct() {
    return act;
  }

  public final String getImageUrl() {
    return imageUrl;
  }

  public final String getPubDate() {
    return pubDate;
  }

  public final String getDuration() {
    return duration;
  }

  public final String getCategory() {
    return category;
  }

  public final String getArea() {
    return area;
  }

  public final String getTotal() {
    return total;
  }

  public final String getQuality() {
    return quality;
  }

  public final String getTag() {
    return tag;
  }

  public final String getType() {
    return type;
  }

  public final String getRating() {
    return rating;
  }

  public final String getLang() {
    return lang;
  }

  public final String getComment() {
    return comment;
  }

  public final String getLabel() {
    return label;
  }

  public final String getPlayCount() {
    return playCount;
  }

  public final String getFollowCount() {
    return followCount;
  }

  public final String getFrom() {
    return from;
  }

  public final String getTo() {
    return to;
  }

  public final List<PlaySource> getSources() {
    return sources;
  }

  /**
   * The site of the first play source, or "" when the item has none.
   */
  public final String getSiteName() {
    // For example, sources from two sites give the first one's name; the order is as added, since
    // prepare sorts only each source's links.
    return sources.isEmpty() ? "" : sources.get(0).getSource();
  }

  /**
   * Asks VideoCache on each call, so the answer follows the cache and turns false again if the
   * picture leaves it.
   */
  public final boolean isThumbnailLoaded() {
    return VideoCache.getCachedImage(imageUrl) != null;
  }

  public final boolean isImageRequested() {
    return imageRequested;
  }

  public final void markImageRequested() {
    // Nothing here clears the flag, so once set it stays true for the item's lifetime.
    imageRequested = true;
  }

  public final void markClicked() {
    clicked = true;
  }

  /**
   * Puts the links of every source in episode order, so that episode n is link n - 1.
   */
  public final void prepare() {
    // A source whose order numbers are not all integers makes prepare throw and leaves later
    // sources unsorted.
    for (PlaySource source : sources) {
      source.prepare();
    }
  }

  public final void setTitle(String title) {
    this.title = title;
  }

  public final void setDir(String dir) {
    this.dir = dir;
  }

  public final void setAct(String act) {
    this.act = act;
  }

  public final void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  public final void setPubDate(String pubDate) {
    this.pubDate = pubDate;
  }

  public final void setDuration(String duration) {
    this.duration = duration;
  }

  public final void setCategory(String category) {
    this.category = category;
  }

  public final void setArea(String area) {
    this.area = area;
  }

  public final void setTotal(String total) {
    this.total = total;
  }

  public final void setQuality(String quality) {
    this.quality = quality;
  }

  public final void setTag(String tag) {
    this.tag = tag;
  }

  public final void setType(String type) {
    this.type = type;
  }

  public final void setRating(String rating) {
    this.rating = rating;
  }

  public final void setLang(String lang) {
    this.lang = lang;
  }

  public final void setComment(String comment) {
    this.comment = comment;
  }

  public final void setLabel(String label) {
    this.label = label;
  }

  public final void setPlayCount(String playCount) {
    this.playCount = playCount;
  }

  public final void setFollowCount(String followCount) {
    this.followCount = followCount;
  }

  public final void setFrom(String from) {
    this.from = from;
  }

  public final void setTo(String to) {
    this.to = to;
  }

}
