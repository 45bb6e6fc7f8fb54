// Stand-in for the POI service SDK's common-address answer: the saved addresses and the sync switch.
package com.sdk.poibase.model.common;

import com.sdk.poibase.model.HttpResultBase;

import java.util.ArrayList;

public class RpcCommon extends HttpResultBase {
    /** 1 when the user's home and company are kept on the server. */
    public int homeCompanySwitch;
    public ArrayList<RpcCommonPoi> commonAddresses;
}
