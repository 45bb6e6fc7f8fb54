/*
 * One shared map keyed by URL. ConcurrentHashMap lets several threads read and write it at once
 * and refuses null keys and values. @JvmField lets Java code use the map as a plain static field.
 */
package cache

import java.util.concurrent.ConcurrentHashMap

/** The query parameters of the offline-package URLs already parsed, by URL. */
object UrlParamCache {
    @JvmField
    val urlMaps: MutableMap<String, Map<String, String>> = ConcurrentHashMap()
}
