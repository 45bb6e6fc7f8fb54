/*
 * Helpers for the hybrid web view: one runs a script in the page, and others split page addresses
 * into a path and decoded parameters.
 */
package util

import android.net.Uri
import web.HybridWebView

/** The web page helpers of the handler chain. */
object Util {

    /** Runs a script in the page; a null view or an empty script does nothing. */
    @JvmStatic
    fun injectJavascript(view: HybridWebView?, script: String?) {
        if (view != null && !script.isNullOrEmpty()) {
            // A null callback means the script's result is not delivered.
            view.evaluateJavascript(script, null as android.webkit.ValueCallback<String>?)
        }
    }

    /** A web page that an offline package may serve: an http or https address. */
    @JvmStatic
    fun isOfflineUrl(url: String): Boolean = url.startsWith("http://") || url.startsWith("https://")

    /** The address before the '?' and the query after it (null when there is none); a '#' part is dropped. */
    @JvmStatic
    fun splitUrl(url: String): Pair<String, String?> {
        val noFragment = url.substringBefore('#')
        val i = noFragment.indexOf('?')
        return if (i < 0) Pair(noFragment, null) else Pair(noFragment.substring(0, i), noFragment.substring(i + 1))
    }

    /** The parameters of a query such as "a=1&b=2", decoded; a parameter without '=' gets "". */
    @JvmStatic
    fun paramSplit(query: String?): Map<String, String> {
        val map = LinkedHashMap<String, String>()
        // Empty pieces such as those from "&&" are skipped, and each piece is split at its first
        // '='. Example: "a=1&b&c=x%3Dy=z" gives a to "1", b to "" and c to "x=y=z". A repeated key
        // keeps its last value in its first position.
        query?.split('&')?.filter { it.isNotEmpty() }?.forEach {
            val k = it.substringBefore('=')
            val v = if (it.contains('=')) it.substringAfter('=') else ""
            map[Uri.decode(k)] = Uri.decode(v)
        }
        return map
    }
}
