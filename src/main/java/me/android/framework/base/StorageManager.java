/*
 * Builds the app's storage layout. A root folder named after the package sits on external storage
 * when SdCardUtils reports a card, otherwise under the internal files directory. Inside it are
 * picture, log and download folders, created in the constructor. The log folder path is then
 * passed to L for file logging. ClearTempFiles empties all three folders on a background task and
 * reports progress to an optional listener.
 */
package me.android.framework.base;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.File;

import me.android.framework.utils.FileUtils;
import me.android.framework.utils.SdCardUtils;

/**
 * Creates and manages the app's temporary folders (pictures, logs, downloads).
 */
public class StorageManager {

    /**
     * Subfolder names joined to the root path.
     */
    private static final String TEMP_PIC = "PicTemp";
    private static final String TEMP_LOG = "Log";
    private static final String TEMP_DOWNLOAD = "Download";
	 
    private static String tag = "StorageManager";

    private Context context;

     /**
      * thumbnail cache folder
      */
    private File picTempFolder;
    /**
     * .log file
      */
    private File logFolder;
    /**
     * download folder
      */
    
    private File downloadFolder;

    /**
     * root folder
      */
    private File rootFolder;

    /**
     * initTempFolders must run before initVars, which reads the logFolder it sets.
     */
    public StorageManager(Context context) {
        this.context = context;
        initTempFolders();
        initVars();
    }

    private void initVars() {
        // If the log folder could not be created, L.fileFolder stays empty and file logging stays
        // off.
        if (logFolder != null)
            L.fileFolder = logFolder.getAbsolutePath();
    }

    /**
     * Recomputes the path on each call and overwrites rootFolder, replacing any value from
     * setRootFolder.
     */
    public File getRootFolder() {
        String path;
        if(SdCardUtils.sdCardIsAvailable()){
            path = Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+context.getPackageName();
        }else {
            path = context.getFilesDir()+ File.separator+context.getPackageName();
        }
        rootFolder = new File(path);
        return rootFolder;
    }

    private void initTempFolders() {
        getRootFolder();
        picTempFolder = createFolder(TEMP_PIC);
        logFolder = createFolder(TEMP_LOG);
        downloadFolder = createFolder(TEMP_DOWNLOAD);
    }

    /**
     * Returns null only when the folder is missing and mkdirs fails. An existing path is returned
     * without checking that it is a directory.
     */
    private File createFolder(String folderName){
        String finalPath = rootFolder.getAbsolutePath()+File.separator+folderName;
        Log.e(tag, finalPath);
        File file = new File(finalPath);
        try {
            if (!file.exists()) {
                if(!file.mkdirs()){
                    Log.e(tag, finalPath + " create fails");
                    file = null;
                }else {
                    Log.e(tag, finalPath + " create success");
                }
            }
        } catch (Exception e) {
            Log.e(tag, e.getStackTrace().toString());
        }
        return file;
    }

    /**
     * Setters only change the fields; no folders are created and L.fileFolder is not updated.
     */
    public void setRootFolder(File rootFolder) {
        this.rootFolder = rootFolder;
    }

    public File getPicTempFolder() {
        return picTempFolder;
    }

    public void setPicTempFolder(File picTempFolder) {
        this.picTempFolder = picTempFolder;
    }

    public File getLogFolder() {
        return logFolder;
    }

    public void setLogFolder(File logFolder) {
        this.logFolder = logFolder;
    }

    public File getDownloadFolder() {
        return downloadFolder;
    }

    public void setDownloadFolder(File downloadFolder) {
        this.downloadFolder = downloadFolder;
    }

    /**
     * Inner class, so it reads the manager's current folder fields when it runs.
     */
    public class ClearTempFiles extends AsyncTask<Void, Void, Boolean> {
        private OnClearTempFilesListener onClearTempFilesListener;

        public ClearTempFiles(OnClearTempFilesListener onClearTempFilesListener) {
            this.onClearTempFilesListener = onClearTempFilesListener;
        }

        @Override
        protected void onPreExecute() {
            if (onClearTempFilesListener != null) {
                onClearTempFilesListener.onStart();
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            FileUtils.deleteFiles(picTempFolder);
            FileUtils.deleteFiles(downloadFolder);
            FileUtils.deleteFiles(logFolder);
            return true;
        }

        @Override
        protected void onPostExecute(Boolean isDeleteAll) {
            if (isDeleteAll && onClearTempFilesListener != null) {
                onClearTempFilesListener.onSuccess();
            }
            if (onClearTempFilesListener != null) {
                onClearTempFilesListener.onFinish();
            }
        }
    }

    /**
     * All three callbacks run on the main thread: onStart before deletion, onSuccess then onFinish
     * after it.
     */
    public interface OnClearTempFilesListener {
        void onStart();

        void onSuccess();

        void onFinish();
    }

    /**
     * Each call starts a new task; a null listener just means no callbacks.
     */
    public void deleteAllFiles(OnClearTempFilesListener onClearTempFilesListener) {
        new ClearTempFiles(onClearTempFilesListener).execute();
    }

}
