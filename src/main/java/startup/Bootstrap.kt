/*
 * Configures networking once at startup. It turns on the GlobalSettings flags and sets a 10,000 ms
 * window, installs a DefaultInterceptor on NetLink, fills in the NetLink options and commits them
 * as the last step.
 */
package startup

import app.net.link.DefaultInterceptor
import app.net.link.GlobalSettings
import netlink.NetLink

object Bootstrap {

    @JvmStatic
    fun init() {
        GlobalSettings.setVerbose(true)
        GlobalSettings.setPersistent(true)
        GlobalSettings.setLive(true)
        GlobalSettings.setWindowMillis(10_000L)
        GlobalSettings.setEnabled(true)

        val driver = DefaultInterceptor()
        NetLink.setInterceptor(driver)

        val spec = NetLink.options()
        spec.setLogEnabled(true)
        spec.setReportEnabled(true)
        spec.setCacheEnabled(true)
        spec.setRetryEnabled(true)
        spec.setAddress("64:99fb::")
        spec.setMode(1)

        spec.commit()
    }
}
