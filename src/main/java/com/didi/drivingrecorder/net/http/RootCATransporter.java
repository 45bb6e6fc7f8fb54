/*
 * Supplies the socket and TLS objects used by the transport layer. On each call it reads
 * NetConfig.useAltTrust to choose between the alternate and default SSL socket factory and trust
 * manager of the DetectCallback singleton.
 */
package com.didi.drivingrecorder.net.http;

import didinet.DetectCallback;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import transport.Transporter;

import network.NetConfig;

public class RootCATransporter implements Transporter {

    @Override
    public HostnameVerifier getHostnameVerifier() {
        return null;
    }

    @Override
    public SSLSocketFactory getSslSocketFactory() {
        if (NetConfig.useAltTrust){
            return DetectCallback.getInstance().getAltSslSocketFactory();
        }else
        return DetectCallback.getInstance().getSslSocketFactory();
    }

    @Override
    public SocketFactory getSocketFactory() {
        // Plain sockets always use the default factory, whatever the trust flag says.
        return SocketFactory.getDefault();
    }

    @Override
    public TrustManager getTrustManager() {
        if (NetConfig.useAltTrust){
            return DetectCallback.getInstance().getAltTrustManager();
        }else
        return DetectCallback.getInstance().getTrustManager();
    }
}
