/*
 * Lazily makes one random id per process and returns that same id on every later call.
 */
package suuid;

import java.util.UUID;

/**
 * The install's session id, made once per process.
 */
public final class SuuidUtil {
    private static volatile String suuid;

    private SuuidUtil() {
    }

    public static String getSuuid() {
        if (suuid == null) {
            synchronized (SuuidUtil.class) {
                // The second check inside the lock stops two threads from both making an id.
                if (suuid == null) {
                    // A 36-character UUID with its four dashes removed leaves 32 upper-case hex
                    // characters.
                    suuid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
                }
            }
        }
        return suuid;
    }
}
