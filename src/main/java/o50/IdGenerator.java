/*
 * Builds 32-character hex identifiers from 16 bytes. In order, these are four address bytes (four
 * random bytes when no address is given), the current time in seconds, the process id and a shared
 * counter, each written most-significant byte first.
 */
package o50;

import com.peltelin.driver.util.HookUtil;

import java.net.InetAddress;
import java.security.SecureRandom;
import java.util.concurrent.atomic.AtomicInteger;

public final class IdGenerator {

    /**
     * Masking with 0xff turns a negative byte into its unsigned value, so each byte prints as
     * exactly two digits, e.g. -1 gives "ff".
     */
    public static final String toHex(final byte[] input) {
        final StringBuilder sb = new StringBuilder();
        for (int b: input)
            sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }

    /**
     * Seeded from SecureRandom rather than 0 and shared by every call; getAndIncrement wraps from
     * the maximum int to the minimum.
     */
    public static final AtomicInteger counter = new AtomicInteger(new SecureRandom().nextInt());

    public static String generateId(InetAddress localHost) {
        // generate a unique 32 character hex string from 16 bytes
        // uses address bytes (random 4 bytes without address) + current timestamp (4 bytes) + process id (4 bytes) + counter (4 bytes)
        final byte[] ipBytes;
        byte[] bytes = new byte[16];
        if (localHost != null) {
            ipBytes = HookUtil.getAddress(localHost);
        } else {
            ipBytes = new byte[4];
            new SecureRandom().nextBytes(ipBytes);
        }
        // The timestamp, pid and counter are written after this copy, so for any address up to 16
        // bytes only its first four bytes survive.
        System.arraycopy(ipBytes, 0, bytes, 0, ipBytes.length);
        // Seconds since the epoch, truncated to an int before its four bytes are taken.
        int v = (int) (System.currentTimeMillis()/ 1000L);
        bytes[4] = (byte) ((v >> 24) & 0xFF);
        bytes[5] = (byte) ((v >> 16) & 0xFF);
        bytes[6] = (byte) ((v >> 8) & 0xFF);
        bytes[7] = (byte) ((v >> 0) & 0xFF);
        v = android.os.Process.myPid();
        bytes[8] = (byte) ((v >> 24) & 0xFF);
        bytes[9] = (byte) ((v >> 16) & 0xFF);
        bytes[10] = (byte) ((v >> 8) & 0xFF);
        bytes[11] = (byte) ((v >> 0) & 0xFF);
        v = counter.getAndIncrement();
        bytes[12] = (byte) ((v >> 24) & 0xFF);
        bytes[13] = (byte) ((v >> 16) & 0xFF);
        bytes[14] = (byte) ((v >> 8) & 0xFF);
        bytes[15] = (byte) ((v >> 0) & 0xFF);
        return toHex(bytes);
    }
}
