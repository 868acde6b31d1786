package com.elvoro.Intcomex.images;

import java.util.Comparator;

/**
 * Reverse lexicographic order; for yyyy-MM-dd names, later dates come first.
 */
final class DescendingStringComparator implements Comparator {	 	
	 @Override
	 public final int compare(Object str1, Object str2) {
		 return ((String)str2).compareTo((String)str1);
	 }
 }
