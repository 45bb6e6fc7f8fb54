/*
 * Endpoint variant that points all three roles at the same wallet web path on the wallet payment
 * host, so fallback and backup add no alternative.
 */
package wc;

public class WalletEndpoints implements Endpoint {
    @Override
    public String getPayUrl() {
        return "https://pay.wallet-site.example/web_wallet";
    }

    @Override
    public String getFallbackPayUrl() {
        return "https://pay.wallet-site.example/web_wallet";
    }

    @Override
    public String getBackupPayUrl() {
        return "https://pay.wallet-site.example/web_wallet";
    }
}
