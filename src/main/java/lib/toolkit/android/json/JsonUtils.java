/*
 * Parses JSON into the given class with a new Gson each call, returning null instead of throwing
 * on malformed input.
 */
package lib.toolkit.android.json;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class JsonUtils {
    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return new Gson().fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
