/*
 * Holds process-wide feedback settings in static fields, an on/off flag and a user name, and swaps
 * the language provider used by LanguageManager2, then rebuilds the floating feedback menu.
 */
package app.feedback;

import com.didichuxing.omega.sdk.feedback.FeedbackActivator;
import com.didichuxing.omega.sdk.feedback.FloatingViewState;
import com.didichuxing.omega.sdk.feedback.util.SwarmUtil;
import com.didichuxing.omega.sdk.uicomponents.floatingview.FloatingViewApi;

import i18n.LanguageManager2;

public class FeedbackManager {

    public static boolean enabled = false;

    public static String name = "demo_user";

    public static void setEnabled(boolean enabled) {
        FeedbackManager.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setName(String name) {
        FeedbackManager.name = name;
    }

    public static String getName() {
        return name;
    }

    /**
     * Order matters here: the provider is stored first, then the floating view is torn down, old
     * dynamic menu items are cleared, and the menu is loaded again for the application.
     */
    public static void setLanguageProvider(LanguageManager2.LanguageProvider languageProvider) {
        LanguageManager2.languageProvider = languageProvider;
        FloatingViewApi.uninit();
        //clear menu
        FloatingViewState.getInstance().clearDynamicMenuItem();
        FeedbackActivator.loadDynamicMenu(SwarmUtil.getApplication());
    }
}
