package dev.fred.webmedia.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable banner record. Only the key can be set by a constructor; title, subtitle, picture
 * URL and entries stay null until their setters run.
 */
public final class Banner implements Serializable {

  private String key;
  private String title;
  private String subtitle;
  private String imageUrl;
  /**
   * Package-visible and raw-typed, so nothing here fixes the element type.
   */
  List entries;

  public Banner() {
  }

  public Banner(String key) {
    this.key = key;
  }

  public final String getId() {
    return key;
  }

  public final String getTitle() {
    return title;
  }

  public final String getSubtitle() {
    return subtitle;
  }

  public final String getImageUrl() {
    return imageUrl;
  }

  public final List getItems() {
    return entries;
  }

  public final void setTitle(String title) {
    this.title = title;
  }

  public final void setSubtitle(String subtitle) {
    this.subtitle = subtitle;
  }

  public final void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  public final void setEntries(List entries) {
    this.entries = entries;
  }

}
