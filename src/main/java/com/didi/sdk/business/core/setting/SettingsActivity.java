package com.didi.sdk.business.core.setting;

import androidx.fragment.app.FragmentActivity;

/**
 * The settings screen, named by the page tracker ("settings").
 */
public class SettingsActivity extends FragmentActivity {
}
