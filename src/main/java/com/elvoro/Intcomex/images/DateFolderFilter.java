/*
 * Filename filter that accepts an entry when the start of its name parses as a yyyy-MM-dd date;
 * any other name prints the parse error's stack trace and is rejected.
 */
package com.elvoro.Intcomex.images;

import java.io.File;
import java.io.FilenameFilter;
import java.text.ParseException;
import java.text.SimpleDateFormat;

final class DateFolderFilter implements FilenameFilter {
	
		@Override
		public final boolean accept(File dir, String fileName) {
			boolean accept = true;
			// A new formatter is built on each call, so no parser state is shared between calls.
			final String dateFormat = "yyyy-MM-dd";
			final SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
			try {
		            sdf.parse(fileName);
		        } catch (ParseException e) {
		            e.printStackTrace();
		            accept = false;
		        }
			
			return accept;
		}
}
