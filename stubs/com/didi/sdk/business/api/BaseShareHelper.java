// Stand-in for the business SDK's share helper base: nothing of its own is used.
package com.didi.sdk.business.api;

public abstract class BaseShareHelper {
}
