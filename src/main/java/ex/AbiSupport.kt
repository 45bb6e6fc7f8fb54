/*
 * Decides whether the agent may be used: the API level must lie in an inclusive range, the
 * required ABI must be one the device reports, the agent setting must be on, and the device's OS
 * version must not be in the excluded list.
 */
package ex

import android.content.Context
import android.os.Build
import android.text.TextUtils
import ax.JvmtiSettings
import app.deviceinfo.DeviceInfo

fun shouldUseAgent(minSdk: Int, maxSdk: Int, requireAbi: String, context: Context): Boolean {
    if (isSdkAndAbiSupported(
            minSdk,
            maxSdk,
            requireAbi
        )
    ) {

        if (JvmtiSettings.isEnabled()) {
            // Ok to use agent.
            val excludedOsVersions = JvmtiSettings.excludedOsVersions()
            if (!excludedOsVersions.contains(DeviceInfo.getOsVersionFor(context))) {
                return true
            }
        }
    }
    return false
}

fun isSdkAndAbiSupported(minSdk: Int, maxSdk: Int, requireAbi: String): Boolean {
    val currentApiLevel = Build.VERSION.SDK_INT
    // Both bounds are inclusive, so minSdk 26 and maxSdk 30 accept levels 26 through 30; the ABI
    // must equal one listed entry exactly.
    return minSdk <= currentApiLevel && maxSdk >= currentApiLevel && getSupportedAbis().contains(
        requireAbi
    )
}

fun getSupportedAbis(): Array<String> {
    // Prefer SUPPORTED_ABIS when it is available.
    if (Build.SUPPORTED_ABIS.isNotEmpty()) return Build.SUPPORTED_ABIS

    // Otherwise fall back to CPU_ABI, plus CPU_ABI2 when it is set.
    if (!TextUtils.isEmpty(Build.CPU_ABI2)) return arrayOf(Build.CPU_ABI, Build.CPU_ABI2)
    return arrayOf(Build.CPU_ABI)
}
