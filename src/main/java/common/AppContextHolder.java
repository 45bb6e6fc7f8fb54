/*
 * Returns the application context held by BusinessApi's singleton, for callers without a Context.
 */
package common;

import android.content.Context;

import com.didi.sdk.business.api.BusinessApi;

/**
 * The running application's context, for code that has none at hand.
 */
public class AppContextHolder {

    public static Context getAppContext() {
        return BusinessApi.getInstance().getAppContext();
    }
}
