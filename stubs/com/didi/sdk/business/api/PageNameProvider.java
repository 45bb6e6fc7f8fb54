// Stand-in for the business SDK's page-name contract under its resolver name: a module names its own activities and fragments.
package com.didi.sdk.business.api;

public interface PageNameProvider {

    interface PageNameResolver extends PageNameApi.PageNameProvider {
    }
}
