// Stand-in for the HTTP stack's platform: verifies certificate chains against the trust manager's accepted issuers.
package platform;

import javax.net.ssl.X509TrustManager;

import app.security2.CertificateChainCleaner;
import security.ChainVerifier;
import security.TrustAnchorIndex;

public class PlatformSupport {
    private static final PlatformSupport INSTANCE = new PlatformSupport();

    public static PlatformSupport get() {
        return INSTANCE;
    }

    public ChainVerifier createChainVerifier(X509TrustManager trustManager) {
        return new CertificateChainCleaner(TrustAnchorIndex.forTrustManager(trustManager));
    }
}
