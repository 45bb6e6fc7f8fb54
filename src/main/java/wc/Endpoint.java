/*
 * Contract for the primary, fallback and backup payment URLs that an environment provides.
 */
package wc;

public interface Endpoint {
    String getPayUrl();
    String getFallbackPayUrl();
    String getBackupPayUrl();
}
