/*
 * Builds and returns, without throwing, a FileSystemException from a file string, an other-file
 * string and a reason string.
 */
package kotlin.io.path;

import java.nio.file.FileSystemException;

public final class r_2 {
    public static FileSystemException hundredfortysixvfqscxo(String str, String str2, String str3) {
        return new FileSystemException(str, str2, str3);
    }
}
