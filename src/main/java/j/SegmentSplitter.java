/*
 * Frames byte messages into numbered packets and rebuilds them on the receiving side. split
 * appends a one-byte checksum, cuts the result into pieces of at most segPayloadSize bytes and
 * prefixes each with a headerSize-byte header. mergeBytes parses one incoming packet and hands a
 * SegData to mergeSegment, which buffers pieces per msgId until the declared count arrives, then
 * joins them and verifies and strips the checksum. msgIdCounter and pendingSegments are static and
 * shared by every caller.
 */
package j;

import app.log2.ProtocolLog;

import bytes.ByteUtils;
import bytes.IntBytes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 分包帮助类
 */
public class SegmentSplitter {
    /**
     * 每个分包的数据长度<=15
     */
    public static final int segPayloadSize = 15;
    /**
     * A buffered message whose msgId trails the current one by this many or more, counted modulo
     * sequenceModulus, is dropped.
     */
    public static final int cacheWindow = 10;
    public static final int byteModulus = 256;
    public static final int headerVersion = 1;
    public static final int headerSize = 5; // 版本号,消息ID,总包数,分包索引，数据长度
    public static final int segCountLimit = 256;
    public static final int sequenceModulus = 256; // 0-255
    /**
     * Advanced only after a split finishes and reset to 0 once it reaches segCountLimit, so the
     * header byte carries 0 to 255.
     */
    public static int msgIdCounter = 0;// 消息id，从0递增到255之后又从0递增

    /**
     * 内存缓存，key - msgid，value - segdata的列表
     */
    public static LinkedHashMap<Integer, List<SegData>> pendingSegments = new LinkedHashMap<>();

    /**
     * 合并数据
     */
    public static synchronized byte[] mergeBytes(byte[] bytes) {
        // Returns null for null input or when copyRange yields fewer than headerSize bytes; each
        // header byte is read unsigned, so every field lies in 0 to 255, and everything after the
        // header becomes the payload.
        if (bytes == null) {
            return null;
        }
        long currentTimeMillis = System.currentTimeMillis();
        //只拷贝前5个byte的头部数据
        byte[] secData = ByteUtils.copyRange(bytes, 0, headerSize);
        if (secData == null || secData.length < headerSize) {
            return null;
        }
        int version = IntBytes.toUnsigned(secData[0]);
        int msgId = IntBytes.toUnsigned(secData[1]);
        int segCount = IntBytes.toUnsigned(secData[2]);
        int segIndex = IntBytes.toUnsigned(secData[3]);
        int segSize = IntBytes.toUnsigned(secData[4]);

        //数据截取，只保留分包的数据，剔除头部数据
        byte[] segPayload = ByteUtils.copyRange(bytes, headerSize, bytes.length - headerSize);
        SegData segment = new SegData(version, msgId, segCount, segIndex, segSize, segPayload);
        byte[] mergedData = mergeSegment(segment);
        ProtocolLog.log("[Merge] cost:" + (System.currentTimeMillis() - currentTimeMillis));
        return mergedData;
    }

    /**
     * 拆分数据，bytes是一个完整分包的数据
     */
    public static synchronized List<byte[]> split(byte[] bytes) {
        long currentTimeMillis = System.currentTimeMillis();
        //data内容为null或者长度为0
        if (bytes == null || bytes.length == 0) {
            return new ArrayList<>();
        }

        //消息id，从0递增到255之后又从0递增
        if (msgIdCounter >= segCountLimit) {
            msgIdCounter = 0;
        }

        //验证码
        int checksum = 0;
        // Sums signed bytes, then takes abs modulo byteModulus; example: bytes 1, 2, -5 sum to -2,
        // giving checksum 2.
        for (byte b : bytes) {
            checksum += (int) b;
        }
        ProtocolLog.log("[Split] check sum:" + Math.abs(checksum) % byteModulus);
        //将检验码拼接到数据的末尾
        bytes = ByteUtils.appendBytes(bytes, new byte[]{IntBytes.toBytes(Math.abs(checksum) % byteModulus)[3]});

        //每包15个字节的情况下，计算出来总包数
        int segCount;
        // Ceiling division; example: 30 data bytes plus the checksum make 31, 31 % 15 is 1, so
        // segCount is 3, with pieces starting at offsets 0, 15 and 30.
        if (bytes.length % segPayloadSize > 0) {
            segCount = bytes.length / segPayloadSize + 1;
        } else {
            segCount = bytes.length / segPayloadSize;
        }
        // At 15 bytes per packet this caps input at 3825 bytes, checksum included.
        if (segCount >= segCountLimit) {
            throw new IllegalArgumentException("Data size too large");
        }

        List<byte[]> byteList = new ArrayList<>();
        for (int segIndex = 0; segIndex < segCount; segIndex++) {
            //length占1位byte
            byte version = IntBytes.toBytes(headerVersion)[3];
            byte msgId = IntBytes.toBytes(msgIdCounter)[3];
            byte segCountByte = IntBytes.toBytes(segCount)[3];
            byte segIndexByte = IntBytes.toBytes(segIndex)[3];
            //每包最多取15个字节
            byte[] payload = ByteUtils.copyRange(bytes, segIndex * segPayloadSize, segPayloadSize);
            // Records payload.length as copyRange returns it, so the receiver's size check tracks
            // the actual piece.
            byte lenByte = IntBytes.toBytes(payload.length)[3];
            byte[] header = new byte[]{version, msgId, segCountByte, segIndexByte, lenByte};
            List<byte[]> arrays = new ArrayList<>();
            arrays.add(header);
            arrays.add(payload);
            byte[] newByte = ByteUtils.concatAll(arrays);
            if (newByte == null) {
                // Returning here skips the msgIdCounter increment, so the next call reuses this
                // id.
                return null;
            }
            byteList.add(newByte);
        }
        msgIdCounter++;
        ProtocolLog.log("[Split] cost:" + (System.currentTimeMillis() - currentTimeMillis));
        return byteList;
    }

    public static byte[] mergeSegment(SegData segment) {
        ProtocolLog.log("[Merge] seg msg:" + segment.getMsgId() + ";" + " seg index:" + segment.getSegIndex() + ";" + " seg count:" + segment.getSegCount());
        // pendingSegments is a LinkedHashMap, so its first entry is the msgId inserted earliest;
        // that order drives the eviction step below.
        List<SegData> segments = pendingSegments.get(segment.getMsgId());
        if (segments == null) {
            segments = new ArrayList<>();
            pendingSegments.put(segment.getMsgId(), segments);
        }

        segments.add(segment);

        byte[] completeData = null;
        // Completion is judged by count alone: once the list holds segCount entries, it is sorted
        // by segIndex and joined.
        if (segment.getSegCount() == segments.size()) {
            Collections.sort(segments);
            List<byte[]> bytesList = new ArrayList<>();
            for (SegData segData : segments) {
                if (segData == null) {
                    continue;
                }
                byte[] data = segData.getSegData();
                if (data != null) {
                    // A size mismatch drops the whole buffered message and returns at once,
                    // skipping eviction and the checksum check.
                    if (data.length != segData.getSegDataSize()) {
                        // 分包数据长度不符
                        pendingSegments.remove(segment.getMsgId());
                        return null;
                    }
                    bytesList.add(data);
                }
            }
            // Complete message received
            completeData = ByteUtils.concatAll(bytesList);
            //消息通道内的这条粘包信息已经拼接完成，删除内存中保存的这条segment信息
            pendingSegments.remove(segment.getMsgId());
        }

        //最早缓存的消息ID与当前消息ID相差10个及以上时，删除该缓存
        Iterator<Map.Entry<Integer, List<SegData>>> iterator = pendingSegments.entrySet().iterator();
        // Only the oldest entry is examined, so at most one removal per call; example: with first
        // msgId 250, current 3 gives (3+256-250)%256 = 9 and is kept, while current 4 gives 10 and
        // evicts it.
        if (iterator.hasNext()) {
            Map.Entry<Integer, List<SegData>> next = iterator.next();
            int firstMsgId = next.getKey();
            if ((segment.getMsgId() + sequenceModulus  - firstMsgId) % sequenceModulus >= cacheWindow) {
                ProtocolLog.log(String.format("[Merge] remove first cache, current msgId:%s, first msgId:%s", segment.getMsgId(), firstMsgId));
                iterator.remove();
            }
        }
        // 校验累加和
        if (completeData != null && completeData.length > 1) {
            int checksum = 0;
            for (int i = 0; i < completeData.length - 1; i++) {
                checksum += (int) completeData[i];
            }
            //取最后一个数的unsigned值
            int checksumReceived = IntBytes.toUnsigned(completeData[completeData.length - 1]);
            ProtocolLog.log(String.format("[Merge] calculate sum:%s, check sum:%s", Math.abs(checksum) % byteModulus, checksumReceived));
            // Checksum mismatch, discard data
            if (Math.abs(checksum) % byteModulus != checksumReceived) {
                ProtocolLog.log("[Merge] invalid data, check sum is incorrect");
                return null;
            }
            completeData = ByteUtils.copyRange(completeData, 0, completeData.length - 1);
        }

        return completeData;
    }
}
