package com.dravilix.bh.spaceusage.utils;

import com.dravilix.bh.spaceusage.bean.AppInfo;

import java.util.Collections;
import java.util.List;

/**
 * This class has all the utility of sorting the data according to different criteria 
 *
 */
public class SortUtils {

	public static List<AppInfo> sortByName(List<AppInfo> appInfo)
	{ 
		// Sorts the list given in place and returns that same list.
		Collections.sort(appInfo,new LexicographicComparator()); 
		return appInfo;
	}
	
	public static List<AppInfo> sortByAppSize(List<AppInfo> appInfo)
	{ 
		// Sorts the list given in place and returns that same list, largest app first.
		Collections.sort(appInfo, new SizeComparator()); 
		return appInfo;
	}
}
