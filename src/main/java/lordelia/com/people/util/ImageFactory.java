/*
 * Prepares images for upload: decodes a file to a Bitmap, shrinks it proportionally to fit a box,
 * and writes it as a quality-90 JPEG into a temp folder.
 */
package lordelia.com.people.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import lordelia.com.people.App;

/**
 * 上传前的图片处理：读取、缩小、存成临时jpg文件
 */
public class ImageFactory {
    public static Bitmap getBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 等比缩小到不超过pixelW x pixelH；本来就小的图原样返回
     */
    public static Bitmap ratio(Bitmap image, float pixelW, float pixelH) {
        // The larger ratio decides, so both sides fit; for example, 4000x3000 into 1000x1000 gives
        // scale 4 and a result of 1000x750.
        float scale = Math.max(image.getWidth() / pixelW, image.getHeight() / pixelH);
        if (scale <= 1) {
            return image;
        }
        // Clamped to 1 so a very thin image never requests a zero size.
        int w = Math.max(1, Math.round(image.getWidth() / scale));
        int h = Math.max(1, Math.round(image.getHeight() / scale));
        return Bitmap.createScaledBitmap(image, w, h, true);
    }

    /**
     * 存到图片临时目录下一个新的jpg文件（文件名各不相同）
     */
    public static File saveBitmapFile(Bitmap bitmap) {
        File dir = App.storageManager.getPicTempFolder();
        // Falls back to the app cache dir when the temp folder is unavailable.
        if (dir == null) {
            dir = App.getInstance().getCacheDir();
        }
        File file = null;
        try {
            file = File.createTempFile("upload", ".jpg", dir);
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null only when the temp file could not be created; a later write failure still returns
        // the file.
        return file;
    }
}
