/*
 * Address checks that delegate to the shared app tool class.
 */
package zb

import com.didi.sdk.foundation.tools.AppUtils

object UrlUtils {

    /** An http: or https: address. */
    @JvmStatic
    fun isHttpUrl(url: String?): Boolean = AppUtils.isHttpUrl(url)
}
