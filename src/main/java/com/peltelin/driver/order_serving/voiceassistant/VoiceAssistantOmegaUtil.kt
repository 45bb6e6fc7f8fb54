/*
 * Sends the hh_voice_assistant_card_sw analytics event, adding order_id only for a non-null id;
 * otherwise the parameter map is empty.
 */
package com.peltelin.driver.order_serving.voiceassistant

import com.didi.sdk.business.api.AnalyticsHub

class VoiceAssistantOmegaUtil {

    companion object {
        @JvmStatic fun sendOrderCardEvent(orderId:String?) {
            val params: MutableMap<String, Any> = mutableMapOf()
            if (orderId != null) {
                params["order_id"] = orderId
            }
            AnalyticsHub.getInstance().trackEvent("hh_voice_assistant_card_sw", params)
        }
    }
}
