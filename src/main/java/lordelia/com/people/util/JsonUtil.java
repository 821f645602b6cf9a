/*
 * Parses JSON into the given class, creating a new Gson on each call.
 */
package lordelia.com.people.util;

import com.google.gson.Gson;

public class JsonUtil {
    public static <T> T parseJsonToBean(String json, Class<T> cls) {
        return new Gson().fromJson(json, cls);
    }
}
