/*
 * Holds one static ParamsProvider that builds a map of named parameters from a Context. Setting it
 * replaces the earlier provider, and it is null until set.
 */
package app.provider;

import android.content.Context;

import java.util.HashMap;

public class ParamsHolder {

    public interface ParamsProvider {
        HashMap<String,Object> buildParams(Context context);
    }

    public static ParamsProvider provider = null;

    public static void setProvider(ParamsProvider provider) {
        ParamsHolder.provider = provider;
    }

    public static ParamsProvider getProvider() {
        return provider;
    }

}
