/*
 * Shared string constants: the intent extra key for the chart slice index, size unit labels, the
 * bundle key for the data-size result, and text prefixes for the memory labels.
 */
package com.dravilix.bh.spaceusage.bean;

/**
 * Constants for App usage
 * 
 */
public class AppConstants {

	/**
	 * Intent extra key for the app index
	 */
	public static final String INDEX = "index";
	/**
	 * Tag for Units
	 */
	public static final String KB = "KB";
	public static final String MB = "MB";
	public static final String GB = "GB";

	public static final String APP_DATA = "App Data";

	public static final String FREE_MEM = "Free Memory";

	public static final String USED_MEM = "Used Memory";
	
	public static final String APP_SPACE = "App Space";
	

}
