/*
 * Holds one pay token in memory in a process-wide singleton; the field is volatile so a token
 * saved on one thread is seen by reads on others.
 */
package pay.util;

/**
 * The pay session's token, kept while the app runs.
 */
public class PayTokenStore {
    private static final PayTokenStore INSTANCE = new PayTokenStore();
    private volatile String token;

    public static PayTokenStore getInstance() {
        return INSTANCE;
    }

    public void saveToken(String token) {
        this.token = token;
    }

    public void clearToken() {
        token = null;
    }

    public String getToken() {
        return token;
    }
}
