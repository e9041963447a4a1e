package dev.fred.webmedia.a;

import java.io.Serializable;

/**
 * Serializable record that pairs a name and URL with an optional MediaItem detail. All fields
 * start null.
 */
public final class HistoryEntry implements Serializable {

  private String name;
  private String url;
  private MediaItem detail;

  public final String getName() {
    return name;
  }

  public final String getUrl() {
    return url;
  }

  public final MediaItem getDetail() {
    return detail;
  }

  public final void setName(String name) {
    this.name = name;
  }

  public final void setUrl(String url) {
    this.url = url;
  }

  public final void setDetail(MediaItem detail) {
    this.detail = detail;
  }

}
