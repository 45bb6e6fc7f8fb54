// Stand-in for the voice-assistant SDK's native command-word recognizer: loads a model only if its file exists and recognises no word in the audio it is fed.
package com.xiaoju.didispeech.jni;

import java.io.File;

public class WordJni {
    private static volatile boolean loaded;

    /** init: 0 when the model file exists, -1 otherwise. */
    public static int hundredfortysixrvseh(String modelPath) {
        loaded = modelPath != null && new File(modelPath).isFile();
        return loaded ? 0 : -1;
    }

    /** recognize */
    public static String hundredfortysixvfqscxo(byte[] pcm, int length, boolean lastPackage) {
        return recognize(pcm, length, lastPackage);
    }

    /** The word heard in the audio, or null; the stand-in has no recognizer, so always null. */
    public static String recognize(byte[] pcm, int length, boolean lastPackage) {
        return null;
    }

    public static void reset() {
    }

    public static void release() {
        loaded = false;
    }
}
