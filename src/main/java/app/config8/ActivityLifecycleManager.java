/*
 * Keeps one shared record of the app's live activities and of whether any activity is started, fed
 * by a callbacks object that init registers with the Application. Activities are added on creation
 * and removed on destruction. A counter of started activities drives the state: the first start
 * dispatches STATE_FOREGROUND and the last stop dispatches STATE_BACKGROUND to every registered
 * listener. Nothing is tracked until init has been called once.
 */
package app.config8;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.BusinessApi;
import com.didi.sdk.tools.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public class ActivityLifecycleManager {

    /**
     * Receives each foreground or background change as one of the two STATE constants below.
     */
    public interface StateListener {
        /**
         * 在前台
         */
        int STATE_FOREGROUND = 1;

        /**
         * 在后台
         */
        int STATE_BACKGROUND = 2;

        void onStateChanged(int State);
    }

    public static final String TAG = "ActivityLifecycleManager";

    /**
     * Last dispatched state; it stays 0 until the first dispatch, so isForegroundState and
     * isBackgroundState both return false before then.
     */
    public int state;
    public static boolean foreground;

    public ForegroundCallbacks callbacks;

    /**
     * Activities created and not yet destroyed, in creation order; the copy-on-write list lets
     * other threads read it while callbacks change it.
     */
    public List<Activity> activities;

    public ActivityLifecycleManager() {
        activities = new CopyOnWriteArrayList<>();
    }

    /**
     * The instance is built only when getInstance first loads this holder class.
     */
    public static class InstanceHolder {
        public static final ActivityLifecycleManager INSTANCE = new ActivityLifecycleManager();
    }

    public static ActivityLifecycleManager getInstance() {
        return ActivityLifecycleManager.InstanceHolder.INSTANCE;
    }

    /**
     * Synchronized with a null check so repeated calls register only one callbacks object; a
     * second registration would count every start twice.
     */
    public synchronized void init(Application application) {
        if (callbacks == null) {
            callbacks = new ForegroundCallbacks();
            application.registerActivityLifecycleCallbacks(callbacks);
        }
    }

    /**
     * A set, so adding the same listener twice still gives one call per dispatch.
     */
    public Set<StateListener> mListeners = new CopyOnWriteArraySet<>();

    public void addListener(StateListener listener) {
        synchronized (mListeners) {
            mListeners.add(listener);
        }
    }

    public void addStateListener(StateListener listener) {
        addListener(listener);
    }

    public void removeListener(StateListener listener) {
        synchronized (mListeners) {
            mListeners.remove(listener);
        }
    }

    /**
     * Stores the state before notifying, then iterates over a copy, so listeners added or removed
     * during the loop don't change who gets this call.
     */
    public final void dispatchState(int state) {
        this.state = state;
        for (StateListener listener : new ArrayList<>(mListeners)) {
            listener.onStateChanged(state);
        }
    }

    public boolean isForegroundState() {
        return this.state == StateListener.STATE_FOREGROUND;
    }

    public boolean isBackgroundState() {
        return this.state == StateListener.STATE_BACKGROUND;
    }

    /**
     * mCount is the number of activities currently started.
     */
    public class ForegroundCallbacks extends EmptyActivityCallbacks {
        public int mCount = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            super.onActivityCreated(activity, savedInstanceState);
            ActivityLifecycleManager.this.activities.add(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            super.onActivityDestroyed(activity);
            ActivityLifecycleManager.this.activities.remove(activity);
        }

        @SuppressLint("LongLogTag")
        @Override
        public void onActivityStarted(Activity activity) {
            super.onActivityStarted(activity);
            "onActivityStarted ".concat(activity.getClass().getSimpleName())
                    .concat(", mCount = ").concat(String.valueOf(mCount));
            // Post-increment compares the old count: only the 0 to 1 step reports foreground; a
            // second activity starting (1 to 2) reports nothing.
            if (mCount++ == 0) {
                foreground = true;
                ActivityLifecycleManager.this.dispatchState(StateListener.STATE_FOREGROUND);
            }
        }

        @SuppressLint("LongLogTag")
        @Override
        public void onActivityStopped(Activity activity) {
            super.onActivityStopped(activity);
            "onActivityStopped ".concat(activity.getClass().getSimpleName())
                    .concat(", mCount = ").concat(String.valueOf(mCount));
            // Post-decrement compares the old count: only the 1 to 0 step reports background. When
            // switching activities the new one starts before the old one stops, so the count goes
            // 1, 2, 1 and no background event fires.
            if (1 == mCount--) {
                foreground = false;
                ActivityLifecycleManager.this.dispatchState(StateListener.STATE_BACKGROUND);
            }
        }
    }

    public static boolean isForeground() {
        return foreground;
    }

    @Nullable
    public List<Activity> getActivities() {
        return activities;
    }

    /**
     * Walks from the most recently created activity backwards, skipping the excluded class and
     * unavailable activities; returns null when none qualifies. Order is creation order, not
     * resume order.
     */
    @Nullable
    public Activity getTopActivity() {
        if (!activities.isEmpty()) {
            // 从顶部开始过滤
            for (int i = activities.size() - 1; i >= 0; i--) {
                Activity activity = activities.get(i);
                if (!(activity.getClass() == BusinessApi.getInstance().getExcludedActivityClass()
                        || ActivityUtils.isUnavailable(activity))) {
                    return activity;
                }
            }
        }
        return null;
    }

    /**
     * No-op implementations, so subclasses override only the callbacks they need.
     */
    public static class EmptyActivityCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

}
