/*
 * Compares strings in reverse natural order; non-String arguments fail the cast.
 */
package com.elvoro.Intcomex.images;

import java.util.Comparator;

final class DescendingStringComparator implements Comparator {	 	
	 @Override
	 public final int compare(Object first, Object second) {
		 return ((String)second).compareTo((String)first);
	 }
 }
