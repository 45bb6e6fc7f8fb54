// Stand-in for the network SDK's privacy-parameter strategy: which headers and parameters a request to a URL carries.
package com.didi.sdk.foundation.net.core.initconfig;

import java.util.Map;

public interface INetPrivacyParamStrategy {

    Map<String, Object> getAdditionalHeaders(String url);

    Map<String, Object> getPrivacyParams(String url);

    boolean hasMatchingParamKey(String paramKey, String url);

    boolean hasMatchingHeaderKey(String headerKey, String url);

    boolean hasMatchingUrlKey(String url);

    boolean hasConfigForUrl(String url);
}
