/*
 * Listens for one message type and stores each message's driver_audio_status, as a fresh
 * RecordInfo, in the shared OrderCache under the message's order id. Messages without data are
 * dropped.
 */
package audiorecord;

import com.didi.sdk.tools.utils.TextUtil;
import com.peltelin.driver.app.third.audiorecorder.push.model.RecordMsg;
import com.peltelin.driver.order_serving.serving.model.RecordInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import org.jetbrains.annotations.NotNull;

public class RecordMsgReceiver implements og.DmcReceiver<RecordMsg> {

    public static final int STATUS_ON = 1;
    public static final int STATUS_OFF = 0;

    @NotNull
    @Override
    public int[] getTargetMsgTypes() {
        return new int[] {90001};
    }

    @Override
    public void onReceived(@NotNull pg.DmcMessage<RecordMsg> dmcMessage) {
        if (dmcMessage.getData() != null) {
            RecordMsg msg = dmcMessage.getData();
            // An empty order id leaves no cache key, so the message is ignored.
            if (TextUtil.isEmpty(msg.orderId)) return;
            RecordInfo info = new RecordInfo();
            // A new RecordInfo replaces whatever the cache held for that order.
            info.flag = msg.driver_audio_status;
            OrderCache.getInstance().setRecordInfo(msg.orderId, info);
        }
    }
}
