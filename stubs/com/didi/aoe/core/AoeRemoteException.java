// Stand-in for the on-device inference SDK's error of a call to its model runtime (load, run, close).
package com.didi.aoe.core;

public class AoeRemoteException extends Exception {
    public AoeRemoteException(String message) {
        super(message);
    }
}
