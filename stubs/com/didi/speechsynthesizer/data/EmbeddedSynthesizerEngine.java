// Stand-in for the embedded speech-synthesis engine's model store: a plain stand-in that has no models, so checks report them missing.
package com.didi.speechsynthesizer.data;

public class EmbeddedSynthesizerEngine {
    public static final int MODEL_MISSING = -1;

    /** 0 when the model's files check out; the stand-in has no models. */
    public static int checkModelMd5(String modelId) {
        return MODEL_MISSING;
    }

    /** The configured value (e.g. a model path) for the key; none is configured. */
    public static String getModelConfig(String key) {
        return null;
    }
}
