/*
 * Endpoint variant whose three URL getters all return null, so its callers receive no payment
 * address.
 */
package wc;

public class NullEndpoints implements Endpoint {
    @Override
    public String getPayUrl() {
        return null;
    }

    @Override
    public String getFallbackPayUrl() {
        return null;
    }

    @Override
    public String getBackupPayUrl() {
        return null;
    }
}
