/*
 * Mutable holder for remaining bytes, count and time plus an expiry flag. reset() zeroes the three
 * counters and clears the flag, and the copy constructor copies all four fields from another
 * instance.
 */
package map.route.model;

/**
 * 剩余流量信息
 *
 */
public class RemainTrafficInfo {
    //剩余字节数
    public long remainBytes;
    //剩余次数
    public int remainCount;
    //剩余时间
    public int remainTimes;
    //是否过期
    public boolean expired;

    public RemainTrafficInfo() {
        reset();
    }

    public void reset() {
        this.remainBytes = 0;
        this.remainCount = 0;
        this.remainTimes = 0;
        this.expired = false;
    }

    @Override
    public String toString() {

        return "RemainTrafficInfo{ "
                + this.remainBytes + ","
                + this.remainCount + ","
                + this.remainTimes + ","
                + this.expired + "}";
    }

    /**
     * A null source copies nothing, which leaves the Java default values, and these match what
     * reset() sets.
     */
    public RemainTrafficInfo(RemainTrafficInfo another) {
        if (another != null) {
            this.remainBytes = another.remainBytes;
            this.remainTimes = another.remainTimes;
            this.remainCount = another.remainCount;
            this.expired = another.expired;
        }
    }
}
