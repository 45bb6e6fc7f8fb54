/*
 * Maps a fixed 564-byte record to and from named fields. parse copies each field out of its byte
 * offset, and toBytes writes the fields back at the same offsets. The layout is a 4-byte int, a
 * 16-byte name at offset 4, eight 4-byte ints at offsets 20 to 48, and a 512-byte block at 52; 52
 * + 512 = 564 matches recordSize. BytesUtil converts the ints and the block, so it sets the byte
 * order.
 */
package app.guidance2;

import geo.BytesUtil;

/**
 * 定长（564 字节）记录，按固定偏移读写
 */
public class PackedRecord {
    public int recordType;
    public String name;
    public int startCode;
    public int pointX;
    public int pointY;
    public int speedCode;
    public int linkCode;
    public int flagBits;
    public int lengthVal;
    public int extraVal;
    public String blockValue;

    /**
     * Reads bytes up to the first zero and turns each one into a char. An array with no zero is
     * read to its end, and an empty array gives an empty string.
     */
    public static String decodeString(byte[] a) {
        String str = new String();

        for (int i = 0; i < a.length; i++) {
            if (a[i] == 0) {
                break;
            }
            str += (char) a[i];
        }
        return str;
    }

    /**
     * record must hold at least 564 bytes; otherwise the last copy, from offset 52, throws an
     * IndexOutOfBoundsException.
     */
    public static PackedRecord parse(byte[] record) {
        PackedRecord vectorMapRecord = new PackedRecord();
        // One 4-byte scratch buffer is reused for every int field, and each copy overwrites it
        // fully before the conversion.
        byte b[] = new byte[4];
        byte namebyte[] = new byte[16];
        byte blockValuebyte[] = new byte[512];
        System.arraycopy(record, 0, b, 0, 4);
        vectorMapRecord.recordType = BytesUtil.bytesToInt(b);
        System.arraycopy(record, 4, namebyte, 0, 16);
        vectorMapRecord.name = decodeString(namebyte);
        System.arraycopy(record, 20, b, 0, 4);
        vectorMapRecord.startCode = BytesUtil.bytesToInt(b);
        System.arraycopy(record, 24, b, 0, 4);
        vectorMapRecord.pointX = BytesUtil.bytesToInt(b);
        System.arraycopy(record, 28, b, 0, 4);
        vectorMapRecord.pointY = BytesUtil.bytesToInt(b);
        System.arraycopy(record, 32, b, 0, 4);
        vectorMapRecord.speedCode = BytesUtil.bytesToInt(b);
        System.arraycopy(record, 36, b, 0, 4);
        vectorMapRecord.linkCode = BytesUtil.bytesToInt(b);
        System.arraycopy(record, 40, b, 0, 4);
        vectorMapRecord.flagBits = BytesUtil.bytesToInt(b);
        System.arraycopy(record, 44, b, 0, 4);
        vectorMapRecord.lengthVal = BytesUtil.bytesToInt(b);
        System.arraycopy(record, 48, b, 0, 4);
        vectorMapRecord.extraVal = BytesUtil.bytesToInt(b);
        System.arraycopy(record, 52, blockValuebyte, 0, 512);
        vectorMapRecord.blockValue = BytesUtil.bytesToIntBlock(blockValuebyte);
        return vectorMapRecord;
    }

    public static int recordSize() {
        return 564;
    }

    public byte[] toBytes() {
        // Bytes that are not written stay zero, so a name shorter than 16 bytes is followed by
        // zeros, where decodeString stops reading.
        byte[] out = new byte[recordSize()];

        byte[] nums = BytesUtil.intToBytes(recordType);
        System.arraycopy(nums, 0, out, 0, 4);
        byte[] names = stringToBytes(name);
        System.arraycopy(names, 0, out, 4, names.length);
        nums = BytesUtil.intToBytes(startCode);
        System.arraycopy(nums, 0, out, 20, 4);
        nums = BytesUtil.intToBytes(pointX);
        System.arraycopy(nums, 0, out, 24, 4);
        nums = BytesUtil.intToBytes(pointY);
        System.arraycopy(nums, 0, out, 28, 4);
        nums = BytesUtil.intToBytes(speedCode);
        System.arraycopy(nums, 0, out, 32, 4);
        nums = BytesUtil.intToBytes(linkCode);
        System.arraycopy(nums, 0, out, 36, 4);
        nums = BytesUtil.intToBytes(flagBits);
        System.arraycopy(nums, 0, out, 40, 4);
        nums = BytesUtil.intToBytes(lengthVal);
        System.arraycopy(nums, 0, out, 44, 4);
        nums = BytesUtil.intToBytes(extraVal);
        System.arraycopy(nums, 0, out, 48, 4);
        nums = BytesUtil.intToBlockBytes(blockValue);
        System.arraycopy(nums, 0, out, 52, nums.length);
        return out;
    }

    /**
     * Keeps only the low 8 bits of each char, one byte per char. A null string becomes an empty
     * array, which leaves the name area of the record zeroed.
     */
    public final byte[] stringToBytes(String s) {
        byte[] data = null;
        if (s == null) {
            return new byte[0];
        }
        data = new byte[s.length()];
        for (int i = 0; i < s.length(); i++) {
            data[i] = (byte) s.charAt(i);
        }
        return data;
    }
}
