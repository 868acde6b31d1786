/*
 * Orders messages newest first by time in milliseconds. For times 5000 and 9000, compare returns
 * 1, so the 9000 message sorts ahead.
 */
package com.elvoro.Intcomex.cloudmessage;

import java.util.Comparator;

public final class MessageTimeComparator implements Comparator {
	
	 @Override
	 public final int compare(Object first, Object second)
	  {
	    CloudMessage firstMessage = (CloudMessage)first;
	    CloudMessage secondMessage = (CloudMessage)second;
	    if (firstMessage.getTime().getTimeInMillis() < secondMessage.getTime().getTimeInMillis())
	      return 1;
	    if (firstMessage.getTime().getTimeInMillis() > secondMessage.getTime().getTimeInMillis())
	      return -1;
	    return 0;
	  }
	}
