// Stand-in for the business SDK's API settings handed to the app's bridge services (none are read).
package com.didi.sdk.business.api;

public class ApiConfig {
}
