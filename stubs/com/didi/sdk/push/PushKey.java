// Stand-in for the push channel's listener key: which message type (and app-push sub-type) a listener receives.
package com.didi.sdk.push;

public interface PushKey {
    long generateKey();

    final class Creator {
        /** App pushes are keyed under this message type with their own sub-type. */
        public static final int APP_PUSH_MSG_TYPE = 1;

        private Creator() {
        }

        public static PushKey createPushMsgKey(final int msgType) {
            return () -> ((long) msgType) << 32;
        }

        public static PushKey createAppPushMsgKey(final int appPushType) {
            return () -> (((long) APP_PUSH_MSG_TYPE) << 32) | (appPushType & 0xFFFFFFFFL);
        }
    }
}
