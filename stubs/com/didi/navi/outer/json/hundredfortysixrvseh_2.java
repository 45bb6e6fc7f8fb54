// Stand-in for the navigation SDK's route downloader interface under its short name: gives the current request and takes the downloaded route data.
package com.didi.navi.outer.json;

public interface hundredfortysixrvseh_2 {
    DriverRouteParamReq doParamGet();

    void hundredfortysixvfqscxo(byte[] data) throws Exception;
}
