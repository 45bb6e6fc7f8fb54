// Stand-in for the pay SDK's password-encryption key store: the latest key the server sent.
package util;

import android.content.Context;

import com.fin.pay.pay.model.FinPayEncKey;

public class EncKeyManager {
    private static EncKeyManager instance;

    private FinPayEncKey encKey;

    public static synchronized EncKeyManager getInstance(Context context) {
        if (instance == null) {
            instance = new EncKeyManager();
        }
        return instance;
    }

    public FinPayEncKey getEncKey() {
        return encKey;
    }

    public void setEncKey(FinPayEncKey encKey) {
        this.encKey = encKey;
    }

    /** A key is used until the server asks for a new one; with none there is nothing to use. */
    public boolean isExpired() {
        return encKey == null;
    }
}
