/*
 * Dispatches BLE packets to a codec chosen by an integer type: decode reads the type from the raw
 * bytes through PacketUtils.getType, encode takes it from the data object, and both go through
 * getCodec. getCodec builds one codec per type on first use and caches it in a static map, so
 * later calls reuse it. Both entry points return null on null input, on a type with no codec, or
 * when the codec throws, and they log whatever was thrown.
 */
package ble.codec;

import android.util.Log;

import com.didi.bluetooth.protocol.base.BaseBLEData;

import impl.V2Codec;
import impl.V3Codec;
import app.log2.ProtocolLog;
import packet.Codec;
import packet.PacketUtils;
import app.verify.VerifyInfoCodec;

import java.util.HashMap;
import java.util.Map;

public class CodecRegistry {

    /**
     * getCodec locks around its own reads and writes of this plain HashMap, but code that touches
     * the public field directly does not take that lock.
     */
    public static Map<Integer, Codec> codecs = new HashMap<>();

    public static BaseBLEData decode(byte[] b, String mac) {
        if (b == null) {
            return null;
        }

        // Catching Throwable turns even Errors into a logged line and a null result instead of
        // letting them propagate.
        try {
            Codec codec = getCodec(PacketUtils.getType(b));
            if (codec != null) {
                return codec.decode(b, mac);
            }
        } catch (Throwable e) {
            ProtocolLog.info("解码异常:" + Log.getStackTraceString(e));
        }

        return null;
    }

    public static byte[] encode(BaseBLEData data, String mac) {
        if (data == null) {
            return null;
        }

        try {
            Codec codec = getCodec(data.getType());
            if (codec != null) {
                return codec.encode(data, mac);
            }
        } catch (Throwable e) {
            ProtocolLog.info("编码异常:" + Log.getStackTraceString(e));
        }

        return null;
    }

    /**
     * synchronized stops two threads from both missing the cache and building separate codecs for
     * one type. Types 1 and 4 each get their own VerifyInfoCodec instance. Any other type, for
     * example 5, leaves codec null and caches nothing, so that type is looked up again on every
     * call.
     */
    public static synchronized Codec getCodec(int type) {
        Codec codec = codecs.get(type);
        if (codec == null) {
            switch (type) {
                case CodecType.TYPE_V1:
                    codec = new VerifyInfoCodec();
                    codecs.put(type, codec);
                    break;
                case CodecType.TYPE_V2:
                    codec = new V2Codec();
                    codecs.put(type, codec);
                    break;
                case CodecType.TYPE_V3:
                    codec = new V3Codec();
                    codecs.put(type, codec);
                    break;
                case CodecType.TYPE_V4:
                    codec = new VerifyInfoCodec();
                    codecs.put(type, codec);
                    break;
            }
        }

        return codec;
    }

}
