/*
 * Distinguishes picture items from video items; ThumbnailAdapter shows a video overlay for VIDEO.
 */
package com.elvoro.Intcomex.images;

public enum MediaType
{
  PICTURE,
  VIDEO
}
