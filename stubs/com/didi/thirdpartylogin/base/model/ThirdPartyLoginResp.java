// Stand-in for the third-party login SDK's answer of a provider.
package com.didi.thirdpartylogin.base.model;

public class ThirdPartyLoginResp {
}
