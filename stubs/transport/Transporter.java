// Stand-in for the network foundation's transport contract: the TLS and socket factories a client connects with.
package transport;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public interface Transporter {
    HostnameVerifier getHostnameVerifier();

    SSLSocketFactory getSslSocketFactory();

    SocketFactory getSocketFactory();

    TrustManager getTrustManager();
}
