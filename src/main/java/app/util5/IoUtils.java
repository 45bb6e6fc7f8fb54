package app.util5;

import java.io.Closeable;
import java.io.IOException;

public class IoUtils {


    /**
     * Closes 'closeable', ignoring any IOException. Does nothing if 'closeable' is null.
     *
     * @param closeable closeable
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
