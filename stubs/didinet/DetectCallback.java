// Stand-in for the network SDK's TLS holder: hands out the platform's default TLS socket factory and trust manager (the same pair for the alternative trust).
package didinet;

import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class DetectCallback {
    private static final DetectCallback INSTANCE = new DetectCallback();

    private X509TrustManager trustManager;
    private SSLSocketFactory socketFactory;

    public static DetectCallback getInstance() {
        return INSTANCE;
    }

    public synchronized TrustManager getTrustManager() {
        if (trustManager == null) {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (TrustManager tm : factory.getTrustManagers()) {
                    if (tm instanceof X509TrustManager) {
                        trustManager = (X509TrustManager) tm;
                        break;
                    }
                }
            } catch (Exception e) {
                return null;
            }
        }
        return trustManager;
    }

    public synchronized SSLSocketFactory getSslSocketFactory() {
        if (socketFactory == null) {
            TrustManager tm = getTrustManager();
            try {
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(null, tm == null ? null : new TrustManager[]{tm}, null);
                socketFactory = context.getSocketFactory();
            } catch (Exception e) {
                return (SSLSocketFactory) SSLSocketFactory.getDefault();
            }
        }
        return socketFactory;
    }

    public SSLSocketFactory getAltSslSocketFactory() {
        return getSslSocketFactory();
    }

    public TrustManager getAltTrustManager() {
        return getTrustManager();
    }
}
