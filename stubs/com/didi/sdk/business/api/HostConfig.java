// Stand-in for the business SDK's host configuration contract: the app registers the hosts and paths of its backend (META-INF/services).
package com.didi.sdk.business.api;

public interface HostConfig {
    String getEmptyUrl();

    String getBlankHost();

    String getLoginUrl();

    String getLoginPath();

    String getLoginPathAlias();

    String getEpassportLoginUrl();

    String getSceneUrl(String scene);

    String getCdnHost();

    String getLogHost();

    String getTraceHost();

    String getUploadHost();

    String getStaticHost();

    String getMapHost();

    String getWebHost();

    String getImHost();

    String getReportHost();

    String getConfigHost();

    String getHostFor(String key);

    String getCallAlarmUrl();

    String getPassportHost();

    String getEpassportHost();

    String getMsgGateHost();

    String getOtherPath();

    String getOtherUrl();

    String getApiHost();

    String getApiHostAlias();

    String getDpushHost();

    String getHdHost();

    String getHdDataUrl();

    String getHermesPath();

    String getHermesUrl();

    String getHermesV2Path();

    String getHermesV2Url();

    String getDriverApiPath();

    String getDriverApiUrl();

    String getDriverV1Path();

    String getDriverV1Url();

    String getOmgupHost();

    String getPayHost();

    String getApmHost();

    int getDpushPort();

    String getSoterPath();

    String getSoterUrl();

    String getGuardHost();

    String getShareTripsUrl();

    String resolveUrl(String url);
}
