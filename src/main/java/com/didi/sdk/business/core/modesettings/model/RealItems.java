/*
 * Holds only realDest, whose type declares no fields, so it can carry nothing beyond being present
 * or null.
 */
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

    /** One destination level: its title and description, and selected (1) or not (0). */
    public static class IsDirect implements Serializable {
        public String title;
        public String desc;
        /**
         * selected is a primitive int, so an absent value reads as 0, meaning not selected.
         */
        public int selected;
    }
}
