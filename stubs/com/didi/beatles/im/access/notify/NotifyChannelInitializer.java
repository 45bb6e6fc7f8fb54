// Stand-in for the IM SDK's channel set-up hook, run before each app channel is made; the stand-in has no channels of its own to prepare.
package com.didi.beatles.im.access.notify;

public final class NotifyChannelInitializer {

    private NotifyChannelInitializer() {
    }

    public static void init() {
    }
}
