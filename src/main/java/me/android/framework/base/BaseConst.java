package me.android.framework.base;

/**
 * Temp folder paths, empty until assigned elsewhere.
 */
public class BaseConst {

	public static String TEMP_ROOT = "";
	public static String TEMP_PICTURE = "";
	public static String TEMP_LOG = "";
	public static String TEMP_DOWNLOAD = "";
	
}
