/*
 * Parses a JSON string into an instance of the given class, using a new Gson each call.
 */
package analytics2;

import com.google.gson.Gson;

public class JsonUtil {
    public static <T> T fromJson2(String str, Class<T> cls) {

        return new Gson().fromJson(str, cls);
    }
}
