/*
 * Parses a JSON string into an object of the given class with one shared Gson instance, returning
 * null instead of throwing.
 */
package analytics

import android.text.TextUtils
import com.google.gson.Gson

object JsonUtils {
    private val gson = Gson()

    /**
     * Null for empty or malformed JSON.
     */
    @JvmStatic
    fun <T> fromJson(json: String?, clazz: Class<T>): T? {
        if (TextUtils.isEmpty(json)) return null
        return try {
            gson.fromJson(json, clazz)
        } catch (e: Exception) {
            null
        }
    }
}
