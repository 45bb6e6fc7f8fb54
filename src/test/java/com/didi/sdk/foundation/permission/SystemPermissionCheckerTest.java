/*
 * Drives runtime permission requests through SystemPermissionChecker on a Robolectric activity,
 * then plays back the system's answers by calling the check fragment's onRequestPermissionsResult
 * directly. Each request carries a request code that the result has to match. The tests check
 * three things: that the shadow activity saw the requested permission array, that each request
 * yields exactly one callback answer, and that a request for several permissions is answered
 * denied when any one result is denied. Answers are gathered as strings, so their order and count
 * can be compared.
 */
package com.didi.sdk.foundation.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.PermissionContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Runtime permissions asked through the check fragment, answered by the system. */
@RunWith(RobolectricTestRunner.class)
public class SystemPermissionCheckerTest {

    /** A callback that writes each answer into answers. */
    private static PermissionContract.Callback answeringInto(List<String> answers) {
        // Records only the outcome and not which permission it was for, so the tests can compare a
        // plain sequence such as denied, granted.
        return new PermissionContract.Callback() {
            @Override
            public void onGranted(PermissionContract.Permission p) {
                answers.add("granted");
            }

            @Override
            public void onDenied(PermissionContract.Permission p) {
                answers.add("denied");
            }
        };
    }

    @Test
    public void requestIsAskedOnceAndAnsweredToItsCallback() throws Exception {
        // setup() takes the activity through create, start and resume, so a fragment can be
        // attached to it.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PermissionContract.Permission mic = new PermissionContract.Permission(
                new String[]{Manifest.permission.RECORD_AUDIO}, 0x111, "录音", false, true);
        List<String> answers = new ArrayList<>();
        PermissionContract.Callback callback = answeringInto(answers);

        // With a null context the check reports false, and the shadow application has not yet
        // granted RECORD_AUDIO either.
        assertFalse(SystemPermissionChecker.hasPermission(null, Manifest.permission.RECORD_AUDIO));
        SystemPermissionChecker.Companion.requestPermission(activity, mic, callback);
        // The shadow activity keeps the last permission array passed to the system request, which
        // shows the checker asked for exactly mic.string.
        assertArrayEquals(mic.string, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // getOrCreate returns the fragment the request attached, so results sent to it reach the
        // pending callback.
        SystemPermissionChecker.CheckFragment fragment = SystemPermissionChecker.CheckFragment.CheckFragmentProvider.getOrCreate(activity);
        // The request code 0x111 matches the Permission built above, so this single denied result
        // produces one denied answer.
        fragment.onRequestPermissionsResult(0x111, mic.string, new int[]{PackageManager.PERMISSION_DENIED});
        // an answer comes once: a repeated result for the same request is not passed on
        fragment.onRequestPermissionsResult(0x111, mic.string, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(List.of("denied"), answers);

        // A second request for the same permission arms the fragment again, so the next result is
        // delivered.
        SystemPermissionChecker.Companion.requestPermission(activity, mic, callback);
        // The grant in the shadow application is what the hasAllPermissions check at the end
        // reads. The result array passed below only drives the callback.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        fragment.onRequestPermissionsResult(0x111, mic.string, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(List.of("denied", "granted"), answers);
        assertTrue(SystemPermissionChecker.hasAllPermissions(activity, mic.string));
    }

    @Test
    public void aRequestForSeveralPermissionsWithOneDeniedIsAnsweredDenied() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PermissionContract.Permission micAndCamera = new PermissionContract.Permission(
                new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}, 0x116, "录音和相机", false, true);
        List<String> answers = new ArrayList<>();
        SystemPermissionChecker.Companion.requestPermission(activity, micAndCamera, answeringInto(answers));

        // Results follow the order of micAndCamera.string: RECORD_AUDIO is granted and CAMERA is
        // denied. The one denial is enough for the whole request to be answered denied, and only
        // once.
        SystemPermissionChecker.CheckFragment.CheckFragmentProvider.getOrCreate(activity).onRequestPermissionsResult(0x116,
                micAndCamera.string, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(List.of("denied"), answers);
    }
}
