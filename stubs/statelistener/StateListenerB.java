// Stand-in for the push SDK's driver-state listener B: keeps the last state body pushed to it.
package statelistener;

import push.PushClient;

public class StateListenerB implements PushClient.ReceiveListener {
    private volatile byte[] lastBody;

    @Override
    public void onReceive(byte[] body) {
        lastBody = body;
    }
}
