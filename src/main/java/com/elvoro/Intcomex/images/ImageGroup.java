/*
 * Holds one date label and the list of ImageItem entries shown under it.
 */
package com.elvoro.Intcomex.images;

import java.util.List;

public final class ImageGroup
{
  String date;
  List items;

  public ImageGroup(String date, List items)
  {
    this.date = date;
    this.items = items;
  }
}
