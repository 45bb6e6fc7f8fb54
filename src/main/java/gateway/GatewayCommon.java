/*
 * Keeps the risk-gateway path and builds a JSON parameter string from a token and the package
 * name.
 */
package gateway;

import deviceinfo.DeviceInfo;

public class GatewayCommon {
    public static String gatewayPath = "sec/risk-gateway/common";

    public static String commonParams(String token) {
        return "{\"sdkVersion\":\"" + token + "\",\"clientOS\":\"Android " + DeviceInfo.getPackageName() + "\"}";
    }
}
