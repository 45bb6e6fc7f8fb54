/*
 * Callback that receives one DataCallback.Payload through onResult.
 */
package ue;

import app.detect4.DataCallback;

public interface PayloadListener {
    void onResult(DataCallback.Payload payload);
}
