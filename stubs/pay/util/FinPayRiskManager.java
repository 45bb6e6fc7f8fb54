// Stand-in for the payment SDK's risk module: no password-encryption key is had here, so it answers none.
package pay.util;

import android.content.Context;

import com.fin.pay.pay.model.FinPayEncKey;

public class FinPayRiskManager {
    private static final FinPayRiskManager INSTANCE = new FinPayRiskManager();

    public static FinPayRiskManager getInstance(Context context) {
        return INSTANCE;
    }

    /** The server's key for encrypting the pay password: none. */
    public FinPayEncKey getEncKey() {
        return null;
    }
}
