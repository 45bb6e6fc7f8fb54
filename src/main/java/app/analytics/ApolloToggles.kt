/*
 * Wraps Apollo toggle lookups by switch key, returning caller defaults when no experiment exists.
 */
package app.analytics

import com.didichuxing.apollo.sdk.Apollo
import org.json.JSONObject

object ApolloToggles {

    fun <T : Any> getParam(switchKey: String, key: String, defaultValue: T): T {
        // A null experiment returns defaultValue without reading the key.
        val experiment = Apollo.getToggle(switchKey).getExperiment() ?: return defaultValue
        return experiment.getParam(key, defaultValue)
    }

    fun isSwitchOn(switchKey: String): Boolean {
        return Apollo.getToggle(switchKey).allow()
    }

    /**
     * 读取参数params的json对象
     */
    fun getParamsJson(apolloKey: String?): JSONObject? {
        // No experiment yields an empty JSONObject; null comes only when params is absent or not
        // an object.
        return (Apollo.getToggle(apolloKey).getExperiment()
            ?: return JSONObject())
            .toJson().optJSONObject("params")
    }
}
