package app.cell;

import com.ddtaxi.common.tracesdk.LocInfoProtoBuf.CellInfo;

/**
 * 用于记录小区的信息内容
 */
public class CellRecord {

    /**
     * 表示小区是否已被驻留
     */
    public boolean registered;

    /**
     * 小区的类型
     */
    public CellInfo.CellType cellType;

    /**
     * Mobile Country Code
     */
    public int mcc;

    /**
     * Mobile Network Code
     */
    public int mnc;

    /**
     * Cell Location Area Code
     */
    public int lac;

    /**
     * Cell Identity
     */
    public long cellId;

    /**
     * Primary Scrambling Code
     */
    public int psc;

    /**
     * Signal strength
     */
    public int rssi;

    /**
     * 表示用户是否处于漫游中
     */
    public boolean roaming;

    /**
     * 用户所在的经度
     */
    public int longitude;

    /**
     * 用户所在的维度
     */
    public int latitude;

    /**
     * Reference Signal Received Power
     */
    public int rsrp;

    /**
     * Reference Signal Received Quality
     */
    public int rsrq;

    /**
     * Reference Signal SINR
     */
    public int rssnr;

    /**
     * physical cell identifier
     */
    public int pci;

    /**
     * E-UTRA absolute radio frequency channel number
     */
    public int earfcn;

    /**
     * Spare values, not included in toString
     */
    public int spareIntA;
    public int spareIntB;
    public int spareIntC;

    /**
     * Starts at 0, not -1, unlike the spare ints above.
     */
    public int rssiV2;

    /**
     * 时间差
     */
    public long timeDiff;


    /**
     * -1 marks mnc, lac, cellId, the spare ints and timeDiff as not yet set. mcc, psc, rssi, the
     * LTE fields and the coordinates keep Java's default 0, so a real reading of 0 looks the same
     * as an unset value.
     */
    public CellRecord(){
        registered = false;
        cellType = CellInfo.CellType.UNKNOWN;
        mnc = -1;
        lac = -1;
        cellId = -1L;
        spareIntA = -1;
        spareIntB = -1;
        spareIntC = -1;
        rssiV2 = 0;
        timeDiff = -1L;
    }

    @Override
    public String toString() {
        // The spare ints are left out; rssiV2 and timeDiff are printed.
        return "{" +
                "Registered=" + registered +
                ",CellType=" + cellType +
                ",Mcc=" + mcc +
                ",Mnc=" + mnc +
                ",Lac=" + lac +
                ",CellId=" + cellId +
                ",Psc=" + psc +
                ",Rssi=" + rssi +
                ",IsRoaming=" + roaming +
                ",Longitude=" + longitude +
                ",Latitude=" + latitude +
                ",Rsrp=" + rsrp +
                ",Rsrq=" + rsrq +
                ",Rssnr=" + rssnr +
                ",Pci=" + pci +
                ",Earfcn=" + earfcn +
                ",RssiV2=" + rssiV2 +
                "mTimeDiff=" + timeDiff +
                "}";
    }
}
