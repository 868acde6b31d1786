package com.elvoro.Intcomex.cloudmessage;

import java.util.Comparator;

/**
 * Newest first: a later timestamp sorts earlier, and equal times compare 0. It compares epoch
 * millis, so time zones don't matter.
 */
public final class MessageTimeComparator implements Comparator {
	
	 @Override
	 public final int compare(Object paramObject1, Object paramObject2)
	  {
	    CloudMessage localCloudMessage1 = (CloudMessage)paramObject1;
	    CloudMessage localCloudMessage2 = (CloudMessage)paramObject2;
	    if (localCloudMessage1.getTime().getTimeInMillis() < localCloudMessage2.getTime().getTimeInMillis())
	      return 1;
	    if (localCloudMessage1.getTime().getTimeInMillis() > localCloudMessage2.getTime().getTimeInMillis())
	      return -1;
	    return 0;
	  }
	}
