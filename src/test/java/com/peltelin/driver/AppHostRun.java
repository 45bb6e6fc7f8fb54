/*
 * Walks the app screen by screen. run builds each activity from the intent the previous screen
 * started. settle runs that activity's work and returns the next intent. texts, collect and print
 * turn the view tree into indented output. The walk ends when a screen starts nothing, or after
 * MAX_SCREENS screens, so a chain of redirects still ends. lastDialog is kept across screens so
 * that a dialog still showing from an earlier screen is printed only once.
 */
package com.peltelin.driver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's host: starts the manifest's MAIN/LAUNCHER activity as a launcher would, lets time
 * pass as on a device, follows each activity the app starts and prints each screen's activity
 * class, its visible texts and those of the dialog it shows. Nothing is tapped. Not part of the
 * normal test run (surefire excludes it); run it with -Dtest=AppHostRun.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHostRun {

    /**
     * MAX_SCREENS bounds the walk, so it ends even if screens keep starting one another.
     */
    private static final int MAX_SCREENS = 10;

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits the lookup to this app's own launcher entry.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
        // The resolved class is set on the intent, so the first screen is built the same way as
        // the later ones, from the intent's component.
        intent.setClassName(app, launcher.activityInfo.name);
        Dialog lastDialog = null;
        for (int i = 0; i < MAX_SCREENS && intent != null; i++) {
            // Each intent must name its activity class. The class is loaded by that name and must
            // be an Activity.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup runs create, start, post-create, resume and makes the activity visible, as a
            // launcher's start would.
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            // The next intent is found before printing, so the texts printed are the ones shown
            // after the screen has settled.
            Intent next = settle(activity);
            System.out.println("== " + cls.getName());
            print("   ", texts(activity.getWindow().getDecorView()));
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A dialog is printed only if it is new and still showing, which leaves out dismissed
            // dialogs and ones already printed.
            if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
                System.out.println("   dialog " + dialog.getClass().getName() + ":");
                print("     ", texts(dialog.getWindow().getDecorView()));
                lastDialog = dialog;
            }
            intent = next;
        }
    }

    /** Runs the app's work until it starts another activity or 5 s of its time have passed. */
    private static Intent settle(Activity activity) throws InterruptedException {
        // The loop takes up to 50 steps of 20 ms real sleep. Every fifth step also moves the
        // looper's clock 500 ms forward, so ten jumps give the 5 s of app time.
        for (int step = 0; step < 50; step++) {
            // idle runs only what is due now; delayed posts wait for the idleFor below.
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = started(activity);
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
            if (step % 5 == 4) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            }
        }
        // One last look is taken after the final step, since the last idleFor may have started an
        // activity.
        return started(activity);
    }

    private static Intent started(Activity activity) {
        // Starts through the activity and starts through the application are queued separately, so
        // both queues are checked, the activity's first.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // isShown is false when the view or any of its ancestors is not visible, so a hidden
        // subtree is skipped whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Texts that are only whitespace are dropped, and the others are trimmed.
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        // Children are visited in index order, so texts come out in layout order, depth first.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    private static void print(String indent, List<String> lines) {
        // An empty screen still gets a line, so every screen header is followed by something.
        if (lines.isEmpty()) {
            System.out.println(indent + "(no visible text)");
        }
        for (String line : lines) {
            // Multi-line texts get the indent on each of their lines.
            System.out.println(indent + line.replace("\n", "\n" + indent));
        }
    }
}
