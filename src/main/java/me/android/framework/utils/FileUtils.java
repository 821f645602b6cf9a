package me.android.framework.utils;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtils {

	/**
	 * Deletes everything inside the folder; the folder itself stays. A null folder is ignored.
	 */
	public static void deleteFiles(File dir) {
		if (dir == null || !dir.isDirectory()) {
			return;
		}
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				deleteFiles(file);
			}
			file.delete();
		}
	}
}
