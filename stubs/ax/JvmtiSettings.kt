// Stand-in for the JVMTI agent's remote settings: read from the app's stored settings, off unless stored on.
package ax

import android.content.Context
import java.util.concurrent.atomic.AtomicInteger

/**
 * Whether the JVMTI agent may run, on which OS versions not, and the settings version. The values
 * are those stored in the preferences file "jvmti_settings" (keys "enabled", "version",
 * "excluded_os_versions" as a comma list); before [init] or without stored values the agent is
 * off.
 */
object JvmtiSettings {

    const val PREFS = "jvmti_settings"

    @JvmField
    val version = AtomicInteger(0)

    @Volatile
    private var enabled = false

    @Volatile
    private var excluded: Set<String> = emptySet()

    @JvmStatic
    fun init(context: Context) {
        val prefs = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        enabled = prefs.getBoolean("enabled", false)
        version.set(prefs.getInt("version", 0))
        excluded = (prefs.getString("excluded_os_versions", "") ?: "")
            .split(',').map { it.trim() }.filter { it.isNotEmpty() }.toSet()
    }

    @JvmStatic
    fun isEnabled(): Boolean = enabled

    @JvmStatic
    fun excludedOsVersions(): Set<String> = excluded
}
