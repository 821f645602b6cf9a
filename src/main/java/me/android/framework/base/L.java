/*
 * Static logger that sends messages to Logcat under the package-name tag and can also append them
 * to a daily file. Every call goes through log(), where enableLogs gates all output. Debug output
 * also needs enableDebugLogs. File output needs enableWriteLog and a non-empty fileFolder, which
 * StorageManager fills in with its log folder.
 */
package me.android.framework.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Date;

import me.android.framework.utils.DateTimeUtils;

public final class L {

	/**
	 * Joins the message and the stack trace with a newline.
	 */
	private static final String LOG_FORMAT = "%1$s\n%2$s";

	public static String fileFolder = "";

	/**
	 * Empty until init is called, so earlier messages go out with an empty tag.
	 */
	private static String TAG = "";

	private static volatile boolean enableDebugLogs = true;
	private static volatile boolean enableLogs = true;
	/**
	 * File writing is off by default and must be enabled explicitly.
	 */
	private static volatile boolean enableWriteLog = false;

	private L() {
	}

	public static void init(Context context) {
		TAG = context.getPackageName();
	}

	/** Enables/disables logging for debug. */
	public static void enableLogs(boolean enable) {
		enableLogs = enable;
	}

	/** Enables/disables debug logging. */
	public static void enableDebugLogs(boolean enable) {
		enableDebugLogs = enable;
	}

	public static void enableWriteLog(boolean enable) {
		enableWriteLog = enable;
	}

	public static void d(String message, Object... args) {
		if (enableDebugLogs) {
			log(Log.DEBUG, null, message, args);
		}
	}

	public static void i(String message, Object... args) {
		log(Log.INFO, null, message, args);
	}

	public static void w(String message, Object... args) {
		log(Log.WARN, null, message, args);
	}

	public static void e(Throwable ex) {
		log(Log.ERROR, ex, null);
	}

	public static void e(String message, Object... args) {
		log(Log.ERROR, null, message, args);
	}

	public static void e(Throwable ex, String message, Object... args) {
		log(Log.ERROR, ex, message, args);
	}

	private static void log(int priority, Throwable ex, String message, Object... args) {
		if (enableLogs) {
			// Formatting runs only when arguments are passed, so a message holding "%" but no args
			// is printed as is.
			if (args.length > 0) {
				message = String.format(message, args);
			}

			String log;
			if (ex == null) {
				log = message;
			} else {
				// With no message, e(ex) logs ex.getMessage(), a newline, then the full stack
				// trace.
				String logMessage = message == null ? ex.getMessage() : message;
				String logBody = Log.getStackTraceString(ex);
				log = String.format(LOG_FORMAT, logMessage, logBody);
			}
			// Log.println would not take a null text, so a null result becomes the word "null".
			Log.println(priority, TAG, log == null ? "null" : log);

			// write log
			if (enableWriteLog) {
				if (!TextUtils.isEmpty(fileFolder)) {
					write(log, priority);
				}
			}
		}
	}

	/**
	 * write log detail
	 */
	private static synchronized void write(String text, int level) {
		StringBuilder sb = new StringBuilder();
		sb.append("[" + DateTimeUtils.dateToString(new Date(), DateTimeUtils.EnumDateFmt.yyyyMMddHHmmss) + "]");

		// Levels outside these five get a timestamp but no level mark.
		switch (level) {
		case Log.VERBOSE:
			sb.append("[V]\t");
			break;
		case Log.DEBUG:
			sb.append("[D]\t");
			break;
		case Log.INFO:
			sb.append("[I]\t");
			break;
		case Log.WARN:
			sb.append("[W]\t");
			break;
		case Log.ERROR:
			sb.append("[E]\t");
			break;
		}

		RandomAccessFile raf = null;

		try {
			// One file per day, named from the current date in the yyyyMMdd format plus ".log".
			String fileName = fileFolder + File.separator + DateTimeUtils.dateToString(new Date(), DateTimeUtils.EnumDateFmt.yyyyMMdd) + ".log";

			File logFile = new File(fileName);
			if (!logFile.exists()) {
				logFile.createNewFile();
			}

			raf = new RandomAccessFile(fileName, "rw");
			// Seeks to the end so each line is appended to the day's file rather than overwriting
			// it.
			raf.seek(raf.length());
			// write data
			raf.write((sb.toString() + text + "\r\n").getBytes("UTF-8"));
		} catch (IOException e) {
			// Errors are printed but never thrown, so a failed write never breaks the caller.
			e.printStackTrace();
		} finally {
			if (raf != null) {
				try {
					raf.close();
					raf = null;
				} catch (IOException e) {
				}
			}
		}
	}
}
