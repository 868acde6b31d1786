package com.elvoro.Intcomex.images;

/**
 * One picture or video file held by MediaCache: its file, its thumbnail and the date folder it
 * belongs to. selected follows the taps of the edit mode; deleted marks it for purgeDeleted.
 */
public final class ImageItem
{
  MediaType type;
  String fileName;
  String filePath;
  String thumbPath;
  String dateKey;
  long timestamp;
  boolean selected;
  boolean deleted;

  ImageItem(MediaType type, String fileName, String filePath, String thumbPath, String dateKey, long timestamp)
  {
    this.type = type;
    this.fileName = fileName;
    this.filePath = filePath;
    this.thumbPath = thumbPath;
    this.dateKey = dateKey;
    this.timestamp = timestamp;
  }
}
