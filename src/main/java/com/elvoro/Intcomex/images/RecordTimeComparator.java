/*
 * Orders items by timestamp, newest first: the larger timestamp sorts earlier and equal timestamps
 * compare as 0.
 */
package com.elvoro.Intcomex.images;

import java.util.Comparator;

final class RecordTimeComparator implements Comparator {
	 final MediaCache cache;

	 RecordTimeComparator(MediaCache mediacache){
			super();
			cache = mediacache;
		}
	
	 @Override
	 public final int compare(Object item1, Object item2) {
		 long t1 = ((ImageItem)item1).timestamp;
		 long t2 = ((ImageItem)item2).timestamp;
		 // Plain comparisons avoid the overflow that subtracting two longs and casting to int
		 // could cause.
		 return (t2<t1)?-1: ((t2>t1)? 1 : 0); 
	 }
 }
