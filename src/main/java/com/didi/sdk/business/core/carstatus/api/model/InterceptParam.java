/*
 * Pairs an InterceptModel with the listener and the face-verify callback to notify. Only the
 * nested Builder or code in the same package can build one, and the model is passed at build time
 * rather than set on the builder.
 */
package com.didi.sdk.business.core.carstatus.api.model;

import com.didi.sdk.business.core.carstatus.api.interfaces.IDiFaceVerifyResultCallback;

/**
 * An intercept to handle and whom to tell about the outcome.
 */
public class InterceptParam {
    /** Told how the driver answered: the operation, its status and any text entered. */
    public interface InterceptListener {
        void onResult(int operateType, int status, String content);
    }

    public final InterceptModel model;
    /**
     * Null when the builder never set one.
     */
    public final InterceptListener interceptListener;
    public final IDiFaceVerifyResultCallback callback;
    /** Extra values handed to the intercept's dialog. */
    public android.os.Bundle extra;

    /**
     * Copies the builder's fields at construction, so changing the builder afterwards does not
     * affect params already built.
     */
    InterceptParam(Builder b, InterceptModel model) {
        this.model = model;
        this.interceptListener = b.interceptListener;
        this.callback = b.callback;
    }

    public InterceptModel getModel() {
        return model;
    }

    /** Told whether the intercept's face check passed. */
    public IDiFaceVerifyResultCallback getCallback() {
        return callback;
    }

    public static class Builder {
        private InterceptListener interceptListener;
        private IDiFaceVerifyResultCallback callback;

        public Builder setInterceptListener(InterceptListener listener) {
            this.interceptListener = listener;
            return this;
        }

        public Builder setFaceVerifyCallback(IDiFaceVerifyResultCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Each call makes a new param, and an unset listener or callback stays null.
         */
        public InterceptParam build(InterceptModel model) {
            return new InterceptParam(this, model);
        }
    }
}
