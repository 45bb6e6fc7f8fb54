/*
 * Holds a single static HeaderProvider that supplies a map of header names to values. It is null
 * until set, and setting replaces it.
 */
package app.provider;

import java.util.HashMap;

public class HeaderHolder {

    public interface HeaderProvider {
        HashMap<String,String> getHeaders();
    }

    public static HeaderProvider provider = null;

    public static void setProvider(HeaderProvider provider) {
        HeaderHolder.provider = provider;
    }

    public static HeaderProvider getProvider() {
        return provider;
    }

}
