/*
 * Accepts names ending in lowercase .jpg; the match is case-sensitive, so .JPG fails.
 */
package com.elvoro.Intcomex.images;

import java.io.File;
import java.io.FilenameFilter;

final class JpgFileFilter implements FilenameFilter {
	
		@Override
		public final boolean accept(File dir, String fileName) {

			return fileName.endsWith(".jpg");
		}
	}
