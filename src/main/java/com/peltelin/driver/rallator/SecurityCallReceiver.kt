/*
 * Handles pushed messages of type 990005 that carry a call entity. Without float-window
 * permission, it reports NO_PERMISSION through CallStatusApi. Otherwise it starts a call, unless
 * one is already running.
 */
package com.peltelin.driver.rallator

import app.rallator.RallaTorManager
import com.didi.sdk.business.core.smartcall.CallStatus
import com.didi.sdk.business.core.smartcall.api.model.SecurityCallEntity
import com.didi.sdk.foundation.tools.PermissionUtil
import og.DmcReceiver
import pg.DmcMessage

class SecurityCallReceiver : DmcReceiver<SecurityCallEntity> {

    override fun getTargetMsgTypes(): IntArray {
        return intArrayOf(990005)
    }

    override fun onReceived(dmcMsg: DmcMessage<SecurityCallEntity>) {
        // A message with no data is dropped silently.
        val securityCallEntity = dmcMsg.data ?:return
        if(!PermissionUtil.hasFloatWindowPermission()){
            // No callback is given, so the upload's result is ignored.
            CallStatusApi.uploadCallStatus(securityCallEntity.phoneId,
                securityCallEntity.phoneType, CallStatus.Status.NO_PERMISSION.state,securityCallEntity.oid,null)

            return
        }

        if (RallaTorManager.getInstance().isRallaTorRunning) return // 已经在电话
        // The flag is set before starting, so messages that arrive later are ignored.
        RallaTorManager.getInstance().isRallaTorRunning = true
        RallaTorManager.getInstance().startSecurityCall(securityCallEntity)
    }


}
