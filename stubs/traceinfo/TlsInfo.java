// Stand-in for the network stats SDK's TLS info: the handshake's version and cipher.
package traceinfo;

import okhttp3.Handshake;

public class TlsInfo {
    public final String tlsVersion;
    public final String cipherSuite;

    public TlsInfo(Handshake handshake) {
        tlsVersion = handshake == null ? null : handshake.tlsVersion().javaName();
        cipherSuite = handshake == null ? null : handshake.cipherSuite().javaName();
    }
}
