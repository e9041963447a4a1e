package dev.fred.webmedia.model;

import java.io.Serializable;

/**
 * Serializable record that pairs a name and URL with an optional MediaItem detail and its
 * playing state (completed, current time). All fields start null.
 */
public final class HistoryEntry implements Serializable {

  private String name;
  private String url;
  private MediaItem detail;
  private String completed;
  private String currentTime;

  public final String getName() {
    return name;
  }

  public final String getUrl() {
    return url;
  }

  public final MediaItem getMediaItem() {
    return detail;
  }

  public final String getCompleted() {
    return completed;
  }

  public final String getCurrentTime() {
    return currentTime;
  }

  public final void setName(String name) {
    this.name = name;
  }

  public final void setUrl(String url) {
    this.url = url;
  }

  public final void setMediaItem(MediaItem detail) {
    this.detail = detail;
  }

  public final void setCompleted(String completed) {
    this.completed = completed;
  }

  public final void setCurrentTime(String currentTime) {
    this.currentTime = currentTime;
  }

}
