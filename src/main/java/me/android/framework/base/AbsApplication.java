/*
 * Application base that sets up shared services at startup. onCreate first builds the static
 * StorageManager, then configures the global Universal Image Loader with a disk cache in that
 * manager's picture folder, then gives the logger its tag. The order matters, because the image
 * loader setup reads its cache folder from storageManager.
 */
package me.android.framework.base;

import android.app.Application;
import android.content.Context;

import java.io.File;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public abstract class AbsApplication extends Application {

	/**
	 * Static so any code can reach the temp folders; it stays null until onCreate runs.
	 */
	public static StorageManager storageManager = null;

	protected void useImageLoader(Context mContext) {

		// Needs storageManager to exist already; if the picture folder could not be created, this
		// is null.
		File cacheDir = storageManager.getPicTempFolder();

		// Three loader threads just below normal priority serve requests first come, first served,
		// with a memory cache of 5 * 1024 * 1024 = 5,242,880 bytes.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mContext)
				.threadPoolSize(3)
				.threadPriority(Thread.NORM_PRIORITY - 1)
				.tasksProcessingOrder(QueueProcessingType.FIFO).memoryCacheSize(5 * 1024 * 1024) // 5M的的内存缓存，(1024 * 1024)1M
				.diskCache(new UnlimitedDiscCache(cacheDir))
				.diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.writeDebugLogs()
				.build();

		// Sets up the process-wide ImageLoader singleton so later getInstance() calls use this
		// configuration.
		ImageLoader.getInstance().init(config);
	}

	@Override
	public void onCreate() {
		// Building StorageManager creates the folders and points L.fileFolder at the log folder.
		storageManager = new StorageManager(getApplicationContext());
		useImageLoader(getApplicationContext());
		L.init(getApplicationContext());
	}
}
