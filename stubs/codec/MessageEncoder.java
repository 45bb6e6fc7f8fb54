// Stand-in for the on-device inference SDK's message encoder: a message as Java-serialized bytes.
package codec;

import com.didi.aoe.model.Message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class MessageEncoder {

    /** The message's bytes, or null when it cannot be written. */
    public byte[] encode(Message message) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(message);
        } catch (IOException e) {
            return null;
        }
        return bytes.toByteArray();
    }
}
