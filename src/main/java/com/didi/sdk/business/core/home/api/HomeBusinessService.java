/*
 * Callers go through getInstance. The provider is looked up once, when the class is initialized,
 * and kept in delegate.
 */
package com.didi.sdk.business.core.home.api;

import androidx.fragment.app.Fragment;

import servicelocator.ServiceLocator;

/**
 * Singleton forwarder to the home business provider found through ServiceLocator; without one
 * there is no native home fragment.
 */
public final class HomeBusinessService {

    /** Makes the native home page. */
    public interface Provider {
        Fragment createHomeFragment();
    }

    private static final HomeBusinessService INSTANCE = new HomeBusinessService();

    public final Provider delegate = ServiceLocator.load(Provider.class).get();

    public static HomeBusinessService getInstance() {
        return INSTANCE;
    }

    public Fragment createHomeFragment() {
        // A null delegate makes this return null, so callers must handle a missing home fragment.
        return delegate == null ? null : delegate.createHomeFragment();
    }
}
