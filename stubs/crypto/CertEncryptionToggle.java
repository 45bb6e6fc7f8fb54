// Stand-in for the network security SDK's certificate switch: leaves the client builder as it is (no pinning here).
package crypto;

/**
 * Applies the certificate settings to an RPC client builder. The stand-in has no certificates
 * to add, so the builder goes on unchanged.
 */
public class CertEncryptionToggle {

    public static <B> B applyCertificateEncryption(B builder) {
        return builder;
    }
}
