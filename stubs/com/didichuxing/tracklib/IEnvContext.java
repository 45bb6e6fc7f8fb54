// Stand-in for the trip-safety tracking SDK's environment contract: the gateway URL and headers that the host hands in.
package com.didichuxing.tracklib;

import java.util.Map;

public interface IEnvContext {

    String getUrlKop();

    Map<String, String> getKopHeaders();
}
