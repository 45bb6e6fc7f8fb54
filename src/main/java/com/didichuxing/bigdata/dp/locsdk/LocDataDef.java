/*
 * Holds nested data types; LocWifiInfo stores one scanned access point and renders itself as JSON.
 */
package com.didichuxing.bigdata.dp.locsdk;

/**
 * Data definitions shared by the location SDK's scanners.
 */
public class LocDataDef {

    /** One scanned Wi-Fi access point. */
    public static class LocWifiInfo {
        public String mac;
        public String ssid;
        public int level;
        /** Milliseconds between the scan result and the request. */
        public long time_diff;
        /** Whether the device is connected to this access point. */
        public boolean connect;

        public LocWifiInfo() {
        }

        /**
         * connect stays false here and has to be set separately.
         */
        public LocWifiInfo(String mac, String ssid, int level, long timeDiff) {
            this.mac = mac;
            this.ssid = ssid;
            this.level = level;
            this.time_diff = timeDiff;
        }

        /** {"mac":..,"ssid":..,"level":..,"time_diff":..} */
        public String toJson() {
            org.json.JSONObject o = new org.json.JSONObject();
            try {
                o.put("mac", mac);
                o.put("ssid", ssid);
                o.put("level", level);
                o.put("time_diff", time_diff);
            } catch (org.json.JSONException e) {
                return "{}";
            }
            return o.toString();
        }
    }
}
