package com.elvoro.Intcomex.images;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.elvoro.Intcomex.util.FileNaming;
import com.elvoro.Intcomex.util.LogUtil;

/**
 * Singleton cache of pictures and videos, grouped by date folder name. dateKeys holds the same
 * keys as filesByDate, kept in a separate list so it has a fixed order.
 */
public final class MediaCache {	
	private static MediaCache instance;  
	/**
	 * Reverse string order, so "yyyy-MM-dd" keys iterate newest date first.
	 */
	private static Comparator descendingOrder = new DescendingStringComparator(); //the folder names: format date1 date2 date3 ...
	private static FilenameFilter dateFolderFilter;
	private static FilenameFilter pictureFileFilter;
	private static FilenameFilter videoFileFilter;
	private final List dateKeys;
	private final TreeMap filesByDate; // <date1, img_list1>, <date2, img_list2>... img_list(s): descending order
	
	
	/**
	 * Also fills the static filters that scanDirectory uses, so scanning works only after
	 * getInstance has built the instance.
	 */
	private MediaCache() {
		 dateKeys = new ArrayList();
		 filesByDate = new TreeMap(descendingOrder);
		 dateFolderFilter = new DateFolderFilter();
		 pictureFileFilter = new JpgFileFilter();
		 videoFileFilter = new Mp4FileFilter();
	}
	
	public static MediaCache getInstance() {
		if (null == instance) instance = new MediaCache();
		return instance;
	}
	
	/**
	 * Adds every matching media file under dirPath's date folders to that date's group. A date
	 * found under both roots shares one list.
	 */
	private void scanDirectory(final MediaType mt, String dirPath) {// dirPath/yyyy-MM-dd/ holds the media files of that date
		File dir = new File(dirPath);
		
		// A missing root, or a root that is not a directory, adds nothing.
		if (!dir.exists() || !dir.isDirectory()) { //return if the dirPath not exist		
			dirPath = ""+"dirPath not exist: "+dirPath;
			LogUtil.log();
			return;
		}
		
		final String thumbFolder = FileNaming.getThumbnailFolder();
		final FilenameFilter fileFilter = (MediaType.PICTURE == mt) ? pictureFileFilter : videoFileFilter;
		File[] subFiles = dir.listFiles(dateFolderFilter);//date folders
		
		//scan the directory
		for (File file : subFiles) {
			if (!file.isDirectory()) continue;//not dir
			
			File[] subFiles2 = file.listFiles(fileFilter);
			// Folders with no matching files create no group, so the scan never adds an empty
			// list.
			if (0 == subFiles2.length) continue;
			
			final String dateKey = file.getName();
			// Looks the key up first so pictures and videos of one date merge into one group and
			// dateKeys gets no duplicate.
			List thisDateFiles = (List) filesByDate.get(dateKey); 
			if (null==thisDateFiles) {//the date group not in map? add it
				thisDateFiles = new LinkedList();
				filesByDate.put(dateKey, thisDateFiles);
				dateKeys.add(dateKey);
			}
			
			//populate the list
			for (File media : subFiles2) {//every media file in the date folder
				if (!media.isFile()) continue;
				String fileName = media.getName();//name for display
				String filePath = media.getAbsolutePath();
				StringBuilder thumbPath = new StringBuilder(thumbFolder+File.separator);
				int lastDot = fileName.lastIndexOf(".");
				// The thumbnail uses the media base name with ".jpg", e.g. "a.mp4" gives
				// thumbFolder/a.jpg. The filters guarantee a dot.
				String thumbName = (-1==lastDot) ? "" : fileName.substring(0, lastDot) + ".jpg";
				thumbPath.append(thumbName);
				long timestamp = media.lastModified(); 
				ImageItem item = new ImageItem(mt, fileName, filePath, thumbPath.toString(), dateKey, timestamp);
				thisDateFiles.add(item);			   
			}
			
			//sort the list at every date (descending order in time)
			Collections.sort(thisDateFiles, new RecordTimeComparator(this));
		}
	}
	
	/**
	 * Deletes the media and thumbnail of every listed item, then the date's bin and logo files.
	 */
	private static void deleteGroupFiles(String dateKey, List list) {
		Iterator it = list.iterator();
		ImageItem item;
		while (it.hasNext()) {
			item = (ImageItem) it.next();
			File mediaFile = new File(item.filePath);
			File thumbFile = new File(item.thumbPath);
			mediaFile.delete();
			thumbFile.delete();
		}
		
		//remove the group files
		String binPath = FileNaming.getBinPath(dateKey);
		String sLogoPath = FileNaming.getLogoPath(dateKey);
		File binFile = new File(binPath);
		File sLogoFile = new File(sLogoPath);
		binFile.delete();
		sLogoFile.delete();	
	}
	
	public final List getFilesForDate(String dateKey) {		
		return (List) filesByDate.get(dateKey);
	}
	
	/**
	 * Puts the item at the head of its date group, creating the group if needed. Returns false for
	 * a null item or a null dateKey.
	 */
	public final boolean addRecord(final ImageItem item) {
			if ((null==item)||(null==item.dateKey)) return false;
			
			boolean newDateGroup = true;
			Iterator it = dateKeys.iterator();
			while (it.hasNext()) {
				// A key that only ends with item.dateKey also counts as existing.
				if (((String)it.next()).endsWith(item.dateKey)) {
					newDateGroup = false;
					break;
				}
			}
			
			if (newDateGroup) {
				// New keys are appended, not sorted; dateKeys is newest first only after reload.
				dateKeys.add(item.dateKey);
				LinkedList list = new LinkedList();
				list.add(item);
				filesByDate.put(item.dateKey, list);
			} else {
				List list = (LinkedList) filesByDate.get(item.dateKey);
				// Index 0 keeps the group newest first.
				list.add(0, item);
			}
					
			return true;
	}
	
	//reload from SD card
	public final void reload() {		
		
		// Full rebuild from disk; deleted flags that were never purged are dropped.
		dateKeys.clear();
		filesByDate.clear(); //operator <String, List> pair
		
		String captureRoot = FileNaming.getRootPath()+"/capture";
		String recordRoot = FileNaming.getRootPath()+"/record";
		
		scanDirectory(MediaType.PICTURE, captureRoot); //put the captures in filesByDate, mapped by key:dir name
		scanDirectory(MediaType.VIDEO, recordRoot);
		
		// Newest date first, matching the order of filesByDate.
		Collections.sort(dateKeys, new DateKeyComparator(this));

	}
	
	/**
	 * Deletes the item's files and the date's bin and logo files. An emptied group stays until
	 * purgeDeleted. An unknown dateKey does nothing.
	 */
	public final void deleteRecord(ImageItem item) {
		//remove the media file and its thumb file
		List list = (List) filesByDate.get(item.dateKey);
		if (list != null) {
			list.remove(item);
			File mediaFile = new File(item.filePath);
			File thumbFile = new File(item.thumbPath);
			mediaFile.delete();
			thumbFile.delete();
			
			//remove the group files
			String binPath = FileNaming.getBinPath(item.dateKey);
			String sLogoPath = FileNaming.getLogoPath(item.dateKey);
			File binFile = new File(binPath);
			File sLogoFile = new File(sLogoPath);
			binFile.delete();
			sLogoFile.delete();
		}		
	}	
	
	/**
	 * Marks every selected item deleted, then purges them with their files.
	 */
	public final void deleteSelected() {
		Iterator groups = filesByDate.values().iterator();
		while (groups.hasNext()) {
			Iterator it = ((List) groups.next()).iterator();
			while (it.hasNext()) {
				ImageItem item = (ImageItem) it.next();
				if (item.selected) {
					item.deleted = true;
				}
			}
		}
		purgeDeleted();
	}
	
	/**
	 * Returns the live list, so callers see later changes.
	 */
	public final List getDateKeys() {
		return dateKeys;
	}

	/**
	 * Removes items flagged deleted, deletes their files, then drops any date group left empty.
	 */
	public final void purgeDeleted() {
		Iterator groupSet = filesByDate.entrySet().iterator();
		String groupKey = null;
		List groupList = null;
		LinkedList deletedList = null; 
		List emptyDateGroup = new ArrayList();
		
		while (groupSet.hasNext()) {
			Map.Entry en = (Map.Entry)groupSet.next();
			groupKey = (String) en.getKey();//dateKey
			groupList = (List) en.getValue();
			
			//collect the items marked as deleted in this group
			deletedList = new LinkedList();
			Iterator it = groupList.iterator();
			ImageItem item;
			while (it.hasNext()) {
				item = (ImageItem) it.next();
				if (item.deleted) {
					deletedList.add(item);
				}
			}
			
			//sync the group list and delete files
			if (!deletedList.isEmpty()) {//delete files in the folder
				groupList.removeAll(deletedList);
				deleteGroupFiles(groupKey, deletedList);
			}
			
			//update the list/map
			if (groupList.isEmpty()) {
				// Keys are removed after the loop, because removing from filesByDate while
				// iterating its entry set throws ConcurrentModificationException.
				emptyDateGroup.add(groupKey);
			}
		}
		
		if (!emptyDateGroup.isEmpty()) {
			Iterator it = emptyDateGroup.iterator();//empty date group
			while (it.hasNext()) {
				groupKey = (String) it.next();
				dateKeys.remove(groupKey);
				filesByDate.remove(groupKey);//remove the date group
			}
		}
	}
}
