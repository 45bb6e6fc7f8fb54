/*
 * Shows PermissionDialogFragment instances built by its Builder in a Robolectric activity. It
 * checks the shown texts, the button text color, cancelability and what the buttons do. Showing,
 * dismissing and restoring the fragment are posted to the main looper, so each show, click or
 * recreate step is followed by idling the main looper before the asserts.
 */
package com.didi.safety.onesdk.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.safety.onesdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The permission dialog shows its texts, can't be cancelled, and each button tells its callback and closes it. */
@RunWith(RobolectricTestRunner.class)
public class PermissionDialogFragmentTest {

    @Test
    public void aButtonTellsItsCallbackAndClosesTheDialog() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A one-element array lets the button lambdas record which button ran, since a lambda
        // can't assign a local variable.
        String[] chosen = new String[1];
        PermissionDialogFragment dialog = new PermissionDialogFragment.Builder()
                .setTitle("需要相机权限").setContent("用于人脸识别")
                .setPositiveButton("去设置", () -> chosen[0] = "positive").setPositiveTextColor(Color.RED)
                .setNegativeButton("取消", () -> chosen[0] = "negative").build();
        dialog.show(host.getSupportFragmentManager(), "permission");
        shadowOf(Looper.getMainLooper()).idle();

        // A dialog that isn't cancelable can't be closed with back or an outside touch, which
        // leaves the buttons as the only way out.
        assertFalse(dialog.isCancelable());
        TextView positive = dialog.getView().findViewById(R.id.tv_positive);
        assertEquals("需要相机权限", ((TextView) dialog.getView().findViewById(R.id.tv_title)).getText().toString());
        assertEquals("去设置", positive.getText().toString());
        // setPositiveTextColor applies to the positive button's text, so it shows red.
        assertEquals(Color.RED, positive.getCurrentTextColor());
        assertTrue(dialog.getDialog().isShowing());

        ((TextView) dialog.getView().findViewById(R.id.tv_negative)).performClick();
        // The negative click runs its callback, then removes the fragment once the looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("negative", chosen[0]);
        // The fragment is gone from the manager, not just hidden.
        assertNull(host.getSupportFragmentManager().findFragmentByTag("permission"));
    }

    /** Recreated after a rotation, the dialog has lost its texts and callbacks, so it closes instead of showing blank. */
    @Test
    public void aDialogRecreatedByTheSystemCloses() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        new PermissionDialogFragment.Builder().setTitle("需要相机权限")
                .setPositiveButton("去设置", () -> { }).build()
                .show(controller.get().getSupportFragmentManager(), "permission");
        shadowOf(Looper.getMainLooper()).idle();

        // recreate rebuilds the activity, and its fragment manager restores the dialog from saved
        // state without the Builder's texts and callbacks.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        // The lookup goes through controller.get(), which is the new activity, because the old one
        // has been destroyed.
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("permission"));
    }
}
