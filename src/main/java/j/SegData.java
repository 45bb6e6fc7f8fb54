/*
 * Holds one received segment of a split message: the five header values as parsed and the payload
 * array, stored by reference as passed in. segDataSize is the length the header declared and is
 * kept apart from segData so a reader can compare the two. compareTo orders by segIndex alone,
 * which lets a list of segments from one message be sorted into sequence.
 */
package j;

import java.util.Arrays;

/**
 * 分包数据
 */
public class SegData implements Comparable<SegData> {
    public int version;// 版本
    public int msgId;//分包消息ID，消息递增id，循环1字节
    public int segCount;//总包数
    public int segIndex;// 分包索引号
    public int segDataSize;// 当前分包数据长度
    public byte[] segData;// 当前分包数据

    public SegData(int version, int msgId, int segCount, int segIndex, int segDataSize, byte[] segData) {
        this.version = version;
        this.msgId = msgId;
        this.segCount = segCount;
        this.segIndex = segIndex;
        this.segDataSize = segDataSize;
        this.segData = segData;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setSegIndex(int segIndex) {
        this.segIndex = segIndex;
    }

    public void setSegDataSize(int segDataSize) {
        this.segDataSize = segDataSize;
    }

    public void setSegCount(int segCount) {
        this.segCount = segCount;
    }

    public byte[] getSegData() {
        return segData;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public int getSegCount() {
        return segCount;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setSegData(byte[] segData) {
        this.segData = segData;
    }

    public int getSegDataSize() {
        return segDataSize;
    }

    /**
     * 用当前的segindex与传入的segindex进行比较
     */
    @Override
    public int compareTo(SegData other) {
        // Compares only segIndex, ignoring msgId and the rest, so equal indexes give 0 and a null
        // other throws NullPointerException; example: index 2 against 5 returns -1.
        int index1 = this.segIndex;
        int index2 = other.getSegIndex();

        if (index1 < index2) {
            return -1;
        } else if (index1 == index2) {
            return 0;
        } else {
            return 1;
        }
    }

    public int getVersion() {
        return version;
    }

    public int getSegIndex() {
        return segIndex;
    }

    @Override
    public String toString() {
        // Prints every payload byte through Arrays.toString.
        return "SegData{" +
                "version=" + version +
                ", msgId=" + msgId +
                ", segCount=" + segCount +
                ", segIndex=" + segIndex +
                ", segDataSize=" + segDataSize +
                ", segData=" + Arrays.toString(segData) +
                '}';
    }
}
