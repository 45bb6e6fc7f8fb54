/*
 * Callback for a login attempt: onSuccess gets a login ID and key, onFailure the exception,
 * onResponse a response object.
 */
package com.didi.thirdpartylogin.base;

import com.didi.thirdpartylogin.base.model.ThirdPartyLoginResp;

public interface ThirdPartyLoginListener {
    void onFailure(Exception exc);

    void onResponse(ThirdPartyLoginResp provider);

    void onSuccess(String loginId, String key);
}
