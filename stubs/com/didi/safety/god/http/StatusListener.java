// Stand-in for the safety SDK's status listener: told of request params and of the flow's ready states.
package com.didi.safety.god.http;

import java.util.Map;

public interface StatusListener {
    void onAddParams(Map<String, Object> params);

    void onPrimaryStatusChanged(boolean ready);

    void onSecondaryStatusChanged(boolean valid);
}
