/*
 * Converts VerifyInfo objects to and from byte frames for two message types: type 1 carries a code
 * plus a text payload, and type 4 carries a code plus a one-byte result. On decode,
 * ByteUtil.splitType separates the type byte from the body; on encode, ByteUtil.wrap attaches it.
 * Both directions log how long they took.
 */
package app.verify;

import com.didi.bluetooth.protocol.verify.VerifyInfo;

import app.log2.ProtocolLog;
import app.protocol.BaseCodec;
import app.protocol.ByteUtil;
import app.protocol.IntBytes;

import java.util.ArrayList;
import java.util.List;

public class VerifyInfoCodec extends BaseCodec<VerifyInfo> {
    @Override
    public VerifyInfo decode(byte[] data, String charset) {
        if (data == null || data.length == 0) {
            return null;
        }
        long s = System.currentTimeMillis();
        // The type byte is removed, so the body is one byte shorter than the frame.
        byte[] realData = new byte[data.length - 1];
        int type = ByteUtil.splitType(data, realData);

        VerifyInfo verifyInfo = new VerifyInfo();
        verifyInfo.setType(type);
        // 1: verify request, 4: verify result
        if (type == 1) {
            byte[] tmpInt = ByteUtil.readFourBytes(realData, 0);
            verifyInfo.setCode(IntBytes.bytesToInt(tmpInt));

            // Encode writes the code as one byte, so the text payload starts at body index 1.
            byte[] justData = ByteUtil.subBytes(realData, 1, data.length - 2);
            verifyInfo.setData(new String(justData));
            ProtocolLog.error("[Verify Info] decode cost:" + (System.currentTimeMillis() - s));
        } else if (type == 4) {
            byte[] tmpInt = ByteUtil.readFourBytes(realData, 0);
            verifyInfo.setCode(IntBytes.bytesToInt(tmpInt));

            byte[] result = ByteUtil.readFourBytes(realData, 1);
            verifyInfo.setResult(IntBytes.bytesToInt(result));
            ProtocolLog.error("[Verify Result] decode cost:" + (System.currentTimeMillis() - s));
        }
        return verifyInfo;
    }

    @Override
    public byte[] encode(VerifyInfo verify, String charset) {
        if (verify == null) {
            return null;
        }
        long s = System.currentTimeMillis();
        byte[] realData = null;
        if (verify.getType() == 1) {

            List<byte[]> list = new ArrayList<>();
            // Only the last byte of intToBytes' output is kept, so the code travels as a single
            // byte.
            byte[] cipherLen = new byte[]{IntBytes.intToBytes(verify.getCode())[3]};
            list.add(cipherLen);

            String data = verify.getData();
            // A null payload is sent as empty, leaving just the code byte.
            data = (data == null) ? "" : data;
            list.add(data.getBytes());

            realData = ByteUtil.concat(list);
            ProtocolLog.error("[Verify Info] encode cost:" + (System.currentTimeMillis() - s));
        } else if (verify.getType() == 4) {
            List<byte[]> list = new ArrayList<>();
            byte[] cipherLen = new byte[]{IntBytes.intToBytes(verify.getCode())[3]};
            list.add(cipherLen);

            int resultCode = verify.getResult();
            // The result must fit in one unsigned byte, 0 to 255; any other value throws before
            // anything is encoded.
            if (resultCode < 0 || resultCode > 255) {
                throw new IllegalArgumentException("Invalid verify value");
            }
            byte[] result = new byte[]{IntBytes.intToBytes(resultCode)[3]};
            list.add(result);
            realData = ByteUtil.concat(list);
            ProtocolLog.error("[Verify Result] encode cost:" + (System.currentTimeMillis() - s));
        }
        return ByteUtil.wrap(realData, verify.getType());
    }
}
