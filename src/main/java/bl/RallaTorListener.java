/*
 * A fixed set of three callbacks, built once through its Builder and then read through final
 * fields.
 */
package bl;

import callui.CallLayoutFactory;
import callui.CallStatusListener;
import callui.MsgBoxAction;

/**
 * What the app hands the security-call service: how to build the in-call view, who hears status
 * changes, and what the message button does.
 */
public final class RallaTorListener {

    public final CallLayoutFactory layoutFactory;
    public final CallStatusListener statusListener;
    public final MsgBoxAction msgBoxAction;

    /**
     * Copies the builder's values at build time; one never set stays null, so readers have to
     * allow for a missing one.
     */
    private RallaTorListener(Builder builder) {
        this.layoutFactory = builder.layoutFactory;
        this.statusListener = builder.statusListener;
        this.msgBoxAction = builder.msgBoxAction;
    }

    public static final class Builder {
        private CallLayoutFactory layoutFactory;
        private CallStatusListener statusListener;
        private MsgBoxAction msgBoxAction;

        public Builder layoutFactory(CallLayoutFactory factory) {
            this.layoutFactory = factory;
            return this;
        }

        public Builder statusListener(CallStatusListener listener) {
            this.statusListener = listener;
            return this;
        }

        public Builder msgBoxAction(MsgBoxAction action) {
            this.msgBoxAction = action;
            return this;
        }

        /**
         * Each call makes a new object, so changing the builder afterward does not touch one
         * already built.
         */
        public RallaTorListener build() {
            return new RallaTorListener(this);
        }
    }
}
