// Stand-in for the push connection's response listener (the server kicked this device off).
package com.didi.sdk.tpush;

public interface IConnectionRspListener {
    void onKickOff(int retCode);
}
