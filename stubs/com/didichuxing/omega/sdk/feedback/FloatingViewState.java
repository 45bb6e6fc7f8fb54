// Stand-in for the analytics SDK's feedback menu state: the dynamic menu items it holds.
package com.didichuxing.omega.sdk.feedback;

import java.util.ArrayList;
import java.util.List;

public class FloatingViewState {

    private static final FloatingViewState INSTANCE = new FloatingViewState();

    final List<String> dynamicMenuItems = new ArrayList<>();

    public static FloatingViewState getInstance() {
        return INSTANCE;
    }

    public synchronized void clearDynamicMenuItem() {
        dynamicMenuItems.clear();
    }
}
