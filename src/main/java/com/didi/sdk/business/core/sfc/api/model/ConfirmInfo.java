/*
 * Holds the choices offered before a carpool trip is published: a titled list of cars and one
 * block of seat counts. The public fields and the getters expose the same values, so either can be
 * read.
 */
package com.didi.sdk.business.core.sfc.api.model;

import java.io.Serializable;
import java.util.List;

/**
 * What the driver confirms before publishing a carpool trip: the car to take and the seats.
 */
public class ConfirmInfo implements Serializable {
    public String title;
    public List<CarItem> carItems;
    public SeatInfo seatInfo;

    public SeatInfo getSeatInfo() {
        return seatInfo;
    }

    /** A car the driver can choose. */
    public static class CarItem implements Serializable {
        public String id;
        public String title;
    }

    /** Seats offered: the default and the most the driver may offer. */
    public static class SeatInfo implements Serializable {
        public String title;
        public Integer seatCount;
        public Integer defaultSeatCount;
        /**
         * These counts are boxed Integers, so an absent value stays null. Check for null before
         * unboxing getMaxSeatCount or getDefaultSeatCount.
         */
        public Integer maxSeatCount;

        public Integer getDefaultSeatCount() {
            return defaultSeatCount;
        }

        public Integer getMaxSeatCount() {
            return maxSeatCount;
        }
    }
}
