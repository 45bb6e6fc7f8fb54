/*
 * Plain data filled by a requester. DIDINetworkLocateProxy refuses to send it when valid_flag
 * equals ValidFlagEnum.invalid's ordinal. The lists and the cell start empty rather than null, so
 * they can be filled without null checks.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import com.didichuxing.bigdata.dp.locsdk.Cgi;
import com.didichuxing.bigdata.dp.locsdk.LocDataDef;

import java.util.ArrayList;
import java.util.List;

/**
 * A network locating request: the Wi-Fi access points and cells in sight, and recent GPS points.
 */
public class LocationServiceRequest {
    public static class CellInfo {
        public int type;
        public int mcc;
        public int mnc;
        public int lac_nid;
        public long cellid_bsid;
        public int rssi;
        public List<Cgi> neighcells = new ArrayList<>();
    }

    /** One of ValidFlagEnum's ordinals. */
    public int valid_flag;
    public long timestamp;
    public List<LocDataDef.LocWifiInfo> wifis = new ArrayList<>();
    public CellInfo cell = new CellInfo();
    public List<gps_info_t> gps = new ArrayList<>();
}
