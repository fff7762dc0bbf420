package com.dravilix.bh.spaceusage.utils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {

	/**
	 * Lists the files under directory that any of the filters accepts. Sub-folders are entered
	 * down to depth levels; -1 means the whole tree and 0 only directory itself.
	 */
	public File[] listFilesAsArray(File directory, FilenameFilter[] filter, int depth) {
		List<File> files = new ArrayList<File>();
		listFiles(directory, filter, depth, files);
		return files.toArray(new File[files.size()]);
	}

	private void listFiles(File directory, FilenameFilter[] filter, int depth, List<File> files) {
		File[] entries = directory.listFiles();
		if (entries == null) {
			return;
		}
		for (File entry : entries) {
			if (entry.isDirectory()) {
				if (depth != 0) {
					listFiles(entry, filter, depth - 1, files);
				}
				continue;
			}
			for (FilenameFilter f : filter) {
				if (f.accept(directory, entry.getName())) {
					files.add(entry);
					break;
				}
			}
		}
	}
}
