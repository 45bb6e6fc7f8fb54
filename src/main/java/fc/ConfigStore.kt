/*
 * One eagerly built instance, reached through instance, answers getParam with the same fallback
 * rule as AppConfig, but the value comes back untyped as Any.
 */
package fc

import com.didichuxing.apollo.sdk.Apollo

/** The remote config's params, read through the toggles (see [AppConfig]). */
class ConfigStore private constructor() {

    /** The param key of the toggle, or defaultValue while the toggle is off or lacks it. */
    fun getParam(toggle: String, key: String, defaultValue: Any): Any {
        val t = Apollo.getToggle(toggle)
        return if (t != null && t.allow()) t.experiment?.getParam(key, defaultValue) ?: defaultValue else defaultValue
    }

    companion object {
        @JvmStatic
        val instance = ConfigStore()
    }
}
