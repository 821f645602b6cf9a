/*
 * Reads a whole asset file into memory and decodes it as UTF-8.
 */
package lordelia.com.people.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取assets下的文件内容
 */
public class JsonFileReader {
    public static String getJson(Context context, String fileName) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // A missing asset or a read error is only logged, and whatever bytes were read so far
            // are still returned, possibly as an empty string.
            InputStream in = context.getAssets().open(fileName);
            try {
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // Decoding waits until all bytes are collected, so multibyte characters split across
            // buffer reads stay intact.
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }
}
