// Stand-in: skeleton.
package didihttpdns.model;

public class DnsRecord {
}
