/*
 * Process-wide singleton that lazily obtains a token object from a static factory, registers a
 * state checker on it once, and exposes its string value.
 */
package security.token;

import android.content.Context;

public class TokenManager {

    public static final String WAF_BLOCK_KEY = "pub_tech_native_waf_block_501_bt";

    public com.didi.security.uuid.newtoken.hundredfortysixvfqscxo_2 token;

    public static class Holder {
        /**
         * Single shared instance, created when Holder is first loaded.
         */
        public static final TokenManager INSTANCE = new TokenManager();

        public static TokenManager getInstance() {
            return INSTANCE;
        }
    }

    public static TokenManager get() {
        return Holder.getInstance();
    }

    public synchronized void init(Context context) {
        loadToken();
    }

    public String getUid() {
        return "";
    }

    public synchronized void loadToken() {
        // Early return keeps the factory call and listener registration to at most once per
        // instance; synchronized stops concurrent callers from racing here.
        if (token != null) return;
        token = com.didi.security.uuid.newtoken.hundredfortysixvfqscxo_2.hundredfortysixxjszjwu();
        if (token != null) {
            // Registered only for a non-null token, since registerListener dereferences token.
            registerListener();
        }
    }

    public String getToken() {
        // Returns an empty string until a token has been loaded.
        return token != null ? token.hundredfortysixpqcddpe() : "";
    }

    public final void registerListener() {
        // The checker reports ready and enabled unconditionally.
        token.hundredfortysixfsebrivbc(new app.store.StateChecker() {
            @Override
            public boolean isReady() {
                return true;
            }

            @Override
            public boolean isEnabled() {
                return true;
            }
        });
    }

    public String getSessionId() {
        return "";
    }
}
