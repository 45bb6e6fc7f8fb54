/*
 * Listener told when work starts, then given either a result holding bytes and a file list, or an
 * exception.
 */
package app.detect4;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.List;

/**
 * 结果回调
 */
public interface ResultCallback {

    class Result2 {
        //结果数据
        public byte[] bytes;
        public List<File> files;
    }

    void onStart();

    void onSuccess(@NonNull Result2 result);

    void onError(Exception error);
}
