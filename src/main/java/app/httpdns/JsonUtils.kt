package app.httpdns

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

object JsonUtils {

    @JvmStatic
    val gson = Gson()

    @JvmStatic
    fun Set<String>.printMost(num: Int): String {
        // With five hosts and num 3 this yields the first three as JSON followed by the total
        // count of five.
        if (size > num) {
            return "top$num=${gson.toJson(this.toList().subList(0, num))} ... 共${size}个"
        } else {
            return gson.toJson(this)
        }
    }

    @JvmStatic
    fun <T> fromJsonList(string: String?, type: Type): List<T> {
        // Empty input becomes null, which Gson parses to null; that gives an empty list.
        val temp = if (TextUtils.isEmpty(string)) null else string
        return try {
            val gson = Gson()
            gson.fromJson<List<T>>(temp, type) ?: ArrayList()
        } catch (e: Exception) {
            e.printStackTrace()
            ArrayList()
        }
    }

    @JvmStatic
    inline fun <reified T> fromJsonMap(string: String?): HashMap<String, T> {
        val temp = if (TextUtils.isEmpty(string)) null else string
        return try {
            val gson = Gson()
            // T is reified, so the type names the map's value type and values are built as T.
            val type: Type = (object : TypeToken<HashMap<String, T>>() {
            }).type
            gson.fromJson(temp, type)
        } catch (e: Exception) {
            // Malformed JSON gives an empty map, and unlike fromJsonList nothing is printed.
            HashMap()
        }
    }
}
