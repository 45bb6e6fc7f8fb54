/*
 * Checks a peer's certificate chain for a hostname and returns a chain, or throws
 * SSLPeerUnverifiedException. forTrustManager gets its verifier from the platform layer;
 * fromCertificates indexes the given certificates with TrustAnchorIndex.
 */
package security;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

import platform.PlatformSupport;

public abstract class ChainVerifier {
    public static ChainVerifier forTrustManager(X509TrustManager trustManager) {
        return PlatformSupport.get().createChainVerifier(trustManager);
    }

    public static ChainVerifier fromCertificates(X509Certificate... certificates) {
        return new app.security2.CertificateChainCleaner(TrustAnchorIndex.fromCertificates(certificates));
    }

    public abstract List<Certificate> verifyChain(List<Certificate> chain, String peerHostname) throws SSLPeerUnverifiedException;
}
