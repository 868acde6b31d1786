/*
 * Accepts names ending in lowercase .mp4; the match is case-sensitive, so .MP4 fails.
 */
package com.elvoro.Intcomex.images;

import java.io.File;
import java.io.FilenameFilter;

final class Mp4FileFilter implements FilenameFilter {
	 
		@Override
		public final boolean accept(File dir, String fileName) {

			return fileName.endsWith(".mp4");
		}	    
	}
