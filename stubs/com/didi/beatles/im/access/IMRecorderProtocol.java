// Stand-in for the IM SDK's microphone arbitration: the user with the lowest level number holds the recorder; handlers are told when it is taken or freed.
package com.didi.beatles.im.access;

import java.util.concurrent.CopyOnWriteArrayList;

public class IMRecorderProtocol {
    public static final int LEVEL_NONE = Integer.MAX_VALUE;

    private static final IMRecorderProtocol INSTANCE = new IMRecorderProtocol();

    /** The level now holding the recorder; LEVEL_NONE when free. */
    private static volatile int currentUseLevel = LEVEL_NONE;

    private final CopyOnWriteArrayList<IIMRecorderProtocolHandler> handlers = new CopyOnWriteArrayList<>();

    public interface IIMRecorderProtocolHandler {
        int getLevel();

        void onRecorderAcquired();

        void onRecorderReleased(int level);
    }

    public static IMRecorderProtocol getInstance() {
        return INSTANCE;
    }

    public static int getCurrentUseLevel() {
        return currentUseLevel;
    }

    public void registerRecorderProtocolHandler(IIMRecorderProtocolHandler handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void unRegisterRecorderProtocolHandler(IIMRecorderProtocolHandler handler) {
        handlers.remove(handler);
    }

    /** Takes the recorder when it is free or held by a lower-priority (higher-number) level. */
    public void requireRecorder(int level) {
        if (level <= currentUseLevel) {
            currentUseLevel = level;
            for (IIMRecorderProtocolHandler h : handlers) {
                h.onRecorderAcquired();
            }
        }
    }

    public void releaseRecorder(int level) {
        if (currentUseLevel == level) {
            currentUseLevel = LEVEL_NONE;
            for (IIMRecorderProtocolHandler h : handlers) {
                h.onRecorderReleased(level);
            }
        }
    }
}
