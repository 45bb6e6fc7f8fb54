// Stand-in for the business SDK's config callback type that the config service stores for the app.
package com.didi.sdk.business.api;

public interface ConfigCallback {
}
