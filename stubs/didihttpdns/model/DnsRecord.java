// Stand-in for the HTTP-DNS SDK's record: a host with its resolved addresses and how long they hold.
package didihttpdns.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A resolved host: its IP addresses and their time to live in seconds.
 */
public class DnsRecord {

    public String host;
    public List<String> ips = new ArrayList<>();
    public long ttl;
    /** When the record was resolved, in milliseconds. */
    public long time = System.currentTimeMillis();

    public DnsRecord() {
    }

    public DnsRecord(String host, List<String> ips, long ttl) {
        this.host = host;
        this.ips = ips == null ? new ArrayList<>() : ips;
        this.ttl = ttl;
    }

    public String getHost() {
        return host;
    }

    @Override
    public String toString() {
        return "DnsRecord{" + host + " " + ips + " ttl=" + ttl + "}";
    }
}
