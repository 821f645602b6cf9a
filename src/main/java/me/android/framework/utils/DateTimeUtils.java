package me.android.framework.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting; each format's name is its pattern.
 */
public class DateTimeUtils {

	public enum EnumDateFmt {
		yyyyMMdd, yyyyMMddHHmmss
	}

	public static String dateToString(Date date, EnumDateFmt fmt) {
		return new SimpleDateFormat(fmt.name(), Locale.getDefault()).format(date);
	}
}
