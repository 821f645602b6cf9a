package me.android.framework.utils;

import android.os.Environment;

/**
 * SD card state.
 */
public class SdCardUtils {

	public static boolean sdCardIsAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
