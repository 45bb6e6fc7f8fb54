// Stand-in for the map router's transport: sends an order's bytes over the app's connection; false when nothing was sent.
package transport;

public interface SendCallback {
    boolean send(long orderId, byte[] data);
}
