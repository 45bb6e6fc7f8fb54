// Stand-in for the voice-assistant SDK's native wake-word detector: a plain stand-in that loads a model only if its file exists and never hears the wake word.
package com.xiaoju.didispeech.wake;

import java.io.File;

public class WakeUpJni {
    private static volatile boolean loaded;

    /** 0 when the model file exists, -1 otherwise. */
    public static int initModel(String modelPath) {
        loaded = modelPath != null && new File(modelPath).isFile();
        return loaded ? 0 : -1;
    }

    public static void start() {
    }

    /** Positive on a wake word; the stand-in has no detector, so always 0. */
    public static int detect(byte[] audio, int length) {
        return 0;
    }

    public static void reset() {
    }

    public static void release() {
        loaded = false;
    }
}
