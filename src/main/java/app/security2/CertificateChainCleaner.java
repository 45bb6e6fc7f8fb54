package app.security2;

import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import security.ChainVerifier;
import security.TrustAnchorIndex;

/**
 * A certificate cleaner that builds a verified chain from the leaf certificate up to a trusted
 * certificate.
 *
 * <ul>
 *     <li>If a certificate was signed by a trusted certificate, that trusted certificate is appended;
 *         a self-signed trusted certificate ends the chain.
 *     <li>Otherwise the signing certificate is taken from the remaining certificates of the peer.
 *     <li>A chain that never reaches a trusted certificate is rejected.
 * </ul>
 */
public final class CertificateChainCleaner extends ChainVerifier {
    /**
     * Caps the loop at nine rounds; a chain still unresolved after nine links is rejected as too
     * long.
     */
    public static final int MAX_CHAIN_LENGTH = 9;
    public final TrustAnchorIndex trustRoots;

    public CertificateChainCleaner(TrustAnchorIndex trustRoots) {
        this.trustRoots = trustRoots;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }

        if (!(other instanceof CertificateChainCleaner)) {
            return false;
        }

        CertificateChainCleaner that = (CertificateChainCleaner) other;
        return that.trustRoots.equals(this.trustRoots);
    }

    @Override
    public int hashCode() {
        return trustRoots.hashCode();
    }

    /**
     * A name match is checked first so the signature check runs only for a plausible issuer; any
     * verification failure reads as "not signed by".
     */
    public final boolean signedBy(X509Certificate certificate, X509Certificate signedByCertificate) {
        try {
            if (!certificate.getIssuerDN().equals(signedByCertificate.getSubjectDN())) {
                return false;
            }
            certificate.verify(signedByCertificate.getPublicKey());
            return true;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    @Override
    public List<Certificate> verifyChain(List<Certificate> chain,
                                                   String hostname) throws SSLPeerUnverifiedException {
        // Collect a list of everything under test.
        Deque<Certificate> queue = new ArrayDeque<>(chain);
        List<Certificate> result = new ArrayList<>();
        // The leaf is always the first certificate of the peer chain; an empty chain throws here
        // instead of yielding an empty result.
        result.add(queue.removeFirst());
        boolean foundTrustedCertificate = false;

        checkingChain:
        for (int c = 0; c < MAX_CHAIN_LENGTH; c++) {
            X509Certificate toVerify = (X509Certificate) result.get(result.size() - 1);

            // If this cert has been signed by a trusted cert, use that. Add the trusted certificate
            // to the end of the result only if it is not already there.
            X509Certificate trustedCert = trustRoots.findTrustedIssuer(toVerify);
            if (trustedCert != null) {
                // A leaf that is itself the trusted certificate is not appended twice; later links
                // always get the trusted issuer appended.
                if (result.size() > 1 || !toVerify.equals(trustedCert)) {
                    result.add(trustedCert);
                }
                // Only a self-signed trusted certificate ends the walk; a trusted intermediate
                // keeps climbing toward its own root.
                if (signedBy(trustedCert, trustedCert)) {
                    return result; // The self-signed cert is a root CA. We're done.
                }
                foundTrustedCertificate = true;
                // Continues from the trusted certificate just appended, so its issuer is looked up
                // next.
                continue;
            }

            // If this cert has been signed by a cert in the chain, add it. If we find more
            // than one signing cert in the chain, dedup them by taking the first match.
            for (Iterator<Certificate> i = queue.iterator(); i.hasNext(); ) {
                X509Certificate signingCert = (X509Certificate) i.next();
                if (signedBy(toVerify, signingCert)) {
                    // Removing the match keeps each peer certificate in the result at most once,
                    // so a signing loop cannot repeat.
                    i.remove();
                    result.add(signingCert);
                    continue checkingChain;
                }
            }

            // We've reached the end of the chain. If any cert in the chain is trusted, we're good.
            if (foundTrustedCertificate) {
                // Running out of peer signers after a trusted intermediate is accepted, and the
                // chain ends there.
                return result;
            }

            // We've reached the end of the chain, but haven't found a trust anchor.
            throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + toVerify);
        }

        // We've gone too deep. This chain's too long!
        throw new SSLPeerUnverifiedException("Certificate chain too long: " + result);
    }

}
