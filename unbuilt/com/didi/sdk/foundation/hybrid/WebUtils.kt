/*
 * Rewrites H5 page URLs and bridge parameter maps according to remote experiment configs, and
 * reports loaded or preloaded pages. A lazily created singleton loads two configs when it is built
 * and again whenever the change listener fires: a URL config kept as a raw JSON string, and a
 * bridge config parsed at once into remove and add key lists. rewriteUrl matches the raw JSON
 * against the URL's host and path on every call, stores the matched lists in shared fields, then
 * hands them to applyQueryConfig. filterParams applies the bridge lists to a map in place, and
 * both paths fill lat and lng from ConfigCenter2.
 */
package com.didi.sdk.foundation.hybrid

import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.webkit.URLUtil
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.didi.sdk.business.api.ConfigCenter2
import com.didi.sdk.foundation.hybrid.model.HybridModel
import com.didi.sdk.foundation.hybrid.model.WebParamHandled
import com.didichuxing.apollo.sdk.Apollo
import com.didichuxing.apollo.sdk.IExperiment
import com.google.gson.Gson
import report.ReportHelper

/**
 * The constructor is private, so the shared instance in the companion is the only way in.
 */
class WebUtils private constructor() {
    /**
     * Set only by loadConfig; rewriteUrl returns URLs untouched while it is false.
     */
    private var isAllow = false
    /**
     * Holds the whole JSON map keyed by host+path, host or "*", and is resolved per URL in
     * matchWebConfig.
     */
    private var webConfig: String? = null
    private var webRemoveConfig: List<String>? = null
    private var bridgeAddConfig: List<String>? = null

    /**
     * Set only by loadConfig; filterParams leaves the map unchanged while it is false.
     */
    private var isBridgeAllow = false
    private var bridgeRemoveConfig: List<String>? = null
    private var webAddConfig: List<String>? = null
    private var LocationConfig: List<String>? = listOf("lat", "lng")


    init {
        // The config is loaded once here and reloaded on each change notification.
        loadConfig()
        HybridSpiDepsApi.addListener("minetor_h5_params_config", object : HybridSpiDepsApi.ChangeListener {
            override fun onChange() {
                loadConfig()
            }
        })
    }

    //Matching related parameters
    private fun matchWebConfig(url: String?): String {
        var jsonObject: JSONObject? = null
        // A parse failure or null string gives a null map, so nothing is matched and jsonObject
        // stays null.
        val map = try {
            JSON.parseObject(webConfig)
        } catch (e: Exception) {
            null
        }

        if (map != null) {
            val uri = Uri.parse(url)
            //Keys are tried from the most specific to the most general: host+path, host, then *
            val matchKeyList = buildMatchKeys(uri)
            var matchKey = ""
            for (key in matchKeyList) {
                for (key2 in map.keys) {
                    if (key == key2) {
                        matchKey = key2
                    }
                }
                if (matchKey.isNotEmpty()) break
            }
            //Get parameter logic
            val value = map[matchKey]
            if (value is JSONObject) {
                jsonObject = value
            }
        }
        // With no match jsonObject is null and Kotlin's toString on a null reference gives the
        // text "null", which parseWebConfig then hands to Gson.
        return jsonObject.toString()
    }

    //Analytical logic
    private fun parseWebConfig(url: String?) {

            val value = matchWebConfig(url)
            if (!TextUtils.isEmpty(value)) {
                val start = Gson()
                // Gson turns the text "null" into a null object, so both lists become null in that
                // case.
                val t: WebParamHandled? = start.fromJson(value, WebParamHandled::class.java)
                // These fields are overwritten on each call, so they hold the lists for the URL
                // most recently passed to rewriteUrl.
                webRemoveConfig = t?.removeConfig
                webAddConfig = t?.addConfig
            }

    }

    //Initialize configuration parameters
    private fun loadConfig() {
        // The experiment is null when the config is switched off, which clears isAllow.
        val experiment: IExperiment? = HybridSpiDepsApi.getConfig(
            "minetor_h5_params_config"
        ).takeIf { it.isAllow }?.experiment

        if (experiment != null) {
            isAllow = true
            // A missing key falls back to "{}", and a null result from getString becomes "".
            webConfig = experiment.getString(DRIVER_H5_PARAMS_REPORT_KEY_CONFIG, "{}") ?: ""
        } else {
            isAllow = false
        }

        //Bridge parameter configuration
        val experimentBridge: IExperiment? = HybridSpiDepsApi.getConfig(
            "minetor_h5_bridge_params"
        ).takeIf { it.isAllow }?.experiment
        if (experimentBridge != null) {
            isBridgeAllow = true
            // Parsed now rather than per call, because bridge lists do not depend on any URL.
            parseBridgeConfig(
                experimentBridge.getString(
                    DRIVER_H5_PARAMS_REPORT_KEY_CONFIG, "{}"
                ) ?: ""
            )

        } else {
            isBridgeAllow = false
        }
    }

    //Rewrites the query of a network URL with the parameter config matched for it
    fun rewriteUrl(url: String?): String? {
        // Non-network URLs and calls while the config is off return the input unchanged.
        return if (isAllow && URLUtil.isNetworkUrl(url)) {
            //Parsing input
            parseWebConfig(url)
            // parseWebConfig must run first, since applyQueryConfig reads the fields it has just
            // set.
            return applyQueryConfig(webRemoveConfig, webAddConfig, url)
        } else {
            url
        }
    }

    //Bridge parameter configuration
    private fun parseBridgeConfig(bridgeConfig: String?) {

            val value = bridgeConfig
            if (!TextUtils.isEmpty(value)) {
                val start = Gson()
                val t: WebParamHandled? = start.fromJson(value, WebParamHandled::class.java)
                this@WebUtils.bridgeRemoveConfig = t?.removeConfig
                this@WebUtils.bridgeAddConfig = t?.addConfig
            }
    }

    //Configure matching
    private fun buildMatchKeys(uri: Uri): ArrayList<String?> {
        //The matching order is to truncate the path, host, *
        val matchList = arrayListOf<String?>()
        //1.host+path
        matchList.add(uri.authority + uri.path)
        //2.host
        matchList.add(uri.authority)
        //3.* as the default
        matchList.add("*")
        return matchList
    }

    companion object {
        @JvmStatic
        val instance: WebUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { WebUtils() }
        /**
         * Both experiments store their payload under this same key.
         */
        private const val DRIVER_H5_PARAMS_REPORT_KEY_CONFIG = "config"
        private const val H5_HAS_LOAD = 0
        private const val H5_PRE_LOAD = 1


        //Reports a loaded H5 page
        @JvmStatic
        fun reportH5HasLoad(url: String?) {
            // Type 0 marks a loaded page and type 1 a preloaded one in the report.
            WebUtils.reportCommonParams(url, H5_HAS_LOAD)
        }

        //Reports a preloaded H5 page
        @JvmStatic
        fun reportPreLoad(url: String?) {
            WebUtils.reportCommonParams(url, H5_PRE_LOAD)
        }

        //Null or empty uris are only rejected on Xiaomi devices running API 28
        @JvmStatic
        fun hasValidUris(uris: Array<Uri>?): Boolean {
            // && binds tighter than ||, so null or empty uris give false only on API 28 Xiaomi
            // devices; elsewhere the result is always true.
            return uris != null && uris.isNotEmpty() || !isXiaomiApi28()
        }

        private fun isXiaomiApi28(): Boolean {
            return Build.VERSION.SDK_INT == Build.VERSION_CODES.P && "Xiaomi" == Build.BRAND
        }

        @JvmStatic
        private fun reportCommonParams(url: String?, type: Int) {
            // Nothing is reported unless the toggle exists, is allowed, and the URL is a network
            // URL.
            if (Apollo.getToggle("minetor_h5_common_params_report")?.takeIf {
                    it.isAllow && URLUtil.isNetworkUrl(url)
                } != null) {
                val parseUri = Uri.parse(url)
                ReportHelper.report(type, parseUri.host, parseUri.path, HybridModel.buildParams(url))
            }
        }

        //Removes the configured query parameters and appends the configured location parameters
        private fun applyQueryConfig(
            removeConfig: List<String>?,
            addConfig: List<String>?,
            url: String?
        ): String? {
            // If parsing throws or yields null, the URL is returned unchanged.
            val uri = runCatching {
                Uri.parse(url)
            }.getOrNull() ?: return url
            // Copying into fresh lists turns null configs into empty ones, so the checks below
            // need no null handling.
            val removeKeys = ArrayList<String>().apply {
                if (removeConfig != null) {
                    addAll(removeConfig)
                }
            }
            val addKeys = ArrayList<String>().apply {
                if (addConfig != null) {
                    addAll(addConfig)
                }
            }
            return uri.buildUpon().apply {
                removeKeys.takeIf {
                    it.isNotEmpty()
                }?.let {
                    // Names are captured before clearQuery and values read from the original uri,
                    // so "?a=1&b=2" with remove ["a"] becomes "?b=2" in the same order.
                    val queryParameterNames = uri.queryParameterNames
                    clearQuery()
                    queryParameterNames.forEach {
                        if (!removeKeys.contains(it)) {
                            appendQueryParameter(it, uri.getQueryParameter(it))
                        }
                    }
                }

                addKeys.takeIf {
                    it.isNotEmpty()
                }?.c1()?.forEach { key ->
                    if (!uri.queryParameterNames.contains(key)) {
                        // Only "lat" and "lng" yield a value; any other key, or a null coordinate,
                        // appends nothing.
                        val value: Double? = when (key) {
                            "lat" -> ConfigCenter2.getInstance().lat
                            "lng" -> ConfigCenter2.getInstance().lng
                            else -> null
                        }
                        value?.let {
                            appendQueryParameter(key, value.toString())
                        }
                    }
                }
            }.build().toString()
        }

    }

    //Blanks the configured bridge parameters and fills in the configured location parameters
    fun filterParams(params: HashMap<String, Any?>): HashMap<String, Any?> {
        // The caller's map is changed in place and the same map is returned.
        if (isBridgeAllow) {
            bridgeRemoveConfig?.let { tempList ->
                tempList.forEach { key ->
                    if (params.containsKey(key)) {
                        // Removed keys are kept but blanked: numbers become 0, strings become "",
                        // and any other value becomes null.
                        params[key] = when (params[key]) {
                            is Int -> {
                                0
                            }
                            is String -> {
                                ""
                            }
                            is Float -> {
                                0
                            }
                            is Double -> {
                                0
                            }
                            else -> {
                                null
                            }
                        }
                    }
                }
            }
            // Coordinates are stored as strings and overwrite any existing lat or lng entry in
            // params.
            bridgeAddConfig?.takeIf {
                it.isNotEmpty()
            }?.forEach { key ->

                val value: Double? = when (key) {
                    "lat" -> ConfigCenter2.getInstance().lat
                    "lng" -> ConfigCenter2.getInstance().lng
                    else -> null
                }
                value?.let {
                    params[key] = value.toString()
                }

            }
        }

        return params
    }
}
