// Stand-in for the business SDK's toggle debug switch: on in debuggable builds.
package com.didi.sdk.business.api;

public class ApolloDebugConfig {
    public static final ApolloDebugConfig config = new ApolloDebugConfig();

    public boolean isDebug() {
        return AppEnvironment.getInstance().isDebuggable();
    }
}
