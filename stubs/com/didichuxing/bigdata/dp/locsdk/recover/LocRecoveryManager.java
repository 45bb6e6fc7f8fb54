// Stand-in for the location SDK's recovery of a stuck location service: the strategies a recovery uses.
package com.didichuxing.bigdata.dp.locsdk.recover;

public class LocRecoveryManager {
    public enum RecoveryStrategy {
        RESTART,
        DEGRADE
    }
}
