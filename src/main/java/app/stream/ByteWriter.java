/*
 * Encodes little-endian 16-, 24- and 32-bit integers and four-character tags through DataOutput's
 * writeByte. The byte layout matches what ByteReader decodes.
 */
package app.stream;

import android.text.TextUtils;

import io.DataOutput;

public class ByteWriter extends DataOutput {

    /**
     * 写入4位字符串，每个字符取低8位写为1字节；字符串无效时跳过4字节
     */
    public void writeString(String string) {
        if (TextUtils.isEmpty(string) || string.length() != 4) {
            // An invalid tag still takes up its four-byte slot, so later fields keep their
            // offsets.
            this.skip(4);
            return;
        }
        // Characters above 0xFF keep only their low byte.
        this.writeByte((byte) (string.charAt(0) & 0xFF));
        this.writeByte((byte) (string.charAt(1) & 0xFF));
        this.writeByte((byte) (string.charAt(2) & 0xFF));
        this.writeByte((byte) (string.charAt(3) & 0xFF));
    }

    public void write24(int value) {
        // Bits above 24 are dropped: 0x01020304 is written as 04 03 02.
        writeByte((byte) (value & 0xFF));
        writeByte((byte) ((value >> 8) & 0xFF));
        writeByte((byte) ((value >> 16) & 0xFF));
    }

    public void write24Minus1(int value) {
        // Stores the value minus one, so 1 is written as 0 and readInt24Plus1 restores it.
        write24(value - 1);
    }

    public void write16(int value) {
        // Only the low 16 bits are kept. For example, 70000 (0x11170) is written as 70 11 and
        // reads back as 4464.
        writeByte((byte) (value & 0xFF));
        writeByte((byte) ((value >> 8) & 0xFF));
    }

    public void write32(int value) {
        writeByte((byte) (value & 0xFF));
        writeByte((byte) ((value >> 8) & 0xFF));
        writeByte((byte) ((value >> 16) & 0xFF));
        writeByte((byte) ((value >> 24) & 0xFF));
    }
}
