/*
 * Immutable config data classes whose fields all default to null, so an entry missing any part
 * still builds. Each key set keeps param keys apart from header keys.
 */
package com.peltelin.driver.app.third.net

/**
 * One URL's entry of the request-params control config: [primaryData] names the keys the rule
 * covers, [secondaryData] the keys whose values are attached.
 */
data class PrivacyParamHandled(
    val primaryData: KeySet? = null,
    val secondaryData: KeySet? = null
) {
    data class KeySet(
        val paramKeys: List<String>? = null,
        val headerKeys: List<String>? = null
    )
}
