package dev.fred.webmedia.model;

import java.io.Serializable;

/**
 * One episode of a play source: the uri appended to the source's base link, its title (may be
 * empty) and its order number, counted from 1.
 */
public final class PlayLink implements Serializable {

  private String uri;
  private String title;
  /**
   * Held as text but parsed as an int by PlaySource.prepare, so it must be a decimal integer.
   */
  private String order;

  public PlayLink(String uri, String title, String order) {
    this.uri = uri;
    this.title = title;
    this.order = order;
  }

  public final String getUri() {
    return uri;
  }

  public final String getTitle() {
    return title;
  }

  public final String getOrder() {
    return order;
  }

}
