package dev.fred.webmedia.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * One site that plays an item: a base link, to which each episode's uri is appended, and the
 * episode links.
 */
public final class PlaySource implements Serializable {

  private String baseLink;
  private String source;
  /**
   * Starts empty; callers fill it through getLinks.
   */
  private List<PlayLink> links = new ArrayList<PlayLink>();

  public PlaySource(String baseLink, String source) {
    this.baseLink = baseLink;
    this.source = source;
  }

  public final String getBaseLink() {
    return baseLink;
  }

  /**
   * The site's name.
   */
  public final String getSource() {
    return source;
  }

  public final List<PlayLink> getLinks() {
    return links;
  }

  /**
   * Sorts the links by their order number, so that episode n is link n - 1.
   */
  public final void prepare() {
    // List.sort is stable, so links with equal order numbers keep their relative order; a null or
    // non-numeric order throws NumberFormatException.
    links.sort(Comparator.comparingInt(link -> Integer.parseInt(link.getOrder())));
  }

}
