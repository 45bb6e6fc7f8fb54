/*
 * A callback the host calls with the new domain suffix when it changes, or with an event type and
 * a bundle of arguments while a switch happens.
 */
package com.didiglobal.domainservice;

import android.os.Bundle;

/**
 * A service told when the app's domain suffix changes or is being switched.
 */
public interface IDomainService {
    void onNotifyDomainChanged(String domainSuffix);

    void onNotifyDomainSwitchEvent(int switchEventType, Bundle args);
}
