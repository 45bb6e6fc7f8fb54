/*
 * Builds and returns, without throwing, a FileSystemException for the given file string.
 */
package kotlin.io.path;

import java.nio.file.FileSystemException;

public final class hundredfortysixulwlcj_2 {
    public static FileSystemException hundredfortysixvfqscxo(String str) {
        return new FileSystemException(str);
    }
}
