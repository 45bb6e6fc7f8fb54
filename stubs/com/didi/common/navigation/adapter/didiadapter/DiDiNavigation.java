// Stand-in for the navigation SDK's own-engine adapter on another vendor's map: it keeps its context and map; there is no native engine to guide with.
package com.didi.common.navigation.adapter.didiadapter;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.navigation.internal.navi.INavigationDelegate;

public class DiDiNavigation implements INavigationDelegate {
    public final Context context;
    public final Map map;

    public DiDiNavigation(Context context, Map map) {
        this.context = context;
        this.map = map;
    }
}
