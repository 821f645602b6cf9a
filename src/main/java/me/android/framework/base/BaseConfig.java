/*
 * Typed key-value settings stored in one private SharedPreferences file whose name the subclass
 * picks. Every setter commits at once. The WithCache variants also keep each value in the
 * CacheManager instance under the same key. Their getters use the cache first; on a miss they read
 * the preferences and write the result back to both stores.
 */
package me.android.framework.base;

import android.content.Context;
import android.content.SharedPreferences;

import me.android.framework.cache.CacheManager;

public class BaseConfig {

	protected SharedPreferences sp = null;
	protected SharedPreferences.Editor editor = null;
	/**
	 * Cache keys are the bare setting names, so each name must keep one value type; the getters
	 * cast the cached object to that type.
	 */
	private CacheManager cacheManager = CacheManager.getInstance();
	protected Context contextApp;

	/**
	 * Hidden so a config can't be built without a context and preferences file.
	 */
	@SuppressWarnings("unused")
	private BaseConfig() {
	}

	/**
	 * One editor is created here and reused by every setter.
	 */
	public BaseConfig(Context context, String sharedPreferencesName) {
		this.contextApp = context;
		this.sp = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
		this.editor = sp.edit();
	}

	protected void setBoolean(String name, boolean bValue) {
		editor.putBoolean(name, bValue);
		// commit() writes synchronously, so the value is on disk when the setter returns.
		editor.commit();
	}

	protected boolean getBoolean(String name, boolean defaultBool) {
		return sp.getBoolean(name, defaultBool);
	}

	protected void setString(String name, String strValue) {

		editor.putString(name, strValue);
		editor.commit();
	}

	protected String getString(String name, String defaultVal) {
		return sp.getString(name, defaultVal);
	}

	protected void setInt(String name, int intValue) {
		editor.putInt(name, intValue);
		editor.commit();
	}

	protected int getInt(String name, int defaultVal) {
		return sp.getInt(name, defaultVal);
	}

	protected void setLong(String name, long longValue) {
		editor.putLong(name, longValue);
		editor.commit();
	}

	protected long getLong(String name, long defaultVal) {
		return sp.getLong(name, defaultVal);
	}

	/*************************** cache ****************************/
	protected void setBooleanWithCache(String name, boolean bValue) {
		setBoolean(name, bValue);

		cacheManager.put(name, bValue);
	}

	protected boolean getBooleanWithCache(String name, boolean defaultBool) {
		boolean bool;

		// A miss happens on the first read of a key and whenever the cache holds nothing for it.
		if (cacheManager.get(name) == null) {
			bool = getBoolean(name, defaultBool);

			// Writes back even when the value is only the default, so a first
			// getBooleanWithCache("x", true) stores true in the preferences file too.
			setBooleanWithCache(name, bool);
		} else {
			// Calls get a second time and unboxes the result; a value of another type under this
			// key fails the cast.
			bool = (Boolean) cacheManager.get(name);
		}
		return bool;
	}

	protected void setStringWithCache(String name, String strValue) {
		setString(name, strValue);

		cacheManager.put(name, strValue);
	}

	protected String getStringWithCache(String name, String defaultVal) {
		String val;

		if (cacheManager.get(name) == null) {
			val = getString(name, defaultVal);

			// A null default is stored as a null string and stays uncached, so the next call reads
			// the preferences again.
			setStringWithCache(name, val);
		} else {
			val = (String) cacheManager.get(name);
		}
		return val;
	}

	protected void setIntWithCache(String name, int intValue) {
		setInt(name, intValue);

		cacheManager.put(name, intValue);
	}

	protected int getIntWithCache(String name, int defaultVal) {
		int val;

		if (cacheManager.get(name) == null) {
			val = getInt(name, defaultVal);

			setIntWithCache(name, val);
		} else {
			val = (Integer) cacheManager.get(name);
		}
		return val;
	}

	protected void setLongWithCache(String name, long longValue) {
		setLong(name, longValue);

		cacheManager.put(name, longValue);
	}

	protected long getLongWithCache(String name, long defaultVal) {
		long val;

		if (cacheManager.get(name) == null) {
			val = getLong(name, defaultVal);

			setLongWithCache(name, val);
		} else {
			val = (Long) cacheManager.get(name);
		}
		return val;
	}
}
