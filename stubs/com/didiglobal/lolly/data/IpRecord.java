// Stand-in for the HTTP-DNS SDK's resolved address of a host.
package com.didiglobal.lolly.data;

public class IpRecord {
    public String ip = "";

    public String ip() {
        return ip == null ? "" : ip;
    }
}
