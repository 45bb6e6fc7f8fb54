/*
 * Mutable record of one risk occurrence: an int type code with start and end timestamps, all
 * settable after construction.
 */
package app.sensor2;

public class RiskEvent {
    public int riskType;         // 风险类型
    public long startTimestamp;  // 开始时间戳
    public long endTimestamp;    // 结束时间戳

    /**
     * Stores the arguments as given; it does not check that start precedes end or that the type
     * code is in any range.
     */
    public RiskEvent(int riskType, long startTimestamp, long endTimestamp) {
        this.riskType = riskType;
        this.startTimestamp = startTimestamp;
        this.endTimestamp = endTimestamp;
    }

    public void setStartTimestamp(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public int getRiskType() {
        return riskType;
    }

    public void setRiskType(int riskType) {
        this.riskType = riskType;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public void setEndTimestamp(long endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public long getEndTimestamp() {
        return endTimestamp;
    }
}
