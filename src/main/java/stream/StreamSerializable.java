/*
 * Contract for objects that write their fields to a data stream and read them back, in the same
 * order.
 */
package stream;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public interface StreamSerializable {
    void write(DataOutputStream dataOutputStream) throws Exception;
    void read(DataInputStream dataInputStream) throws Exception;
}
