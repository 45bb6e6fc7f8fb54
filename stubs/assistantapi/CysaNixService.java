// Stand-in for the assistant-window SDK's service contract (the dashboard window over other apps) that the app registers.
package assistantapi;

import android.app.Activity;

import bubble.BubbleListener;

public interface CysaNixService {

    /** Told when opening the window ends: shown, or turned down. */
    interface ShowCallback {
        void onComplete(Activity activity);

        void onCancel(Activity activity);
    }

    void showWindowIfAllowed();

    boolean canShowWindow();

    void showWindow(ShowCallback fallback);

    void showWindowOrFallback(ShowCallback fallback);

    void hideWindow();

    void refreshWindow();

    void setBubbleListener(BubbleListener listener);

    void registerStateListener();

    boolean shouldShowWindow();

    boolean isAdapterReady();

    boolean isShowing();

    void addShowListener(ShowCallback listener);
}
