// Stand-in for the push SDK's order-status listener: keeps the last order status message (its message type is not known here, so it asks for none).
package orderstatus;

import og.DmcReceiver;
import pg.DmcMessage;

public class OrderStatusListener implements DmcReceiver<String> {
    private volatile String lastStatus;

    @Override
    public int[] getTargetMsgTypes() {
        return new int[0];
    }

    @Override
    public void onReceived(DmcMessage<String> dmcMsg) {
        lastStatus = dmcMsg.getData();
    }
}
