/*
 * Checks PushChannelImpl against the shared PushClient. A trans-response packet fed to the
 * client's onReceive must reach the channel's listener, with the message type value first,
 * sub-command 0, the sequence id bytes as data and a null message. sendPacket on a channel that is
 * not active must return ERROR_NOT_CONNECTED.
 */
package push.connection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.didi.sdk.protobuf.MsgType;
import com.didi.sdk.push.PushClient;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The network layer's push channel over the push client: answers of the channel reach its listener; nothing is sent while not connected. */
public class PushChannelImplTest {

    @Test
    public void transAnswerReachesTheListenerAndSendingNeedsAConnection() {
        PushChannelImpl channel = new PushChannelImpl();
        List<Object[]> got = new ArrayList<>();
        // Each call is stored as an array of its four arguments so their order can be checked
        // below.
        channel.setMessageListener((seq, subCmd, data, msg) -> got.add(new Object[]{seq, subCmd, data, msg}));

        byte[] seqId = {7, 8};
        // The two sequence id bytes are expected to come back unchanged as the listener's third
        // argument; the empty payload yields a null message.
        PushClient.getClient().onReceive(MsgType.kMsgTypeTransRsp.getValue(), seqId, new byte[0]);
        assertEquals(1, got.size());
        assertEquals(MsgType.kMsgTypeTransRsp.getValue(), got.get(0)[0]);
        assertEquals(0, got.get(0)[1]);
        assertArrayEquals(seqId, (byte[]) got.get(0)[2]);
        assertNull(got.get(0)[3]);

        assertFalse(channel.isActive());
        // No connection is ever made, so the send is refused with the not-connected code.
        assertEquals(PushClient.ERROR_NOT_CONNECTED, channel.sendPacket(1, new byte[]{1}, 0, new byte[2], true));
    }
}
