// Stand-in for the network stats SDK's route info: proxy, protocol and address of a call's route, and whether its connection was the same as before.
package traceinfo;

import java.net.InetAddress;
import java.net.Proxy;

import okhttp3.Connection;
import okhttp3.Protocol;

public class RouteInfo {
    public final Proxy proxy;
    public final Protocol protocol;
    public final InetAddress address;
    public final boolean sameConnection;

    public RouteInfo(Proxy proxy, Protocol protocol, InetAddress address) {
        this.proxy = proxy;
        this.protocol = protocol;
        this.address = address;
        this.sameConnection = false;
    }

    public RouteInfo(Connection connection, boolean sameConnection) {
        this.proxy = connection.route().proxy();
        this.protocol = connection.protocol();
        this.address = connection.route().socketAddress().getAddress();
        this.sameConnection = sameConnection;
    }
}
