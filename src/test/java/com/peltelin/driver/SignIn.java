/*
 * Helpers that sign a driver in or out through the app's own OneLoginActivity, so tests take the
 * same path a user would. open builds the screen. enter fills the first EditText and taps the
 * first Button found in the screen's content. opened and signOut take intents off Robolectric's
 * queue of started activities, so later checks see only what happened after them.
 */
package com.peltelin.driver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.didi.sdk.business.api.LoginManager;
import com.didi.unifylogin.entrance.OneLoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Signs a driver in as the app does it, on its sign-in screen with a phone number, and out through LoginManager. */
public final class SignIn {

    /**
     * The private constructor keeps the class static-only.
     */
    private SignIn() {
    }

    /** Opens the sign-in screen that {@code intent} names. */
    public static Activity open(Intent intent) {
        return Robolectric.buildActivity(OneLoginActivity.class, intent).setup().get();
    }

    /** Enters {@code phone} on the sign-in screen and taps the sign-in button. */
    public static void enter(Activity page, String phone) {
        // The search starts at the content view and goes depth first, so the first EditText and
        // the first Button in layout order are the ones used.
        View root = page.findViewById(android.R.id.content);
        ((EditText) find(root, EditText.class)).setText(phone);
        find(root, Button.class).performClick();
    }

    /**
     * Opens a fresh sign-in screen directly and signs in with phone, without waiting for the app
     * to start one.
     */
    public static void as(String phone) {
        enter(open(new Intent(RuntimeEnvironment.getApplication(), OneLoginActivity.class)), phone);
    }

    /** The sign-in screen the app has started, taken off the started activities (others started after it go too), or null. */
    public static Intent opened() {
        // Each call to getNextStartedActivity removes an intent from the queue, so intents started
        // before the match are dropped as well.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (OneLoginActivity.class.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    /** Signs out; the sign-in screen that the sign-out opens is taken off the started activities. */
    public static void signOut() {
        LoginManager.getInstance().logout();
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Depth-first search that returns the first view of the given type, the root itself included,
     * or null when there is none.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
