// Stand-in for the on-device inference SDK's error of a model step (pre- or post-processing, metadata).
package com.didi.aoe.core;

public class AoeException extends Exception {
    public AoeException(String message) {
        super(message);
    }
}
