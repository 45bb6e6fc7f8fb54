// Stand-in for the push SDK's driver-state listener C: keeps the last state body pushed to it.
package statelistener;

import push.PushClient;

public class StateListenerC implements PushClient.ReceiveListener {
    private volatile byte[] lastBody;

    @Override
    public void onReceive(byte[] body) {
        lastBody = body;
    }
}
