/*
 * Checks whether the app name equals a fixed demo package name; lookup failures yield false.
 */
package app.httpdns

import app.deviceinfo.DeviceInfo

object DemoAppChecker {

    fun isDemoApp(): Boolean {
        return try {
            (DeviceInfo.getAppName() ?: "") ==
                    "com.didiglobal.lolly.demo"
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

}
