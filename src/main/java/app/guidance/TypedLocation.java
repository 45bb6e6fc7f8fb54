/*
 * Named location that adds a string payload and a type code defaulting to 0, with type constants 1
 * to 4 and stream-serialization hooks.
 */
package app.guidance;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import stream.StreamSerializable;

public class TypedLocation extends NamedLocation implements StreamSerializable {
    public static final int TYPE_FOUR = 4;
    public static final int TYPE_ONE = 1;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_TWO = 2;
    public String payload;
    public int typeCode = 0;

    @Override
    public void read(DataInputStream dataInputStream) throws Exception {
    }

    @Override
    public void write(DataOutputStream dataOutputStream) throws Exception {
    }
}
