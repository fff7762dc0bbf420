package com.dravilix.bh.spaceusage.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FilenameFilter;
import java.math.BigDecimal;

public class SdCardUtils {

	/**
	 * Context.
	 * Type of the File to get size of. 
	 * 
	 * Note that if you want to get the size of all of the audio, video or images files you need to
	 * put the Strings in the Resources(arrays.xml) related to the needed extensions.
	 * 
	 * the Resources are the binded to the 'id' which is the R.array of those Strings
	 *
	 */
	public static long getFileSize(Context context, int id) {
		final File sdCardDirectory = Environment.getExternalStorageDirectory();
		
		Resources resources = context.getResources(); 
		String[] extensions = resources.getStringArray(id); 

		FilenameFilter[] filter = new FilenameFilter[extensions.length];
		int i = 0;
		for (final String type : extensions) {
			filter[i] = new FilenameFilter() {
				@Override
				public boolean accept(File dir, String name) {
					// Matches only the name ending with a dot and the extension. The comparison is
					// case-sensitive, so "mp4" does not match "x.MP4".
					return name.endsWith("." + type);
				}
			};
			i++;
		}
		long totalSize = 0;
		FileUtils fileUtils = new FileUtils();
		// Filters are for the extensions in the array resource id. The depth of -1 is passed on to
		// listFilesAsArray.
		File[] allMatchingFiles = fileUtils.listFilesAsArray(sdCardDirectory,
				filter, -1);
		for (final File f : allMatchingFiles) {
			totalSize += f.length();
		}
		return totalSize;
	}

	/**
	 * 
	 * rounds 'value' to the given number of decimal places
	 */
	public static BigDecimal formatDecimal(double value, int scale) {
		// Built from the double, so the binary value is rounded. ROUND_HALF_DOWN sends an exact
		// half downwards.
		final BigDecimal bd = new BigDecimal(value);
		return bd.setScale(scale, BigDecimal.ROUND_HALF_DOWN);
	}

	public static BigDecimal getTotalFormattedSize(long du) {

		// Every long passes one of the three branches, so null is never returned. 1536 bytes gives
		// 1.50, as KB.
		if (du >= 1024 * 1024 * 1024) {

			return formatDecimal(((double) du / (1024 * 1024 * 1024)),2);

		} else if (du >= 1024 * 1024) {

			return formatDecimal(((double) du / (1024 * 1024)),2);
		} else if (du < 1024 * 1024) {

			return formatDecimal(((double) du / 1024),2);
		}

		return null;

	}
	
	public static String getTotalFormattedSizeWithString(long du) {

		// Chooses the largest unit the value reaches: 3221225472 gives "3.00 GB" and 5242880 gives
		// "5.00 MB". Values under 1 MB, including negatives, are shown in KB.
		if (du >= 1024 * 1024 * 1024) {

			return formatDecimal(((double) du / (1024 * 1024 * 1024)),2) + " GB";

		} else if (du >= 1024 * 1024) {

			return formatDecimal(((double) du / (1024 * 1024)),2) + " MB";
		} else if (du < 1024 * 1024) {

			return formatDecimal(((double) du / 1024),2) + " KB";
		}

		return null;

	}
	
	public static long getTotalPhoneStorageSize(Context context) {
		
		final StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
		long blockSize = statFs.getBlockSize();
		// Both factors are long, so the product does not overflow for large volumes.
		return blockSize * statFs.getBlockCount();
	}
	
	public static long getTotalSDCardStorageSize(Context context) {
		
		final StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
		long blockSize = statFs.getBlockSize();
		return blockSize * statFs.getBlockCount();
	}
	
	public static long getAvailPhoneStorageSize(Context context) {
		
		final StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
		long blockSize = statFs.getBlockSize();
		return blockSize * statFs.getAvailableBlocks();
	}
	
	public static long getAvailSDCardStorageSize(Context context) {
		
		final StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
		long blockSize = statFs.getBlockSize();
		return blockSize * statFs.getAvailableBlocks();
	}
	

}
