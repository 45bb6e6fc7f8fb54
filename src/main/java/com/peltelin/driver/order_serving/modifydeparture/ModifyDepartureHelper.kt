/*
 * Asks the server to apply a passenger's departure change, then checks the reply against the
 * active current order. If it matches, it writes the new pickup coordinates, address and POI into
 * that order, speaks the reply's TTS text and broadcasts the result model. Receivers read the
 * model back with getModifyDepartureResult, using the same extra key as the sender. mTtsTaskId is
 * shared between calls, so a newer announcement cancels the one before it.
 */
package com.peltelin.driver.order_serving.modifydeparture

import android.content.Intent
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.business.api.TtsService
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.tools.BroadcastUtil
import com.didi.sdk.tools.utils.TextUtil
import com.peltelin.driver.order_serving.modifydeparture.api.ModifyDepartureBiz
import com.peltelin.driver.order_serving.modifydeparture.model.ModifyDepartureMsg
import com.peltelin.driver.order_serving.modifydeparture.model.ModifyDepartureResultModel
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache

object ModifyDepartureHelper {
    private const val TAG = "ModifyDepartureHelper -> "

    const val ACTION_RECEIVE_MODIFY_DEPARTURE_RESULT = "action_departure_modified_by_passenger"
    const val BUNDLE_DATA_MODIFY_DEPARTURE = "bundle_data_modify_departure"

    /**
     * -1 means no announcement is being tracked.
     */
    private var mTtsTaskId = -1

    @JvmStatic
    fun requestModifyDeparture(msg: ModifyDepartureMsg?) {
        // A null message sends no request.
        msg?: return
        val result: NetRequestCallback<ModifyDepartureResultModel?> = object : NetRequestCallback<ModifyDepartureResultModel?> {
            override fun onReceiveResponse(s: String?, model: ModifyDepartureResultModel?) {
                // Only errno 0 with non-null data is handled; any other successful response is
                // ignored without a log.
                if (model?.data!=null&&model.errno==0) {
                    handleModifyDepartureResult(model)
                }
            }

            override fun onReceiveError(s: String?, response: BaseNetResponse?) {
                AppLogger.l().info(TAG,"onRequestModifyDeparture error = ${response?.errno}")
            }
        }
        ModifyDepartureBiz().modifyDeparture(msg.orderId,msg.modifyId,result)
    }

    @JvmStatic
    fun getModifyDepartureResult(intent: Intent): ModifyDepartureResultModel? {
        // as? yields null when the extra is missing or holds another type.
        return intent.getSerializableExtra(BUNDLE_DATA_MODIFY_DEPARTURE) as? ModifyDepartureResultModel
    }

    private fun sendModifyDepartureResultBroadcast(model: ModifyDepartureResultModel?) {
        BroadcastUtil.sendBroadcast(ACTION_RECEIVE_MODIFY_DEPARTURE_RESULT,
                { intent -> intent.putExtra(BUNDLE_DATA_MODIFY_DEPARTURE, model) })
    }

    private fun handleModifyDepartureResult(model: ModifyDepartureResultModel?) {
        val runningOrder = OrderCache.getInstance().getActiveCurrentOrder()
        if (runningOrder == null || runningOrder.isFinished()) {
            AppLogger.l().info(TAG,"onReceiveResponse -> runningOrder is null or finished")
            return
        }
        // Only mStatus 0 or 1 proceeds; for example, status 2 returns here and the order is left
        // unchanged.
        if (runningOrder.mStatus > 1) {
            AppLogger.l().info(TAG,"onReceiveResponse -> runningOrder orderStatus = ${runningOrder.mStatus}, not getPassenger")
            return
        }
        // Order ids are compared as text; a null id on either side counts as a mismatch unless
        // TextUtil treats both as equal.
        if (!TextUtil.textEquals(model?.data?.orderId,runningOrder.mOrderId)) {
            AppLogger.l().info(TAG,"onReceiveResponse -> orderId not same")
            return
        }
        model?.data?.let { data ->
            runningOrder.mFromLat = data.lat?: 0.0
            runningOrder.mFromLng = data.lng?: 0.0
            runningOrder.mFromAddr = data.address
            runningOrder.mFromPoiId = data.poiId
        }
        playTts(model?.data?.ttsText)
        // The broadcast is sent last, after the order fields are updated and the TTS has started.
        sendModifyDepartureResultBroadcast(model)
    }

    private fun playTts(ttsText: String?) {
        if (TextUtil.isEmpty(ttsText)) {
            return
        }
        // Cancels the previous announcement so that two messages do not play over each other.
        if (mTtsTaskId != -1) {
            TtsService.getInstance().cancel(mTtsTaskId)
        }
        // Keeps the returned task id so the next call can cancel this announcement.
        mTtsTaskId = TtsService.getInstance().speak(ttsText, 3)
    }
}
