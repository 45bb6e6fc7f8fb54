/*
 * Converts BaseBLEData to and from Bluetooth byte chunks. Outgoing data is encoded by
 * CodecRegistry for the given bleName, then cut into chunks by SegmentSplitter. Incoming chunks
 * are merged by SegmentSplitter and decoded only once a merged buffer comes back.
 */
package j;

import com.didi.bluetooth.protocol.base.BaseBLEData;

import ble.codec.CodecRegistry;

import java.util.List;

public class BleSegment {
    /**
     * 适用于发送数据的拆包
     */
    public static List<byte[]> splitBleData(BaseBLEData data, String bleName) {
        byte[] encode = CodecRegistry.encode(data, bleName);
        return splitBytes(encode);
    }

    /**
     * 适用于蓝牙收到数据的粘包
     */
    public static byte[] mergeBytes(byte[] bytes) {
        return SegmentSplitter.mergeBytes(bytes);
    }

    /**
     * 数据拆包
     */
    public static List<byte[]> splitBytes(byte[] bytes) {
        return SegmentSplitter.split(bytes);
    }

    /**
     * Returns null while a message is still incomplete or fails its checks.
     */
    public static BaseBLEData mergeToBleData(byte[] bytes, String bleName) {
        byte[] mergeBytes = mergeBytes(bytes);
        // A null merge result is returned as null without calling the decoder.
        if (mergeBytes != null) {
            return CodecRegistry.decode(mergeBytes, bleName);
        }
        return null;
    }

}
