// Stand-in for the map router's connection record: the host, user, alias and ticket its reports are sent under.
package dns;

public class DnsRecord {
    public String host;
    public String userId;
    public String alias;
    public String ticket;
}
