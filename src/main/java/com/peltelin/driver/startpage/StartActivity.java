/*
 * A pass-through entry activity that forwards its launch intent to LauncherActivity and finishes
 * immediately.
 */
package com.peltelin.driver.startpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.peltelin.driver.launcher.LauncherActivity;

/**
 * The start page: an entry that hands the intent it was opened with on to the launcher, which
 * decides between the privacy agreement and the app, and closes.
 */
public class StartActivity extends Activity {

    /** Hands the intent to the launcher; true when it was handed on. */
    public static boolean handleIntent(Context context, Intent intent) {
        // The intent is copied so the launcher gets its own instance; a null intent is passed on
        // as null.
        return LauncherActivity.actionStart(context, intent == null ? null : new Intent(intent));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The returned result is ignored; the activity finishes either way.
        handleIntent(this, getIntent());
        finish();
    }
}
