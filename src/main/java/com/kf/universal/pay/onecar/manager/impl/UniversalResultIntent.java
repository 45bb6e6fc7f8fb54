/*
 * The outcome of a pay, which the presenter either emits on its subject or applies directly to its
 * views and callbacks.
 */
package com.kf.universal.pay.onecar.manager.impl;

/**
 * A pay's outcome, published by the presenter to its page.
 */
public abstract class UniversalResultIntent {

    /** The bill is paid. */
    public static final class Paid extends UniversalResultIntent {
    }

    /** The pay was not made: the channel's answer or the server's. */
    public static final class NotPaid extends UniversalResultIntent {
        /**
         * 0 when no pay method exists for the channel or polling ends unpaid; otherwise the
         * channel's or the server's error code.
         */
        public final int code;
        public final String message;

        public NotPaid(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }
}
