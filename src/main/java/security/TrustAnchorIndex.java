/*
 * Finds, for a certificate, the trusted certificate that signed it. forTrustManager uses the trust
 * manager's own findTrustAnchorByIssuerAndSignature method through reflection when its class
 * declares one; otherwise it indexes the manager's accepted issuers in TrustedCerts. Both variants
 * return null when no issuer is found. They also define equals and hashCode over their inputs, so
 * indexes built from the same trust manager or the same certificates compare equal.
 */
package security;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.X509TrustManager;
import javax.security.auth.x500.X500Principal;

public abstract class TrustAnchorIndex {
    // Prefers the trust manager's hidden lookup method; falls back to its accepted issuers.
    public static TrustAnchorIndex forTrustManager(X509TrustManager trustManager) {
        try {
            // getDeclaredMethod searches only the trust manager's exact class, not its
            // superclasses, so an inherited method takes the accepted-issuers path.
            Method method = trustManager.getClass().getDeclaredMethod("findTrustAnchorByIssuerAndSignature", X509Certificate.class);
            // Any exception from setAccessible is not caught here and propagates to the caller.
            method.setAccessible(true);
            return new ReflectiveLookup(trustManager, method);
        } catch (NoSuchMethodException e) {
            return fromCertificates(trustManager.getAcceptedIssuers());
        }
    }

    public static TrustAnchorIndex fromCertificates(X509Certificate... certificates) {
        return new TrustedCerts(certificates);
    }

    public abstract X509Certificate findTrustedIssuer(X509Certificate certificate);

    public static final class TrustedCerts extends TrustAnchorIndex {
        public final Map<X500Principal, Set<X509Certificate>> trustedCerts = new LinkedHashMap<>();

        /**
         * Groups certificates by subject name, keeping insertion order; a repeated equal
         * certificate is stored once. Example: two different certificates with subject CN=A give
         * one key, CN=A, mapped to a two-element set.
         */
        public TrustedCerts(X509Certificate... certificates) {
            for (X509Certificate certificate : certificates) {
                X500Principal subjectX500Principal = certificate.getSubjectX500Principal();
                Set<X509Certificate> set = this.trustedCerts.get(subjectX500Principal);
                if (set == null) {
                    set = new LinkedHashSet<>(1);
                    this.trustedCerts.put(subjectX500Principal, set);
                }
                set.add(certificate);
            }
        }

        @Override
        public boolean equals(Object obj) {
            return obj == this || ((obj instanceof TrustedCerts) && ((TrustedCerts) obj).trustedCerts.equals(this.trustedCerts));
        }

        @Override
        public int hashCode() {
            return this.trustedCerts.hashCode();
        }

        @Override
        public X509Certificate findTrustedIssuer(X509Certificate certificate) {
            // Only certificates whose subject equals this certificate's issuer are candidates. The
            // first one whose public key verifies the signature wins, and any verify exception
            // moves on to the next candidate.
            X500Principal issuerX500Principal = certificate.getIssuerX500Principal();
            Set<X509Certificate> set = this.trustedCerts.get(issuerX500Principal);
            if (set == null) {
                return null;
            }
            for (X509Certificate trustedCert : set) {
                try {
                    certificate.verify(trustedCert.getPublicKey());
                    return trustedCert;
                } catch (Exception e) {
                }
            }
            // Reached when the issuer name matched but no candidate's key verified the signature.
            return null;
        }
    }

    public static final class ReflectiveLookup extends TrustAnchorIndex {
        public final Method findMethod;
        public final X509TrustManager trustManager;

        public ReflectiveLookup(X509TrustManager trustManager, Method method) {
            this.findMethod = method;
            this.trustManager = trustManager;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ReflectiveLookup)) {
                return false;
            }
            ReflectiveLookup other = (ReflectiveLookup) obj;
            if (this.trustManager.equals(other.trustManager) && this.findMethod.equals(other.findMethod)) {
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Combines both fields that equals compares, keeping equal objects' hash codes equal.
            return this.trustManager.hashCode() + (this.findMethod.hashCode() * 31);
        }

        @Override
        public X509Certificate findTrustedIssuer(X509Certificate certificate) {
            try {
                // The result is cast to TrustAnchor; a null result means no anchor and becomes a
                // null issuer.
                TrustAnchor trustAnchor = (TrustAnchor) this.findMethod.invoke(this.trustManager, new Object[]{certificate});
                if (trustAnchor != null) {
                    return trustAnchor.getTrustedCert();
                }
                return null;
            } catch (IllegalAccessException e) {
                // Access was granted by setAccessible in forTrustManager, so an access failure is
                // treated as impossible rather than as a missing issuer.
                throw new AssertionError();
            } catch (InvocationTargetException e) {
                // An exception thrown inside the invoked method is reported as "no trusted issuer"
                // instead of propagating.
                return null;
            }
        }
    }
}
