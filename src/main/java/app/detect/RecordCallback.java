/*
 * Receives a recording's start, byte chunks, completion with a file list and bytes, and Exception
 * and Throwable failures.
 */
package app.detect;

import java.io.File;
import java.util.List;

public interface RecordCallback {
    void onData(byte[] data);

    void onFatal(Throwable throwable);

    void onComplete(List<File> files, byte[] data);

    void onError(Exception e);

    void onStart();
}
