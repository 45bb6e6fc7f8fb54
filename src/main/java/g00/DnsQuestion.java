/*
 * Encodes the fixed tail of a DNS question as four bytes, the type and then the class, each
 * big-endian.
 */
package g00;

public class DnsQuestion {
    public short type;
    public short qclass;

    public DnsQuestion(short type, short qclass) {
        this.type = type;
        this.qclass = qclass;
    }

    public byte[] toBytes() {
        byte[] bytes = new byte[4];
        bytes[0] = (byte) (type >> 8);
        bytes[1] = (byte) type;
        bytes[2] = (byte) (qclass >> 8);
        bytes[3] = (byte) qclass;
        return bytes;
    }
}
