/*
 * Supplies the default payment host for all three URL roles, so primary, fallback and backup
 * resolve to the same address.
 */
package wc;

public class DefaultEndpoints implements Endpoint {

    @Override
    public String getPayUrl() {
        return "https://pay.main-site.example";
    }

    @Override
    public String getFallbackPayUrl() {
        return "https://pay.main-site.example";
    }

    @Override
    public String getBackupPayUrl() {
        return "https://pay.main-site.example";
    }
}
