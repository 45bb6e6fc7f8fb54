/*
 * Decides, per request URL, which privacy-related parameters and headers the network layer treats
 * specially, and supplies their device values. A config toggle observer fills a map whose keys are
 * URL rules and whose values are JSON objects. Each lookup parses the request URL, picks the most
 * specific matching rule and deserializes it with Gson. Its primary key lists answer the
 * hasMatching checks, and its secondary key lists name the location, city and device values to
 * send.
 */
package com.peltelin.driver.app.third.net

import android.net.Uri
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.didi.sdk.business.api.ConfigCenter
import com.didi.sdk.business.api.ConfigCenter2
import com.didi.sdk.business.api.DeviceInfo
import com.didi.sdk.foundation.net.core.initconfig.INetPrivacyParamStrategy
import com.didichuxing.apollo.sdk.IToggle
import com.google.gson.Gson
import urlmatch.UriMatcher

class NetPrivacyParamStrategyImpl : INetPrivacyParamStrategy {
    /**
     * Map from URL rule to its JSON rule object. It stays null until the first allowed toggle
     * value arrives, so every lookup before that finds nothing.
     */
    private var mConfigParams: Map<String, Any>? = null

    init {
        ConfigCenter.instance().observeToggle(DRIVER_REQUEST_PARAMS_CONTROL) { result ->
            refreshConfig(result)
        }
    }

    /**
     * 当需要动态更新config时调用
     */
    private fun refreshConfig(result: IToggle?) {
        // A missing or disallowed toggle leaves the current map untouched rather than clearing it.
        if (result != null && result.allow()) {
            val config = result.experiment?.getString(DRIVER_REQUEST_PARAMS_CONTROL_KEY_CONFIG, "{}")
            try {
                mConfigParams = JSON.parseObject(config ?: "")
            } catch (ex: Exception) {
                // keep the previous config when parsing fails
            }
        }
    }

    /**
     * 获取独立请求头 {Key:Value}
     */
    override fun getAdditionalHeaders(url: String): Map<String, Any?> {
        val config = getConfigJson(url)
        return if (!TextUtils.isEmpty(config)) {
            // Secondary header keys are filled with values here, while primary header keys only
            // answer hasMatchingHeaderKey.
            val params = Gson().fromJson(config, PrivacyParamHandled::class.java)
            val data = params?.secondaryData?.headerKeys
            buildParamMap(data)
        } else {
            HashMap()
        }
    }

    /**
     * 获取独立协议字段 {Key:Value}
     */
    override fun getPrivacyParams(url: String): Map<String, Any?> {
        val config = getConfigJson(url)
        return if (!TextUtils.isEmpty(config)) {
            val params = Gson().fromJson(config, PrivacyParamHandled::class.java)
            val data = params?.secondaryData?.paramKeys
            buildParamMap(data)
        } else {
            HashMap()
        }
    }

    /**
     * Only the names lat, lng, imei and city_id produce entries, any other name is skipped, and a
     * missing IMEI is sent as an empty string. For example, ["lat", "foo"] yields a map holding
     * only lat.
     */
    private fun buildParamMap(params: List<String>?): Map<String, Any?> {
        val result = HashMap<String, Any?>()
        if (params != null && params.isNotEmpty()) {
            params.forEach { key ->
                val value: Any? = when (key) {
                    "lat" -> ConfigCenter2.instance().lat
                    "lng" -> ConfigCenter2.instance().lng
                    "imei" -> DeviceInfo.instance().imei ?: ""
                    "city_id" -> ConfigCenter2.instance().cityId
                    else -> null
                }
                if (value != null) {
                    result[key] = value
                }
            }
        }
        return result
    }

    /**
     * 是否命中参数规则
     */
    override fun hasMatchingParamKey(paramKey: String, url: String): Boolean {
        val config = getConfigJson(url)
        var hasMatchingParamKey: String? = null
        if (!TextUtils.isEmpty(config)) {
            val paramHandled = Gson().fromJson(config, PrivacyParamHandled::class.java)
            val paramKeys = paramHandled?.primaryData?.paramKeys
            // Only the primary list is checked; the secondary list feeds getPrivacyParams instead.
            hasMatchingParamKey = paramKeys?.firstOrNull { it == paramKey }
        }
        return !TextUtils.isEmpty(hasMatchingParamKey)
    }

    /**
     * 是否命中请求头规则
     */
    override fun hasMatchingHeaderKey(headerKey: String, url: String): Boolean {
        val config = getConfigJson(url)
        var hasMatch: String? = null
        if (!TextUtils.isEmpty(config)) {
            val paramHandled = Gson().fromJson(config, PrivacyParamHandled::class.java)
            val headerKeys = paramHandled?.primaryData?.headerKeys
            hasMatch = headerKeys?.find { it == headerKey }
        }
        return !TextUtils.isEmpty(hasMatch)
    }

    /**
     * 是否命中url规则
     */
    override fun hasMatchingUrlKey(url: String): Boolean {
        var validUrl: String? = null
        // Unlike getConfigJson, keys here are matched as patterns by UriMatcher, and the first key
        // that matches the URL counts as a hit.
        mConfigParams?.also {
            for (key in it.keys) {
                val uri = Uri.parse(url)
                if (UriMatcher.matches(key, uri)) {
                    validUrl = key
                    break
                }
            }
        }
        return !TextUtils.isEmpty(validUrl)
    }

    /**
     * 是否命中url规则
     */
    override fun hasConfigForUrl(url: String): Boolean {
        // Uses the same pattern matching as hasMatchingUrlKey, so both return the same answer for
        // a URL.
        var validUrl: String? = null
        mConfigParams?.also {
            for (key in it.keys) {
                val uri = Uri.parse(url)
                if (UriMatcher.matches(key, uri)) {
                    validUrl = key
                    break
                }
            }
        }
        return !TextUtils.isEmpty(validUrl)
    }

    /**
     * Returns the chosen rule as a JSON string. When the map is null or no candidate equals a key,
     * the let yields null and toString gives the text "null". That text passes the isEmpty checks
     * and makes Gson return null, hence the safe calls in callers.
     */
    private fun getConfigJson(url: String): String {
        return mConfigParams?.let {
            val uri = Uri.parse(url)
            var hitUrl = ""
            val candidates = getUriCandidates(uri)
            // Candidates are tried from most to least specific, so candidate order, not map order,
            // decides which key wins.
            outerLoop@ for (candidate in candidates) {
                for (key in it.keys) {
                    if (candidate == key) {
                        hitUrl = key
                        break@outerLoop
                    }
                }
            }
            val result = it[hitUrl]
            if (result is JSONObject) {
                result
            } else {
                null
            }
        }.toString()
    }

    private fun getUriCandidates(uri: Uri): ArrayList<String?> {
        return ArrayList<String?>().apply {
            add("${uri.authority}${uri.path}")
            add(uri.path)
            add(uri.authority)
            add(AUTHORITY_PATH_MATCH_ALL)
        }
    }

    companion object {
        const val DRIVER_REQUEST_PARAMS_CONTROL = "minetor_request_params_control"
        const val DRIVER_REQUEST_PARAMS_CONTROL_KEY_CONFIG = "config"
        const val AUTHORITY_PATH_MATCH_ALL = "*"
    }
}
