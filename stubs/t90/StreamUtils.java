// Stand-in for the resource SDK's stream helper: closes a stream, ignoring a null one and any error.
package t90;

import java.io.Closeable;
import java.io.IOException;

public final class StreamUtils {
    private StreamUtils() {
    }

    public static void close(Closeable stream) {
        if (stream == null) {
            return;
        }
        try {
            stream.close();
        } catch (IOException ignored) {
            // nothing left to release
        }
    }
}
