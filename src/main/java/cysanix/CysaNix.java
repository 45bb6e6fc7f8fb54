package cysanix;

import android.app.Activity;

import annotations.ServiceApi;
import assistantview.ViewHost;

/**
 * Contract whose implementation is looked up through ServiceRegistry; CysaNixProxy
 * forwards to it when one is registered.
 */
@ServiceApi
public interface CysaNix {

    public interface VisibilityListener {
        void onActivityHidden(Activity activity);

        void onActivityShown(Activity activity);
    }

    void addDismissListener(VisibilityListener listener);

    void addListener(VisibilityListener listener);

    void attachView(ViewHost view);

    void collapse();

    void expand();

    void hide();

    boolean isActive();

    boolean isEnabled();

    boolean isExpanded();

    boolean isShowing();

    void removeListener(VisibilityListener listener);

    void show();
}
