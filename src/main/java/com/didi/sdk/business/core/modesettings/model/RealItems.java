package com.didi.sdk.business.core.modesettings.model;

import java.io.Serializable;

/**
 * The real-destination items of the listen-mode settings.
 */
public class RealItems implements Serializable {
    public RealDest realDest;

    /** Listening for orders towards the driver's own destination. */
    public static class RealDest implements Serializable {
    }
}
