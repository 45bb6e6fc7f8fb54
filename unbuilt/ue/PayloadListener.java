package ue;

import app.detect4.DetectData;

/**
 * Receives a single detection payload.
 */
public interface PayloadListener {
    void onResult(DetectData.Payload payload);
}
