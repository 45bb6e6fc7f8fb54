// Stand-in for the HTTP-DNS SDK's host record: the host, its addresses and TTL, judged against the time the record was made.
package com.didiglobal.lolly.data;

import java.util.ArrayList;
import java.util.List;

public class DnsRecord {
    public String host = "";
    /** Seconds the addresses may be used. */
    public long ttl;
    public List<IpRecord> ips = new ArrayList<>();
    /** Set by the server when the addresses must not be used any more. */
    public boolean forceAbandon;
    public long createTime = System.currentTimeMillis();

    public List<IpRecord> ipRecords() {
        return ips == null ? new ArrayList<>() : ips;
    }

    /** Within the TTL. */
    public boolean isValid() {
        return System.currentTimeMillis() - createTime < ttl * 1000L;
    }

    /** Within twice the TTL, the grace time in which an expired record may still be served. */
    public boolean isSoftValid() {
        return System.currentTimeMillis() - createTime < ttl * 2000L;
    }

    public boolean needForceAbandon() {
        return forceAbandon;
    }
}
