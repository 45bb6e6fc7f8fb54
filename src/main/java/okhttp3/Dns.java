package okhttp3;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

/**
 * A domain name service that resolves IP addresses for host names.
 */
public interface Dns {

  /**
   * A DNS that uses {@link InetAddress#getAllByName} to ask the underlying operating system to
   * lookup IP addresses.
   * <p>
   *     使用{@link InetAddress#getAllByName}来从操作系统中请求IP地址
   * </p>
   */
  Dns SYSTEM = new Dns() {

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
      // A null hostname is reported as UnknownHostException so callers handle a single exception
      // type.
      if (hostname == null) {
        throw new UnknownHostException("hostname == null");
      }
      try {
        // Arrays.asList gives a fixed-size list; callers cannot add or remove addresses.
        return Arrays.asList(InetAddress.getAllByName(hostname));
      } catch (NullPointerException e) {
        UnknownHostException unknownHostException =
                new UnknownHostException("Broken system behaviour for dns lookup of " + hostname);
        unknownHostException.initCause(e);
        throw unknownHostException;
      }
    }
  };

  List<InetAddress> lookup(String hostname) throws UnknownHostException;
}
