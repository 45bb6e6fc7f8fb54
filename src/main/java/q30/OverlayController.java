/*
 * Keeps a group of overlay views attached to whichever activity is in the foreground. The
 * constructor wraps the WindowManager from DeviceUtil's "window" lookup in a TrackedViewManager,
 * which records each view added through it along with its layout params. Lifecycle callbacks then
 * move the views. On pause, each tracked view is detached from its parent. On resume, each view is
 * re-added to the new activity with its recorded params, and that activity is remembered. show and
 * hide change the visibility of every tracked view on the main thread.
 */
package q30;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.WindowManager;

import com.peltelin.driver.util.DeviceUtil;

import java.util.Iterator;
import java.util.Map;

import org.osgi.framework.launch.Framework;

import app.bridge3.FloatingView2;

public class OverlayController implements FloatingView2 {
    /**
     * Set on each resume and cleared on each pause, so it is null before the first resume and
     * whenever no activity is resumed.
     */
    public Activity activity;
    public final Application application;
    public final Framework framework;
    public final Handler handler;
    public final TrackedViewManager viewManager;

    public OverlayController(final Application application2, final Framework framework2) {
        this.application = application2;
        this.framework = framework2;
        // Bound to the main looper so that show and hide touch views on the UI thread, whichever
        // thread calls them.
        this.handler = new Handler(Looper.getMainLooper());
        this.viewManager = new TrackedViewManager((WindowManager) DeviceUtil.getSystemService(application2, "window"));
        // Move the tracked views onto whichever activity is currently in the foreground
        application2.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            public void onActivityDestroyed(Activity activity) {
            }

            public void onActivityPaused(Activity activity) {
                // A View can belong to only one parent, so each tracked view must leave the
                // pausing activity before the next activity can add it on resume.
                Iterator it = OverlayController.this.viewManager.iterator();
                while (it.hasNext()) {
                    View view = (View) ((Map.Entry) it.next()).getKey();
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                OverlayController.this.activity = null;
            }

            public void onActivityResumed(Activity activity) {
                OverlayController.this.activity = activity;
                Iterator it = OverlayController.this.viewManager.iterator();
                while (it.hasNext()) {
                    Map.Entry<View, ViewGroup.LayoutParams> entry = (Map.Entry) it.next();
                    // Uses the params from the latest addView or updateViewLayout call for that
                    // view.
                    activity.addContentView(entry.getKey(), entry.getValue());
                }
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }
        });
    }

    public Activity getActivity() {
        return this.activity;
    }

    public void hide() {
        // Posted rather than run inline, so a call from any thread is queued behind pending UI
        // work and then runs on the main looper.
        this.handler.post(new Runnable() {
            public void run() {
                OverlayController.this.viewManager.hideAll();
            }
        });
    }

    public Application getApplication() {
        return this.application;
    }

    @Override
    public ViewManager getViewManager() {
        return this.viewManager;
    }

    public void show() {
        this.handler.post(new Runnable() {
            public void run() {
                OverlayController.this.viewManager.showAll();
            }
        });
    }
}
