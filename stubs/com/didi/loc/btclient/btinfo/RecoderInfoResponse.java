// Stand-in for the Bluetooth recorder client's answer to a recorder info query (nothing in the app reads its fields).
package com.didi.loc.btclient.btinfo;

public class RecoderInfoResponse {
}
