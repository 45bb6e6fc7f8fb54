package navigation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2;
import navi.car.host.NaviEngine;
import s2.ExternalEngine;
import app.guidance.Route;
import lane.LaneType;
import lines.LaneItem;
import lines.LineItem;
import navcore.DisplayOptions;
import navcore.NavigationInfo;
import app.navigation.NavigationListener;
import app.navigation.SettingsProvider;
import app.navi.route.RouteEventParser;

import java.util.ArrayList;

public class NavigationManager implements NaviEngine2 {
    public static final String TAG = "NavigationManager";
    /**
     * Message codes for the handler. They must stay distinct from each other so a handler can tell
     * the two requests apart.
     */
    public static final int MSG_CLEAR_ROUTE = 1048;
    public static final int MSG_REFRESH_ROUTE = 1049;
    public final String engineId;
    public final NaviEngine naviEngine;
    /**
     * May be null, so every use has to check it first.
     */
    @Nullable
    public final NavigationWrapper_V2 navigationWrapper;
    /**
     * Declared non-null, so callers may use it without a null check.
     */
    @NonNull
    public final RouteEventParser routeEventParser;
    public Context context;
    public SettingsProvider settingsProvider;
    public RouteBinder routeBinder;
    /**
     * Both routes start as null until one is assigned.
     */
    public Route currentRoute = null;
    public Route pendingRoute = null;
    public NavigationListener listener = null;
    public ExternalEngine externalEngine = null;
    public NavigationListener secondaryListener = null;
    public NavigationCallback routeCallback = null;
    /**
     * The HandlerLeak lint check is suppressed here, so a Handler subclass assigned to this field
     * may hold an implicit reference to this manager while messages are still queued.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler;
    public NavigationCallback navCallback;
    public NavigationInfo navigationInfo = null;
    public boolean navigating;
    public boolean enabled = true;
    public com.didi.navi.outer.json.ConfigJson configJson;
    public com.didi.navi.outer.json.RouteJson navJson;
    public com.didi.navi.outer.json.RouteJson routeJson;
    public final LaneBitmapBuilder laneBitmapBuilder;
    public DisplayOptions displayOptions;
    public LaneType laneType;
    public long lastTickMillis;
    public long elapsedMillis;
    public ArrayList<LineItem> lineItems;
    public ArrayList<LaneItem> laneItems;
    public long dataTimestamp;
}
