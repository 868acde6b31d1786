package com.elvoro.Intcomex.images;

import java.util.Comparator;

/**
 * Same descending string order as DescendingStringComparator; compare never reads cache.
 */
final class DateKeyComparator implements Comparator {
	final MediaCache cache;

		 DateKeyComparator(MediaCache mediacache){
			super();
			cache = mediacache;
		}

	 @Override
	 public final int compare(Object str1, Object str2) {
		 return ((String)str2).compareTo((String)str1);
	 }
 }
