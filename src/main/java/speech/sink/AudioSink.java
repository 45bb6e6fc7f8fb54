/*
 * Declares one method, finish, which receives a data length and a transaction id.
 */
package speech.sink;

public interface AudioSink {
    void finish(int dataLength, String transId);
}
