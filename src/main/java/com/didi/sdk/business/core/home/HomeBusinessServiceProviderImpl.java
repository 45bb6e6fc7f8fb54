/*
 * Registered as the HomeBusinessService provider, so every call to
 * HomeBusinessService.createHomeFragment gets a new HHHomeFragment rather than a reused one.
 */
package com.didi.sdk.business.core.home;

import androidx.fragment.app.Fragment;

import com.didi.sdk.business.core.home.api.HomeBusinessService;

import annotations.Registration;

/** Makes the native home page for the home screen. */
@Registration(HomeBusinessService.Provider.class)
public class HomeBusinessServiceProviderImpl implements HomeBusinessService.Provider {
    @Override
    public Fragment createHomeFragment() {
        return new HHHomeFragment();
    }
}
