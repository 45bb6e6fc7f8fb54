package an

import org.json.JSONObject

class JsonUtil {
    companion object {
        @JvmStatic
        fun toJsonString(json: JSONObject?) = json?.toString()

        /**
         * Try copy src json obj and put new key-value pair,
         * 1) copy will fail if src is not null and runtime exception
         *    encountered, otherwise copy will succeed
         * 2) if creation or adding the new key-value pair throws,
         *    return null, else return the new JSONObject.
         */
        @JvmStatic
        fun copyWith(src: JSONObject?, extras: Pair<String, Any?>) : JSONObject? = try {
            // Builds a new object, so src is never modified.
            JSONObject().also { out ->
                if (src != null) {
                    src.keys()?.let { keys ->
                        while (keys.hasNext()) {
                            val key = keys.next()
                            // Shallow copy: nested objects and arrays are shared with src.
                            out.put(key, src.opt(key))
                        }
                    }
                }
                // Put last, so it overrides a copied key; a null value removes that key.
                out.put(extras.first, extras.second)
            }
        } catch (_: Throwable) {
            null
        }
    }
}
