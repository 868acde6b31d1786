/*
 * Orders date-key strings in reverse natural order, so yyyy-MM-dd keys come newest first.
 */
package com.elvoro.Intcomex.images;

import java.util.Comparator;

final class DateKeyComparator implements Comparator {
	final MediaCache cache;

		 DateKeyComparator(MediaCache mediaCache){
			super();
			cache = mediaCache;
		}

	 @Override
	 public final int compare(Object first, Object second) {
		 return ((String)second).compareTo((String)first);
	 }
 }
