/*
 * Turns a get-online-status response into local driver state. A successful response with data
 * either starts an end-off request or stores the reported online flag. In the second case it also
 * pushes a matching status to location reporting and broadcasts the new state. Separately, it
 * starts a microphone permission check for scene 1.
 */
package com.didi.sdk.business.core.carstatus

import com.didi.sdk.business.api.BusinessApi
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider
import com.didi.sdk.business.core.locationreport.api.LocationReportBusinessService
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordService
import com.didi.sdk.foundation.tools.BroadcastUtil

/**
 * 定制化业务自定义封装
 */
class CarStateFlavor {

    companion object {
        /**
         * 上报getOnlineStatus解析
         */
        @JvmStatic
        fun handleGetOnlineResponse(resp: OnlineStateBusinessServiceProvider.GetOnlineStatusResponse?): Any? =
            resp?.takeIf { it.errno == 0 }?.data?.let { data ->
                CarStatusManager.getInstance().run {
                    // Reached only when resp is non-null, errno is 0 and data is non-null;
                    // otherwise the function returns null. needOffline == 1 wins over isOnline, so
                    // in that case no online state is stored and no status or broadcast is sent.
                    if (data.needOffline == 1) {
                        requestEndOff(false, 3, 99, true, false, false, null)
                    } else {
                        // setOnline must run before the isOnline() checks below, so the
                        // status code and the broadcast both reflect the state just applied.
                        setOnlineState(data.isOnline == 1)
                        // For example, data.isOnline == 1 gives status 9999, and any other value
                        // gives 10000.
                        LocationReportBusinessService.getInstance().setStatus(
                            if (isOnline()) 9999
                            else 10000
                        )
                        // Both actions carry data.isRecordPermission under the recordProtocolFlag
                        // extra.
                        BroadcastUtil.sendBroadcast(
                            if (isOnline()) "action_start_off_success" else "action_car_status_off"
                        ) { intent ->
                            intent.putExtra("recordProtocolFlag", data.isRecordPermission)
                        }
                    }
                }
            }

        /**
         * 申请录音权限，如果权限申请失败则不兜底
         */
        @JvmStatic
        fun checkMicPermission() {
            // Passes null as the third argument.
            AudioRecordService.getInstance().checkMicPermissionForScene(
                1,
                BusinessApi.getInstance().activity,
                null
            )
        }
    }
}
