package me.android.framework.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide in-memory cache, keyed by name.
 */
public class CacheManager {

	private static final CacheManager instance = new CacheManager();

	private final Map<String, Object> cache = new HashMap<>();

	private CacheManager() {
	}

	public static CacheManager getInstance() {
		return instance;
	}

	public synchronized void put(String key, Object value) {
		cache.put(key, value);
	}

	public synchronized Object get(String key) {
		return cache.get(key);
	}
}
