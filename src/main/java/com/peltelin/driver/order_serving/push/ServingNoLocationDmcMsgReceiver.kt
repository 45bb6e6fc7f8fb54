/*
 * A DmcReceiver of string payloads that passes non-null text to TtsManager.speak, always with 3 as
 * the second argument.
 */
package com.peltelin.driver.order_serving.push

import com.didi.sdk.business.api.TtsManager
import og.DmcReceiver
import pg.DmcMessage

/**
 * The server's notice that no location arrives while the driver serves an order: the notice's
 * text is spoken to the driver. The message type of this notice is not known here, so it asks for
 * none until the push channel names it.
 */
class ServingNoLocationDmcMsgReceiver : DmcReceiver<String> {

    override fun getTargetMsgTypes(): IntArray = IntArray(0)

    override fun onReceived(dmcMsg: DmcMessage<String>) {
        // A message whose data is null ends here without speaking.
        val text = dmcMsg.data ?: return
        TtsManager.getInstance().speak(text, 3)
    }
}
