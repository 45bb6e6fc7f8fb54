// Stand-in for the analytics SDK's feedback starter: the dynamic menu is the feedback entry, named in the app's language.
package com.didichuxing.omega.sdk.feedback;

import android.app.Application;

import i18n.LanguageManager2;

public class FeedbackActivator {

    public static void loadDynamicMenu(Application application) {
        FloatingViewState state = FloatingViewState.getInstance();
        synchronized (state) {
            state.dynamicMenuItems.clear();
            LanguageManager2.LanguageProvider provider = LanguageManager2.languageProvider;
            state.dynamicMenuItems.add(provider == null ? "feedback" : "feedback:" + provider.getLanguage());
        }
    }
}
