package com.didi.sdk.business.core.setting;

import androidx.fragment.app.FragmentActivity;

/**
 * The settings screen's type, which the page tracker checks to name a page "settings"; no file
 * describes the screen itself, so nothing registers or opens it.
 */
public class SettingsActivity extends FragmentActivity {
}
