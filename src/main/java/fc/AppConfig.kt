/*
 * Every call reads the toggle anew; a missing toggle, a disallowed one or one without an
 * experiment all fall back to defaultValue.
 */
package fc

import com.didichuxing.apollo.sdk.Apollo

/** Reads the app's remote config: a param of a toggle. */
object AppConfig {

    /** The param key of the toggle, or defaultValue while the toggle is off or lacks it. */
    @JvmStatic
    fun getString(toggle: String, key: String, defaultValue: String): String {
        val t = Apollo.getToggle(toggle)
        return if (t != null && t.allow()) t.experiment?.getStringParam(key, defaultValue) ?: defaultValue else defaultValue
    }
}
