/*
 * Wraps an SSLSocketFactory. Every socket is created by a delegate factory, first taken from the
 * given SSLContext, and its enabled protocols are then set to TLSv1.1 and TLSv1.2. Cipher-suite
 * queries pass straight to the delegate. setDelegate swaps the underlying factory, and only
 * sockets created after the swap use the new one.
 */
package security;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class TlsSocketFactory extends SSLSocketFactory {
    public SSLSocketFactory delegate;

    public TlsSocketFactory(SSLContext sslContext) {
        this.delegate = sslContext.getSocketFactory();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // This is the layered form over an already-connected socket; per the SSLSocketFactory
        // contract, autoClose decides whether closing the TLS socket also closes the wrapped one.
        return enableTls12(this.delegate.createSocket(socket, host, port, autoClose));
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return this.delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return this.delegate.getSupportedCipherSuites();
    }

    public void setDelegate(SSLSocketFactory socketFactory) {
        this.delegate = socketFactory;
    }

    // Restricts SSL sockets to TLSv1.1 and TLSv1.2; failures are ignored.
    public final Socket enableTls12(Socket socket) {
        // The double negative reduces to: act only on a non-null SSLSocket; null or plain sockets
        // come back unchanged.
        if (!(socket == null || !(socket instanceof SSLSocket))) {
            // If the socket rejects this protocol list, it keeps whatever protocols the delegate
            // enabled.
            try {
                ((SSLSocket) socket).setEnabledProtocols(new String[]{"TLSv1.1", "TLSv1.2"});
            } catch (Exception unused) {
            }
        }
        // The same socket object is returned, so the overloads above hand back exactly what the
        // delegate created.
        return socket;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        return enableTls12(this.delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException, UnknownHostException {
        return enableTls12(this.delegate.createSocket(host, port, localAddress, localPort));
    }

    @Override
    public Socket createSocket(InetAddress address, int port) throws IOException {
        return enableTls12(this.delegate.createSocket(address, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTls12(this.delegate.createSocket(address, port, localAddress, localPort));
    }
}
