// Stand-in for the navigation SDK's navigation config: the order's route request it was made for, and the last route answer.
package com.didi.navi.outer.json;

public class NavConfig implements RouteDownloader {
    private final DriverRouteParamReq param;
    private byte[] responseBytes;

    public NavConfig() {
        this(null);
    }

    public NavConfig(DriverRouteParamReq param) {
        this.param = param;
    }

    @Override
    public DriverRouteParamReq doParamGet() {
        return param;
    }

    /** Keeps the last route answer's bytes. */
    @Override
    public void onRouteDownloaded(byte[] data) {
        this.responseBytes = data;
    }

    public byte[] getResponseBytes() {
        return responseBytes;
    }
}
