/*
 * Turns a marketing push payload into a HomeMsg and passes it to HomeMsgHelper.onMsgReceived: the
 * JSONObject is turned back into a string, parsed with Gson and stamped with the current uid.
 */
package marketing.push

import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.business.api.UserInfoProvider
import com.didi.sdk.business.core.msg.api.model.HomeMsg
import com.didi.sdk.foundation.push.didi.listener.HhMarketingMsgDiPushListener
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import app.homemsg.HomeMsgHelper
import org.json.JSONObject

/**
 * 消息推送监听
 *
 */
class MarketingMsgDiPushListener : HhMarketingMsgDiPushListener() {
    override fun onReceive(data: JSONObject?) {
        data?.toString()?.let { json: String ->
            parseMsg(json)?.let { msg ->
                HomeMsgHelper.onMsgReceived(msg)
            }
        }
    }

    private fun parseMsg(dataObj: String?): HomeMsg? {
        return try {
            Gson().fromJson(dataObj, HomeMsg::class.java)
        } catch (ex: JsonSyntaxException) {
            AppLogger.getLogger().error(TAG, "Failed to parse data. ", ex)
            null
        }?.apply {
            mUid = UserInfoProvider.getInstance().getUid()
        }
    }

    companion object {
        private val TAG = "HomeMsg"
    }
}
