/*
 * Writes 32-bit integers as four single bytes through DataOutput.writeByte, either most
 * significant or least significant byte first. writeInt uses the inherited write and then sets the
 * shared buffer to big-endian order.
 */
package bytes;

import java.nio.ByteOrder;

import stream.DataOutput;

public class EndianWriter extends DataOutput
{
    public void writeIntBigEndian(int i)
    {
        writeByte((byte) ((i >> 24) & 255));
        writeByte((byte) ((i >> 16) & 255));
        writeByte((byte) ((i >> 8) & 255));
        writeByte((byte) ((i >> 0) & 255));
    }

    public void writeIntLittleEndian(int i)
    {
        // 0x12345678 is written as 78 56 34 12.
        writeByte((byte) ((i >> 0) & 255));
        writeByte((byte) ((i >> 8) & 255));
        writeByte((byte) ((i >> 16) & 255));
        writeByte((byte) ((i >> 24) & 255));
    }

    @Override
    public void writeInt(int i)
    {
        super.writeInt(i);

        buffer.order(ByteOrder.BIG_ENDIAN);
    }
}
