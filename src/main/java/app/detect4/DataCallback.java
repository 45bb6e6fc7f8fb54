/*
 * Callback pair that hands over a raw byte payload on success, or a throwable on failure.
 */
package app.detect4;

import androidx.annotation.NonNull;

/**
 * 数据回调接口
 */
public interface DataCallback {

    class Payload {
        public byte[] data;
    }

    void onSuccess(@NonNull Payload payload);

    void onError(Throwable error);
}
