package com.didi.sdk.tools.utils;

import static org.junit.Assert.assertEquals;

import android.view.Surface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Screen helpers: the display rotation is read from the display the first time it is asked for. */
@RunWith(RobolectricTestRunner.class)
public class ViewScaleUtilsTest {

    @Test
    public void theFirstRotationAskedForIsTheDisplaysOwn() {
        assertEquals(Surface.ROTATION_0, ViewScaleUtils.getDisplayRotation(RuntimeEnvironment.getApplication()));
    }
}
