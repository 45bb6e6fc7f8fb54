// Stand-in for the navigation SDK's empty adapter: the adapter for a map that cannot navigate; it keeps its map and guides nothing.
package com.didi.common.navigation.adapter.emptyadapter;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.navigation.internal.navi.INavigationDelegate;

public class EmptyNavigation implements INavigationDelegate {
    public final Context context;
    public final Map map;

    public EmptyNavigation(Context context, Map map) {
        this.context = context;
        this.map = map;
    }
}
