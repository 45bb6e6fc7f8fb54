// Stand-in for the quality SDK's custom event reporter contract: whoever reports custom events implements it.
package com.didichuxing.mas.sdk.quality.report.customevent;

public interface CustomEventReporter {
    void reportCustomEvent(String eventName, String eventKey, String eventValue, boolean isCrash);

    void reportEvent(String eventKey, String eventValue);
}
