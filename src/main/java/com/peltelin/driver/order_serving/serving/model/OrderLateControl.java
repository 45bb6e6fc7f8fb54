/*
 * Holds the server's lateness times and four texts, for driver and passenger, not late and late;
 * nothing in the class decides lateness.
 */
package com.peltelin.driver.order_serving.serving.model;

import java.io.Serializable;

/**
 * Gson model of the lateness rules of a pickup: when the driver and the passenger count as late,
 * and the texts shown before and after. Times are in seconds since the epoch.
 */
public class OrderLateControl implements Serializable {

    /** The server's time when the rules were sent. */
    public int currentTime;
    /** From this time on the driver is late. */
    public int dLateTime;
    /** When the driver arrived. */
    public int dArrivedTime;
    /** From this time on the passenger is late. */
    public int pLateTime;
    /**
     * Texts for the driver not yet late, the driver late, the passenger not yet late and the
     * passenger late, in that order.
     */
    public LateText dNoLateText;
    public LateText dLateText;
    public LateText psgNoLateText;
    public LateText psgLateText;

    /** A text shown to the driver, with an optional time hint. */
    public static class LateText implements Serializable {
        public String message;
        public String timeHint;
    }

    /**
     * Lists only the four times and leaves the texts out of logs.
     */
    @Override
    public String toString() {
        return "OrderLateControl{currentTime=" + currentTime + ", dLateTime=" + dLateTime
                + ", dArrivedTime=" + dArrivedTime + ", pLateTime=" + pLateTime + "}";
    }
}
