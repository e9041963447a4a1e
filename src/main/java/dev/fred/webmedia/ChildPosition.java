/*
 * Mutable tag holding a row's group and child indices, rewritten on each bind.
 */
package dev.fred.webmedia;

public final class ChildPosition {
  int childPosition;
  final MainExpandableAdapter adapter;
  int groupPosition;

    public ChildPosition(MainExpandableAdapter mainexpandableadapter){
    adapter = mainexpandableadapter;
  }



}
