// Stand-in for the navigation SDK's route downloader: gives the current request and takes the downloaded route data.
package com.didi.navi.outer.json;

public interface RouteDownloader {
    DriverRouteParamReq doParamGet();

    void onRouteDownloaded(byte[] data) throws Exception;
}
