/*
 * Sends one CNAME query over UDP and decodes the alias into result. buildQuery uses concat to join
 * a DnsHeader, the label-encoded name from encodeDomain and a DnsQuestion. query then checks the
 * reply's id, answer count and response code. It reads the first answer's data at an offset
 * derived from the name length and passes the labels to parseName. Any failed check or exception
 * leaves result empty, so getResult means something only after query returns.
 */
package g00;

import log.Logger2;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;

public class DnsResolver {
    public String domain;
    public String server;
    public String result = "";

    public DnsResolver(String domain, String server) {
        this.domain = domain;
        this.server = server;
    }

    public static byte[] concat(byte[]... arrays) {
        int totalLength = 0;
        for (int i = 0; i < arrays.length; i++) {
            totalLength += arrays[i].length;
        }
        byte[] combined = new byte[totalLength];

        int pos = 0;
        for (int i = 0; i < arrays.length; i++) {
            System.arraycopy(arrays[i], 0, combined, pos, arrays[i].length);
            pos += arrays[i].length;
        }

        return combined;
    }

    /**
     * The response code is the low four bits of the flags word; for example 0x8183 gives 3.
     */
    public final int getRcode(int flags) {
        return flags & 0xF;
    }

    // turns length-prefixed labels back into a dotted name
    public final void parseName(String raw) {
        char[] chars = raw.toCharArray();
        String name = "";
        int i = 0;

        while (i < chars.length) {
            int count = chars[i++];
            for (int j = i; j < count + i; j++) {
                name += chars[j];
            }
            if (count + i != chars.length) {
                name += '.';
            }
            i += count;
        }
        result = name;
    }

    public String getResult() {
        return result;
    }

    public final byte[] buildQuery(String domain, short type) {
        byte[][] parts = new byte[3][];
        DnsHeader header = new DnsHeader();
        // Bits 6 and 7, counted from the top, give flags 0x0300.
        header.setFlag(6);
        header.setFlag(7);
        // One question, and no answer, authority or additional records.
        header.setRecord((short) 0, (short) 1);
        header.setRecord((short) 1, (short) 0);
        header.setRecord((short) 2, (short) 0);
        header.setRecord((short) 3, (short) 0);
        // Class 1 is the Internet class.
        DnsQuestion q = new DnsQuestion(type, (short) 1);
        byte[] d = encodeDomain(domain).getBytes();
        parts[0] = header.toBytes();
        parts[1] = d;
        parts[2] = q.toBytes();
        return concat(parts);
    }

    // turns a dotted name into length-prefixed labels ending with a zero byte
    public final String encodeDomain(String domain) {
        // Example: "a.com" becomes 1 'a' 3 'com' 0, seven chars, which is exactly the domain
        // length plus two.
        char[] output = new char[domain.length() + 2];
        int pos = 0;
        String input = domain + ".";
        char[] chars = input.toCharArray();
        int lastDot = 0;
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == '.') {
                output[pos++] = (char) (i - lastDot);
                while (lastDot < i) {
                    output[pos++] = chars[lastDot++];
                }
                lastDot++;
            }
        }
        output[pos] = 0;
        return String.valueOf(output);
    }

    public void query() {
        DatagramSocket socket = null;
        try {
            // The encoded name is raw + 2 bytes long, and the offsets into the reply are derived
            // from that.
            int raw = domain.length();
            // query type 5 is CNAME
            byte[] query = buildQuery(domain, (short) 5);
            socket = new DatagramSocket();
            DatagramPacket packet = new DatagramPacket(query, query.length, new InetSocketAddress(server, 53));
            socket.send(packet);
            // 512 bytes is the classic UDP DNS message limit, and longer replies are cut off.
            byte[] data = new byte[512];
            DatagramPacket response = new DatagramPacket(data, data.length);
            socket.receive(response);
            data = response.getData();
            if (data == null) return;
            ByteReader reader = new ByteReader(data);
            reader.setPosition(0);
            int id = reader.readUnsignedShort();
            // Discards a reply whose id differs from the one sent.
            if (id != (((query[0] & 0xFF) << 8) | (query[1] & 0xFF))) return;
            reader.setPosition(2);
            int h = reader.readUnsignedShort();
            reader.setPosition(6);
            // Offset 6 holds the answer count, and no answers means no alias.
            int rc = reader.readUnsignedShort();
            if (rc == 0) return;
            if (getRcode(h) != 0) return;
            // The offset adds the 12-byte header, the raw + 2 name, the 4-byte question and a
            // 2-byte compressed answer name, type, class and 4-byte TTL, which lands on the data
            // length. Example: "a.com" gives 33.
            reader.setPosition(raw + 28);
            int len = reader.readUnsignedShort();
            byte[] bytes = new byte[len];
            System.arraycopy(data, raw + 30, bytes, 0, len);
            int l = bytes.length;
            byte a = bytes[l - 2];
            byte b = bytes[l - 1];
            // 0xC0 marks a compressed name pointing back into the packet
            if (a == (byte) 0xC0) {
                // The last byte is an offset into the packet where the remaining labels start with
                // a length byte.
                reader.setPosition(b);
                int n = reader.readUnsignedByte();
                while (data[reader.getPosition() + n] != 0) n++;
                byte[] combined = new byte[l - 2 + n + 1];
                System.arraycopy(bytes, 0, combined, 0, l - 2);
                System.arraycopy(data, reader.getPosition() - 1, combined, l - 2, n + 1);
                String name = new String(combined);
                parseName(name);
            } else {
                // Drops the trailing zero byte before decoding.
                parseName(new String(bytes, 0, l - 1));
            }
        } catch (Exception e) {
            Logger2.log("cname : " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (socket != null) socket.close();
        }
    }
}
