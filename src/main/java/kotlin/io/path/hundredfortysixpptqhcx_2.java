/*
 * Builds and returns, without throwing, a FileSystemLoopException for the given file string.
 */
package kotlin.io.path;

import java.nio.file.FileSystemLoopException;

public final class hundredfortysixpptqhcx_2 {
    public static FileSystemLoopException hundredfortysixvfqscxo(String str) {
        return new FileSystemLoopException(str);
    }
}
