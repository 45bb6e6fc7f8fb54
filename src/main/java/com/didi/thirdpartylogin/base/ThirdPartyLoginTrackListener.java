/*
 * Receiver for tracking calls: trackInBackground calls onTrack then onEvent for each event, and
 * trackLogin is called directly on the caller's thread.
 */
package com.didi.thirdpartylogin.base;

import java.util.Map;

public interface ThirdPartyLoginTrackListener {
    void onEvent(AbsThirdPartyLoginBase provider, String eventId, Map<String, Object> params);

    void onTrack(AbsThirdPartyLoginBase provider, String eventId, String action, Map<String, Object> params);

    void trackLogin(String from, AbsThirdPartyLoginBase provider);
}
