/*
 * Static slot for the host's IHeaderProxy, filled by PayProxyHolder.setHeaderProxy; it holds null
 * until set and keeps the last value set.
 */
package com.kf.universal.base.proxy;

import com.kf.universal.base.open.proxy.IHeaderProxy;

public class HeaderProxyHolder {

    public static IHeaderProxy headerProxy;

    public static void setHeaderProxy(IHeaderProxy headerProxy) {
        HeaderProxyHolder.headerProxy = headerProxy;
    }

    public static IHeaderProxy getHeaderProxy() {
        return headerProxy;
    }
}
