// Stand-in for the business SDK's entry point: finds the running Application, tracks its activities (reporting each page to the PageTracker) and loads services registered in META-INF/services.
package com.didi.sdk.business.api;

import android.app.Activity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class BusinessApi {
    /** System property with the base URL that every network stand-in sends to. */
    public static final String BASE_URL_PROPERTY = "rpc.base.url";
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1";

    public static final int STATE_FOREGROUND = 1;
    public static final int STATE_BACKGROUND = 2;

    public static final BusinessApi instance = new BusinessApi();

    private static volatile Application application;
    private static final List<Activity> activities = new CopyOnWriteArrayList<>();
    private static volatile int startedCount;
    private static final List<StateListener> stateListeners = new CopyOnWriteArrayList<>();
    private static final List<ApiParams.Provider> paramsProviders = new CopyOnWriteArrayList<>();

    private final Config config = new Config();
    private final LocationPermissionApi.Checker locationPermissionChecker = new LocationPermissionApi.Checker();
    private volatile String currentPage;

    public static BusinessApi getInstance() {
        return instance;
    }

    public static BusinessApi get() {
        return instance;
    }

    public static BusinessApi instance() {
        return instance;
    }

    /** Listens for the app going to the foreground (1) or the background (2). */
    public interface StateListener {
        void onStateChanged(int state);
    }

    /** Business switches read by the modules. */
    public static class Config {
        public volatile boolean locationReportEnabled = true;

        public boolean isLocationReportEnabled() {
            return locationReportEnabled;
        }
    }

    /** The running Application; activity tracking starts each time a new one is found (tests make one per test). */
    static Application application() {
        Application app;
        try {
            app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            app = null;
        }
        synchronized (BusinessApi.class) {
            if (app != null && app != application) {
                app.registerActivityLifecycleCallbacks(new Tracker());
                application = app;
                activities.clear();
                startedCount = 0;
            }
            return application;
        }
    }

    /** The registered implementation of a service (META-INF/services, highest priority first), or null. */
    static <T> T load(Class<T> service) {
        return servicelocator.ServiceLocator.load(service).get();
    }

    static String baseUrl() {
        String url = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    static List<Activity> activities() {
        return new ArrayList<>(activities);
    }

    static Activity top() {
        application();
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i);
            if (!a.isFinishing()) {
                return a;
            }
        }
        return null;
    }

    static boolean foreground() {
        application();
        return startedCount > 0;
    }

    static void addStateListener(StateListener listener) {
        if (listener != null && !stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    static void removeStateListener(StateListener listener) {
        stateListeners.remove(listener);
    }

    /** Tracks the activities and reports each activity and fragment page to the registered PageTracker as it shows. */
    private static final class Tracker implements Application.ActivityLifecycleCallbacks {
        private final Set<Activity> watched = Collections.newSetFromMap(new WeakHashMap<>());
        private PageTracker pages;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.remove(activity);
            activities.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (startedCount++ == 0) {
                for (StateListener l : stateListeners) {
                    l.onStateChanged(STATE_FOREGROUND);
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // The resumed activity becomes the top one.
            if (activities.remove(activity)) {
                activities.add(activity);
            }
            if (pages == null && (pages = load(PageTracker.class)) == null) {
                return;
            }
            // its fragments resume after it
            if (activity instanceof FragmentActivity && watched.add(activity)) {
                ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                        new FragmentManager.FragmentLifecycleCallbacks() {
                            @Override
                            public void onFragmentResumed(FragmentManager fm, Fragment fragment) {
                                pages.trackFragmentPage(fragment);
                            }
                        }, true);
            }
            pages.trackActivityPage(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (startedCount > 0 && --startedCount == 0) {
                for (StateListener l : stateListeners) {
                    l.onStateChanged(STATE_BACKGROUND);
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
        }
    }

    public Application getApplication() {
        return application();
    }

    public Context getAppContext() {
        return application();
    }

    /** The topmost live activity that hosts fragments; null when there is none. */
    public FragmentActivity getActivity() {
        application();
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i);
            if (!a.isFinishing() && a instanceof FragmentActivity) {
                return (FragmentActivity) a;
            }
        }
        return null;
    }

    public Activity topActivity() {
        return top();
    }

    /** No activity class is left out of the stack walk. */
    public Class<?> getExcludedActivityClass() {
        return null;
    }

    public Config getConfig() {
        return config;
    }

    public LocationPermissionApi.Checker getLocationPermissionChecker() {
        return locationPermissionChecker;
    }

    /** The business line this app serves (1 = ride hailing driver). */
    public int getBusinessId() {
        return 1;
    }

    /** The signed-in driver's access key, empty when signed out. */
    public String getAccessKey() {
        String token = LoginManager.getInstance().getTicket();
        return token == null ? "" : token;
    }

    public String getHost() {
        return baseUrl();
    }

    public void dismissLoading() {
        LoadingManager.getInstance().dismissLoading();
    }

    public void onPageShow(String page) {
        currentPage = page;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public Intent getLaunchIntent(Context context) {
        return new Intent(Intent.ACTION_MAIN);
    }

    /**
     * Goes on from the launcher to the registered ActivityRouter's splash, which opens the main
     * page with the launch intent's data and extras (an order, a link); without a router the
     * launch only logs. The intent is aimed at the main page, since it names the launcher itself.
     */
    public void handleLaunch(Activity activity, Intent intent) {
        AppLogger.getInstance().info("BusinessApi", "handleLaunch " + intent);
        ActivityRouter router = load(ActivityRouter.class);
        if (router != null) {
            router.startSplash(activity, intent == null ? null : new Intent(intent).setClass(activity, router.getMainActivityClass()));
        }
    }

    public void registerParamsProvider(ApiParams.Provider provider) {
        if (provider != null) {
            paramsProviders.add(provider);
        }
    }

    public List<ApiParams.Provider> getParamsProviders() {
        return new ArrayList<>(paramsProviders);
    }

    public int getStrongColor() {
        return Color.parseColor("#FF6435");
    }

    public String gradientStartColor() {
        return "#FF8A3C";
    }

    public String gradientEndColor() {
        return "#FF5A2E";
    }
}
