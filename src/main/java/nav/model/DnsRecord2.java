/*
 * Plain holder for one DNS record's fields; nothing here sets or checks them.
 */
package nav.model;

public class DnsRecord2 {
    public String host;
    public String alias;
    public String data;
    public long ttl;
    public String userId;
    public String ticket;
}
