/*
 * Lays out the 16 bytes as follows: bytes 0–3 hold an address (or random bytes), 4–7 the
 * big-endian timestamp, 8–11 the pid with its top two bytes zero, 12–14 the low 24 bits of a
 * process-wide sequence, and 15 the low byte of count. The result is 32 hex characters. The
 * interface and address filters feed findLocalAddress, which picks the first IPv4 address on a
 * non-loopback, non-virtual interface.
 */
package q30;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Builds 16-byte ids from the local IPv4 address, a timestamp, the pid, a sequence and a count, as hex.
 */
public class IdFactory {
    /**
     * The counter starts at a random int and getAndIncrement hands each concurrent caller a
     * distinct value. Only the low 24 bits are used, so the id field repeats every 16,777,216
     * calls.
     */
    public static final AtomicInteger sequence = new AtomicInteger(new SecureRandom().nextInt());
    /**
     * Resolved once when the class loads. If it is null, generateId repeats the lookup on every
     * call.
     */
    public static final InetAddress localAddress = findLocalAddress();

    public static final NetworkInterface[] listNetworkInterfaces() {
        try {
            final List<NetworkInterface> list = Collections.list(NetworkInterface.getNetworkInterfaces());
            // Any exception, including one from a null enumeration, yields null instead of
            // propagating.
            return list == null ? null : list.toArray(new NetworkInterface[list.size()]);
        } catch (Exception e) {
            return null;
        }
    }

    public static String generateId(int timestampSeconds, int count) {
        final byte[] arr = new byte[16];
        byte[] bb;
        final InetAddress inetAddress = null == localAddress ? findLocalAddress() : localAddress;

        if (null != inetAddress) {
            bb = com.peltelin.driver.util.HookUtil.getAddress(inetAddress);
        } else {
            // Without an IPv4 address, the first four bytes are random, so such ids do not
            // identify the host.
            bb = new byte[4];
            new SecureRandom().nextBytes(bb);
        }

        // The address bytes fill the array from index 0, and the fields below are written from
        // index 4 on.
        System.arraycopy(bb, 0, arr, 0, bb.length);

        int i = 4;

        // time
        int value = timestampSeconds;
        arr[i++] = (byte) ((value >> 24) & 0xff);
        arr[i++] = (byte) ((value >> 16) & 0xff);
        arr[i++] = (byte) ((value >> 8) & 0xff);
        arr[i++] = (byte) (value & 0xff);

        // pid
        value = android.os.Process.myPid();
        arr[i++] = (byte) 0;
        arr[i++] = (byte) 0;
        // Only the low 16 bits of the pid are kept. For example, pid 70000 (0x11170) is written as
        // 0x11, 0x70.
        arr[i++] = (byte) (((value & 0xffff) >> 8) & 0xff);
        arr[i++] = (byte) (value & 0xff);

        // sequence
        value = sequence.getAndIncrement();
        // The sequence is written high byte first. For example, 0x12345678 is masked to 0x345678
        // and stored as 34 56 78.
        arr[i++] = (byte) (((value & 0xffffff) >> 16) & 0xff);
        arr[i++] = (byte) (((value & 0xffffff) >> 8) & 0xff);
        arr[i++] = (byte) (value & 0xff);

        // count
        arr[i] = (byte) (count & 0xff);

        // Count contributes only its low byte to the last position, so counts 1 and 257 produce
        // the same final two hex digits.
        return toHex(arr);
    }

    public static String toHex(byte[] cc) {
        final int length = cc.length;
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // Masking with 0xff maps negative bytes to 0–255 so each prints as exactly two digits;
            // for example, -1 becomes ff.
            sb.append(String.format("%02x", cc[i] & 0xff));
        }
        return sb.toString();
    }

    public static final InetAddress[] getMatchingAddresses(NetworkInterface intf, AddressFilter filter) {
        InetAddress[] addrs = getAddresses(intf);
        // With a null filter, every address is returned, and a null address array is passed
        // straight through.
        if (addrs != null && filter != null) {
            final List<InetAddress> list = new ArrayList<InetAddress>();
            for (int i = 0; i < addrs.length; i++) {
                final InetAddress tmp = addrs[i];
                if (filter.accept(tmp)) {
                    list.add(tmp);
                }
            }
            addrs = list.toArray(new InetAddress[list.size()]);
        }
        return addrs;
    }

    public static InetAddress findLocalAddress() {
        NetworkInterface[] ifs = getMatchingInterfaces(new InterfaceFilter() {
            @Override
            public boolean accept(NetworkInterface tmp) {
                try {
                    // Interfaces whose state cannot be read are excluded.
                    return !tmp.isLoopback() && !tmp.isVirtual();
                } catch (SocketException e) {
                    return false;
                }
            }
        });
        if (ifs != null && ifs.length > 0) {
            final List<InetAddress> inets = new ArrayList<InetAddress>();
            for (NetworkInterface tmp : ifs) {
                final InetAddress[] tmpAddrs = getMatchingAddresses(tmp, new AddressFilter() {
                    @Override
                    public boolean accept(InetAddress tmp) {
                        return tmp instanceof Inet4Address;
                    }
                });
                inets.addAll(Arrays.asList(tmpAddrs));
            }

            if (inets.isEmpty()) return null;

            // The first IPv4 address in interface enumeration order wins, with no further
            // preference.
            return inets.get(0);
        }
        return null;
    }

    public static final InetAddress[] getAddresses(NetworkInterface intf) {
        try {
            final List<InetAddress> list = Collections.list(intf.getInetAddresses());
            return list == null ? null : list.toArray(new InetAddress[list.size()]);
        } catch (Exception e) {
            return null;
        }
    }

    public static final NetworkInterface[] getMatchingInterfaces(InterfaceFilter filter) {
        NetworkInterface[] intfs = listNetworkInterfaces();
        if (intfs != null && filter != null) {
            final List<NetworkInterface> list = new ArrayList<NetworkInterface>(1);
            for (int i = 0; i < intfs.length; i++) {
                NetworkInterface tmp = intfs[i];
                if (filter.accept(tmp)) {
                    list.add(tmp);
                }
            }
            intfs = list.toArray(new NetworkInterface[list.size()]);
        }
        return intfs;
    }

    public interface AddressFilter {
        boolean accept(InetAddress value);
    }

    public interface InterfaceFilter {
        boolean accept(NetworkInterface value);
    }

    public static String generateIdNow(int count) {
        // Uses the raw local clock with no offset correction, unlike FrameworkIdResolver.
        return generateId((int) (System.currentTimeMillis() / 1000), count);
    }
}
