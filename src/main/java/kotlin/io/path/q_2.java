/*
 * Builds and returns, without throwing, a NoSuchFileException from a file string, an other-file
 * string and a reason string.
 */
package kotlin.io.path;

import java.nio.file.NoSuchFileException;

public final class q_2 {
    public static NoSuchFileException hundredfortysixvfqscxo(String str, String str2, String str3) {
        return new NoSuchFileException(str, str2, str3);
    }
}
