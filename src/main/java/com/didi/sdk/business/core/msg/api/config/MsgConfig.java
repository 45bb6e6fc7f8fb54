/*
 * Carries the app's three message-center hooks from a builder into one object whose fields are
 * final, so a built config never changes. Each Builder setter stores its argument and returns the
 * builder for chaining, and build copies the three references. A hook the builder was never given
 * stays null in the config.
 */
package com.didi.sdk.business.core.msg.api.config;

/**
 * What the app hands the message center: how to speak and play messages, how to load a page of
 * them and how to make their rows.
 */
public final class MsgConfig {

    public final VoiceCallback voiceCallback;
    public final NetRequestHandler netRequestHandler;
    public final ViewHolderFactory viewHolderFactory;

    private MsgConfig(Builder builder) {
        this.voiceCallback = builder.voiceCallback;
        this.netRequestHandler = builder.netRequestHandler;
        this.viewHolderFactory = builder.viewHolderFactory;
    }

    public static final class Builder {
        private VoiceCallback voiceCallback;
        private NetRequestHandler netRequestHandler;
        private ViewHolderFactory viewHolderFactory;

        public Builder voiceCallback(VoiceCallback callback) {
            this.voiceCallback = callback;
            return this;
        }

        public Builder netRequestHandler(NetRequestHandler handler) {
            this.netRequestHandler = handler;
            return this;
        }

        public Builder viewHolderFactory(ViewHolderFactory factory) {
            this.viewHolderFactory = factory;
            return this;
        }

        /**
         * Each call makes a new config from the builder's values at that moment; later setter
         * calls don't reach configs already built.
         */
        public MsgConfig build() {
            return new MsgConfig(this);
        }
    }
}
