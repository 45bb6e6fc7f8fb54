/*
 * Runs one navigation session on the map. It owns one NaviEngine, a NavigationOverlay drawn on a
 * MapView once created, and a TrafficRefresher that pulls traffic or receives it by push. Route
 * searches run as background MapTask objects: RouteCalcTask for normal and off-route searches,
 * RouteFetchTask for refreshes. Their onPostExecute handlers install the first route, or post a
 * delayed retry on mainHandler with a growing back-off. Engine events arrive through
 * navigationListener, which forwards them to the callback set by setVoiceListener, and through
 * navRouteCallback, which starts off-route searches. The task slots and the scheduling fields are
 * guarded by the routeLock monitor, and the inner classes reach the controller's fields through
 * its static accessor methods.
 */
package driver;

import app.navigation.DidiOrder;
import app.navigation.GpsLocation;
import navi.NavMode;
import app.navigation.NaviEventInfo;
import navi.NaviHint;
import navi.NaviStatus;
import navi.NavigationConfig;
import app.navigation.NavigationGlobal;
import app.navigation.NavigationListener;
import navi.NavigationListenerAdapter;
import navi.PassPointDetail;
import navi.PassPointInfo;
import app.navigation.RouteInfo;
import app.navigation.NaviController.TrafficPushCallback;
import app.navigation.TtsListener;
import engine.EngineListener;
import engine.NaviEngine;
import app.navigation2.NaviRoute;
import engine.NaviStateHolder;
import engine.RouteSearchResult;
import app.navi.NaviController;
import navigation.CalcListener;
import listener.NaviListener;
import listener.NavigationCallback;
import listener.StateListener;
import listener.TrafficDataListener;
import message.NaviMessage;
import prompt.PromptMessage;
import app.guidance.Route;
import style.MapStyleUtil;
import app.logging.LogManager;
import com.didi.map.alpha.adapt.MapUtil;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.task.MapTask;
import com.didi.hawaii.utils.HWSystem;
import com.didi.hawaii.utils.HawaiiUtils;
import com.didi.hawiinav.common.utils.MonitorReporter;
import com.didi.hawiinav.common.utils.NaviSettings;
import com.didi.hawiinav.core.engine.car.CarConfig;
import com.didi.hawiinav.core.engine.car.EnlargeCalculator;
import com.didi.hawiinav.outer.navigation.NavigationApi;
import com.didi.hawiinav.outer.navigation.NavigationHelper;
import com.didi.hawiinav.outer.navigation.NavigationOverlay;
import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2;
import com.didi.hawiinav.outer.navigation.TrafficFrom;
import com.didi.hawiinav.outer.navigation.TrafficRefresher;
import com.didi.hawiinav.outer.navigation.TrafficSource;
import com.didi.map.outer.map.CameraUpdateFactory;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapElement;
import com.didi.map.outer.model.Marker;
import com.didi.navi.core.model.DriverYawReason;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.ParallelRoadInfo;
import com.didi.navi.outer.json.RouteDownloader;
import com.didi.navi.outer.json.TrafficData;
import com.didi.navi.outer.navigation.NavigationNodeDescriptor;
import com.didi.navi.outer.navigation.NavigationTrafficResult;

import java.util.ArrayList;
import java.util.List;

import order_route_api_proto.OrderRouteApi;

public class DriverController implements NaviController, CarConfig
{

    /**
     * Default for zoomLevel. The search tasks also compare requestCounter against zoomLevel when
     * they decide on a retry, so with this default a failed search is retried while requestCounter
     * is at most 27.
     */
    private static final int DEFAULT_ZOOM_LEVEL = 27;
    /**
     * Period in ms at which routeRefreshRunnable posts itself again, so traffic for the current
     * route is polled once a minute.
     */
    private static final long KEEP_ALIVE_TIME = 60000L;
    public static final int MAX_RETRY_COUNT = 15;

    /**
     * Delayed search attempt waiting on mainHandler. Whenever a new attempt is scheduled, the old
     * one is removed first, so at most one waits at a time; cancelRouteCalc also removes it.
     */
    public ScheduledRouteRequest scheduledRouteRequest;
    /**
     * Delayed refresh retry posted by RouteFetchTask.onPostExecute; like scheduledRouteRequest, it
     * is removed before being replaced.
     */
    public PendingFetchTask pendingFetchTask;
    /**
     * Set when the traffic source reports that push is unavailable. While it is true,
     * setTrafficDataForPush drops pushed bytes; the next onPushData clears it.
     */
    public boolean trafficLocked;
    /**
     * Time stamp of the last ETA batch that was applied; applyEtas rejects any batch whose stamp
     * is not strictly later.
     */
    public long lastEtaTime;
    /**
     * Follow-car flag, written by setCarFollow and read back through isFollowCar when a location
     * fix moves the camera.
     */
    public boolean trafficSuspended;
    public StateListener routeListener;
    /**
     * Car bitmap kept for later use; createOverlay and bindMap apply it to the overlay, so it
     * survives an overlay being created afterwards.
     */
    public BitmapDescriptor carMarkerBitmap;
    /**
     * One-shot override of the retry timing, set by setRefreshInterval. Any non-zero value makes
     * the next computeRetryDelay return a random 45 to 120 s and clears it. A value in [20000,
     * 30000) instead makes the next failed search give up rather than retry, and is cleared there.
     */
    public int pendingRandomDelay;
    /**
     * Kept even while an overlay exists, so createOverlay can give a new overlay the same z-index.
     */
    public float carMarkerZIndex;
    public Context appContext;
    /**
     * Null until createOverlay runs. Nearly every view method checks it and does nothing when it
     * is absent, so calls made before createOverlay are lost unless noted otherwise.
     */
    public NavigationOverlay navigationOverlay;
    /**
     * Receiver of the forwarded engine events, set by setVoiceListener. It may be null, so each
     * forward checks it first.
     */
    public NavigationCallback callback;
    /**
     * RouteCalcTask started by ScheduledRouteRequest, or null when none is tracked. It is read and
     * written under routeLock; a non-null value makes ScheduledRouteRequest skip its attempt.
     */
    public RouteCalcTask routeCalcTask;
    /**
     * RouteFetchTask started by PendingFetchTask. While it is non-null, PendingFetchTask starts no
     * second refresh; onPostExecute frees it under routeLock.
     */
    public RouteFetchTask routeFetchTask;
    public MapView mapView;
    /**
     * Route currently given to the engine. It supplies the remaining time and distance, the way
     * point descriptors used for index mapping, and the route id for traffic polling.
     */
    public NaviRoute currentRoute;
    public String defaultText;
    /**
     * Count of move events since the last ACTION_DOWN on the map's surface view.
     */
    public int touchCount;
    /**
     * Copied from isSimulating when a drag or a compass tap hides the location marker.
     * reRouteRunnable restores the marker only if it is true.
     */
    public boolean overviewPending;
    /**
     * Delay in ms between the last drag move or compass tap and reRouteRunnable.
     */
    public int retryIntervalMs;
    /**
     * Bound to the main looper, so every runnable posted or delayed through it runs on the UI
     * thread, including posts made from background search code.
     */
    public Handler mainHandler;
    public GpsLocation startPosition;
    public GpsLocation startPositionBackup;
    public LatLng destination;
    public List<LatLng> wayPoints;
    /**
     * Index from the last pass point reported as passed, or -1 before any; while it is -1,
     * buildRemainingWayPoints returns null and an off-route search keeps its default way points.
     */
    public int passedIndex;
    /**
     * Compared with "bus": a bus search may start without a destination and run without a start
     * position.
     */
    public String vehicleType;
    public int zoomLevel;
    /**
     * When false, normal search results are not installed automatically; off-route results are
     * installed anyway.
     */
    public boolean autoChooseRoute;
    /**
     * When false, navRouteCallback ignores engine signals, so no off-route search is scheduled
     * from the engine.
     */
    public boolean offRouteEnabled;
    /**
     * Number of scheduled attempts since the counter was last reset. It picks the back-off delay
     * and the retry limit. It is set back to 0 when a search returns a list, except in the
     * off-route branch for its two excluded error codes, and by navRouteCallback.
     */
    public int requestCounter;
    /**
     * Zero-length array used only as a monitor for routeCalcTask, routeFetchTask and the scheduled
     * retries.
     */
    public byte[] routeLock;
    /**
     * Set by stopCalcuteRouteTask. Tasks check it before searching and again when done, so results
     * that arrive after a stop are dropped; calculateRoute clears it.
     */
    public boolean routeCalcStopped;
    /**
     * This flag and the next three are passed as they are to every route search request.
     */
    public boolean busRoutePending;
    /**
     * Mandatory-local-navigation flag taken from the last search result that had a route config;
     * IsMandatoryLocalNav reports it.
     */
    public boolean mandatoryLocalNav;
    public boolean overlayShown;
    public boolean useLocalRoute;
    /**
     * True from the start of an off-route search until its result or stop is handled; isRerouting
     * returns it.
     */
    public boolean locationPending;
    /**
     * Listener for reroute start, results, failures and time-outs; the inner classes reach it
     * through getRouteListener.
     */
    public NaviListener navEventListener;
    /**
     * Listener for the start and the result of normal searches, set by setRouteListener.
     */
    public TrafficDataListener trafficDataListener;
    /**
     * Optional callback that is told which route was chosen; any exception it throws is swallowed
     * by the tasks.
     */
    public NaviController.RouteCallback routeCallback;
    /**
     * Latest polling traffic request. routeRefreshRunnable cancels it before starting a new one.
     */
    public TrafficRouteTask trafficTask;
    /**
     * Time of the last traffic update accepted by setTrafficData; trafficTimeoutRunnable compares
     * against it.
     */
    public long lastTrafficTime;
    /**
     * Number of consecutive stale checks made by trafficTimeoutRunnable.
     */
    public int retryCount;
    /**
     * Set when the traffic watchdog gives up; the next setTrafficData sees it and starts the
     * watchdog again.
     */
    public boolean waitingForTraffic;
    /**
     * True while the time budget of an off-route search is exceeded and the listener has been
     * told. It is cleared when the reroute result is delivered or a new off-route search starts.
     */
    public boolean networkTimeout;
    /**
     * Traffic source with separate pull and push modes. Its callback, trafficCallback, feeds
     * setTrafficData or switches modes.
     */
    public TrafficRefresher navigationWrapper;
    /**
     * Receiver of raw pushed traffic; trafficCallback returns its answer, or false when none is
     * set.
     */
    public TrafficPushCallback trafficPushListener;
    public NavigationListenerAdapter navigationListener;
    public View.OnTouchListener touchListener;
    public int gestureState;
    /**
     * Runs a configured number of seconds after an off-route search starts. If a route listener
     * exists, it flags the time-out and reports it; onPostExecute removes it when the result
     * arrives in time.
     */
    public Runnable networkTimeoutRunnable;
    /**
     * Restores the location marker once a drag or compass tap has been idle for retryIntervalMs.
     */
    public Runnable reRouteRunnable;
    public DidiMap.OnCompassClickedListener compassClickListener;
    /**
     * Traffic watchdog. startTrafficTimer posts it first, and it keeps posting itself until it
     * gives up or is removed.
     */
    public Runnable trafficTimeoutRunnable;
    /**
     * Engine hook that turns an engine signal into an immediate off-route search.
     */
    public EngineListener navRouteCallback;
    /**
     * Polls traffic for the current route and posts itself again every KEEP_ALIVE_TIME ms.
     */
    public Runnable routeRefreshRunnable;
    /**
     * Line margins kept by setNavigationLineMargin while no overlay exists; createOverlay applies
     * them once and clears this flag.
     */
    public boolean lineMarginPending;
    public int lineMarginLeft;
    public int lineMarginTop;
    public int lineMarginRight;
    public int lineMarginBottom;
    public TrafficSource.Callback trafficCallback;
    /**
     * Latest location fix, changed in place on the main thread; requestYawRoutes sends it as the
     * car position of an off-route search.
     */
    public LatLng lastLocation;
    /**
     * Created once in the constructor and never replaced, so calls on it are not null-checked
     * everywhere.
     */
    @NonNull
    public final NaviEngine naviEngine;
    /**
     * NavigationHelper sharing the engine; it runs route searches, traffic requests and push
     * parsing.
     */
    public NavigationApi.TrafficListener naviHelper;

    /**
     * Sets every field, builds the listeners and runnables, then creates the engine, the helper
     * and the traffic source and wires them together. The application context comes from context,
     * so context must not be null.
     */
    public DriverController(Context context)
    {
        appContext = null;
        navigationOverlay = null;
        callback = null;
        routeCalcTask = null;
        routeFetchTask = null;
        mapView = null;
        currentRoute = null;
        defaultText = "";
        touchCount = 0;
        overviewPending = false;
        // Gap before a hidden location marker may come back.
        retryIntervalMs = 5000;
        // Created here, so the controller must be built with a main looper available, as on any
        // Android process.
        mainHandler = new Handler(Looper.getMainLooper());
        startPosition = null;
        startPositionBackup = null;
        destination = null;
        wayPoints = null;
        passedIndex = -1;
        vehicleType = "";
        zoomLevel = DEFAULT_ZOOM_LEVEL;
        autoChooseRoute = true;
        offRouteEnabled = true;
        requestCounter = 0;
        // A zero-length array is enough to serve as a lock object.
        routeLock = new byte[0];
        routeCalcStopped = false;
        busRoutePending = false;
        mandatoryLocalNav = false;
        overlayShown = false;
        useLocalRoute = true;
        locationPending = false;
        navEventListener = null;
        trafficDataListener = null;
        routeCallback = null;
        trafficTask = null;
        lastTrafficTime = 0L;
        retryCount = 0;
        waitingForTraffic = false;
        networkTimeout = false;
        navigationWrapper = null;
        trafficPushListener = null;
        // Forwards engine events to callback whenever it is set. A few bodies are empty or only
        // read callback, and some events are passed on under another callback name.
        navigationListener = new NavigationListenerAdapter()
        {
            @Override
            public void onParallelRoad(ParallelRoadInfo info)
            {
                DriverController.getCallback(DriverController.this);
            }

            @Override
            public void onOrderRouteTraffic(TrafficData traffic)
            {
                // Order-route traffic comes as a serialized response; only its event bytes are
                // used, and only when they are not empty.
                if(traffic != null)
                {
                    byte[] data = traffic.data;
                    if(data != null)
                    {
                        try
                        {
                            // Parsing can throw on malformed bytes; the catch logs the error so
                            // the listener does not fail.
                            OrderRouteApi.DriverOrderRouteRes res = OrderRouteApi.DriverOrderRouteRes.parseFrom(data);
                            if(res != null && res.getEvent() != null && res.getEvent().size() > 0)
                                DriverController.this.setTrafficEventData(res.getEvent().toByteArray());
                        }
                        catch(Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onNaviEvent(NaviEventInfo info)
            {
                // The event is unpacked into its type, distance and data before it is forwarded.
                if(DriverController.getCallback(DriverController.this) != null)
                    DriverController.getCallback(DriverController.this).onNaviEvent(info.eventType, info.eventDistance, info.eventData);
            }

            @Override
            public void onYaw(DriverYawReason reason)
            {
                DriverController.getCallback(DriverController.this);
            }

            @Override
            public void onNaviStarted()
            {
                if(DriverController.getCallback(DriverController.this) != null)
                    DriverController.getCallback(DriverController.this).onNaviStarted();
            }

            @Override
            public void onArrived(NavArrivedEventBackInfo info)
            {
                if(DriverController.getCallback(DriverController.this) != null)
                    DriverController.getCallback(DriverController.this).onArrived(info);
            }

            @Override
            public void onNaviStopped()
            {
                if(DriverController.getCallback(DriverController.this) != null)
                    DriverController.getCallback(DriverController.this).onNaviStopped();
            }

            @Override
            public void onPassPoint(String s, PassPointInfo passPointInfo, PassPointDetail passPointDetail)
            {
                // The event is forwarded first. Then the index of a passed point is recorded, so
                // off-route searches can drop the way points already reached.
                if(DriverController.getCallback(DriverController.this) != null)
                    DriverController.getCallback(DriverController.this).onPassPoint(s, passPointInfo, passPointDetail);
                if(passPointInfo != null && passPointInfo.passed)
                    DriverController.setPassedIndex(DriverController.this, passPointInfo.index);
            }

            @Override
            public void onRouteRefreshed()
            {
                if(DriverController.getCallback(DriverController.this) != null)
                    DriverController.getCallback(DriverController.this).onRouteRefreshed();
            }

            @Override
            public void onGpsStatusChanged(boolean flag)
            {
                if(DriverController.getCallback(DriverController.this) != null)
                    DriverController.getCallback(DriverController.this).onGpsStatusChanged(flag);
            }

            @Override
            public void onCameraReset()
            {
                if(DriverController.getCallback(DriverController.this) != null)
                    DriverController.getCallback(DriverController.this).onCameraReset();
            }

            @Override
            public void onLimitSpeed(int speed)
            {
                if(DriverController.getCallback(DriverController.this) != null)
                    DriverController.getCallback(DriverController.this).onLimitSpeed(speed);
            }

            @Override
            public void onRoadNameChanged(String s)
            {
                if(DriverController.getCallback(DriverController.this) != null)
                    DriverController.getCallback(DriverController.this).onRoadNameChanged(s);
            }

            @Override
            public void onTunnelChanged(boolean flag)
            {
                if(DriverController.getCallback(DriverController.this) != null)
                    DriverController.getCallback(DriverController.this).onTunnelChanged(flag);
            }

            @Override
            public void onRouteSwitched()
            {
                if(DriverController.getCallback(DriverController.this) != null)
                    DriverController.getCallback(DriverController.this).onRouteSwitched();
            }

            @Override
            public void onGuideFinished()
            {
                if(DriverController.getCallback(DriverController.this) != null)
                    DriverController.getCallback(DriverController.this).onGuideFinished();
            }

            @Override
            public void onTextMessage(String s)
            {
                if(DriverController.getCallback(DriverController.this) != null)
                    DriverController.getCallback(DriverController.this).onTextMessage(s);
            }

            @Override
            public void onRemainDistanceChanged(int distance)
            {
                if(DriverController.getCallback(DriverController.this) != null)
                    DriverController.getCallback(DriverController.this).onRemainDistanceChanged(distance);
            }

            @Override
            public void onNightModeChanged(boolean flag)
            {
            }

            @Override
            public void onNextRoadName(String s)
            {
                if(DriverController.getCallback(DriverController.this) != null)
                    DriverController.getCallback(DriverController.this).onNextRoadName(s);
            }

            @Override
            public void onEnlargeHidden()
            {
                if(DriverController.getCallback(DriverController.this) != null)
                    DriverController.getCallback(DriverController.this).onEnlargeHidden();
            }

            @Override
            public void onCameraVisibilityChanged(boolean flag)
            {
                if(DriverController.getCallback(DriverController.this) != null)
                    DriverController.getCallback(DriverController.this).onCameraVisibilityChanged(flag);
            }

            @Override
            public void onRecalculateStarted()
            {
                if(DriverController.getCallback(DriverController.this) != null)
                    DriverController.getCallback(DriverController.this).onRecalculateStarted();
            }

            @Override
            public void onLaneVisibilityChanged(boolean flag)
            {
                if(DriverController.getCallback(DriverController.this) != null)
                    DriverController.getCallback(DriverController.this).onLaneVisibilityChanged(flag);
            }

            @Override
            public void onHintsUpdated(String s, ArrayList<NaviHint> list)
            {
                if(DriverController.getCallback(DriverController.this) != null)
                    DriverController.getCallback(DriverController.this).onHintsUpdated(s, list);
            }

            @Override
            public void onCrossingHidden()
            {
                if(DriverController.getCallback(DriverController.this) != null)
                    DriverController.getCallback(DriverController.this).onCrossingHidden();
            }

            @Override
            public void onServiceAreaHidden()
            {
                if(DriverController.getCallback(DriverController.this) != null)
                    DriverController.getCallback(DriverController.this).onServiceAreaHidden();
            }

            @Override
            public void onEnlargeShown(String s, Drawable drawable, int i)
            {
                if(DriverController.getCallback(DriverController.this) != null)
                    DriverController.getCallback(DriverController.this).onEnlargeShown(s, drawable, i);
            }

            @Override
            public void onTrafficIconChanged(boolean flag)
            {
                if(DriverController.getCallback(DriverController.this) != null)
                    DriverController.getCallback(DriverController.this).onTrafficIconChanged(flag);
            }

            @Override
            public void onArrivedEvent(String s, NavArrivedEventBackInfo info)
            {
                DriverController.getCallback(DriverController.this);
            }

            @Override
            public void onVoiceText(String s)
            {
            }

            @Override
            public void onTrafficUpdated()
            {
                if(DriverController.getCallback(DriverController.this) != null)
                    DriverController.getCallback(DriverController.this).onTrafficUpdated();
            }

            @Override
            public void onCrossingShown(String s, Drawable drawable)
            {
                if(DriverController.getCallback(DriverController.this) != null)
                    DriverController.getCallback(DriverController.this).onCrossingShown(s, drawable);
            }

            @Override
            public void onSatelliteLost()
            {
                if(DriverController.getCallback(DriverController.this) != null)
                    DriverController.getCallback(DriverController.this).onSatelliteLost();
            }

            @Override
            public void onCarPositionChanged(LatLng latlng)
            {
                if(DriverController.getCallback(DriverController.this) != null)
                    DriverController.getCallback(DriverController.this).onCarPositionChanged(latlng);
            }

            @Override
            public void onNaviEventText(String s, NaviEventInfo info)
            {
                if(DriverController.getCallback(DriverController.this) != null)
                    DriverController.getCallback(DriverController.this).onNaviEventText(s, info);
            }

            @Override
            public void onTrafficResult(NavigationTrafficResult result)
            {
            }

            @Override
            public void onTrafficSegments(ArrayList<Integer> list, ArrayList<LatLng> points)
            {
                if(DriverController.getCallback(DriverController.this) != null)
                    DriverController.getCallback(DriverController.this).onTrafficSegments(list, points);
            }

            @Override
            public void onStatusChanged(NaviStatus status)
            {
                if(DriverController.getCallback(DriverController.this) != null)
                    DriverController.getCallback(DriverController.this).onStatusChanged(status);
            }

            @Override
            public int onNaviMessage(NaviMessage message)
            {
                // Only the message text is forwarded; the method returns 0 in every case.
                if(DriverController.getCallback(DriverController.this) != null && message != null)
                    DriverController.getCallback(DriverController.this).onMessageText(message.text);
                return 0;
            }

            @Override
            public void onRemainTime(String s, int time)
            {
                // The string argument is dropped; only the time goes on, as onTimeChanged.
                if(DriverController.getCallback(DriverController.this) != null)
                    DriverController.getCallback(DriverController.this).onTimeChanged(time);
            }

            @Override
            public void onRouteLabel(String s, String label)
            {
                // Null labels are not forwarded.
                if(DriverController.getCallback(DriverController.this) != null && label != null)
                    DriverController.getCallback(DriverController.this).onRouteLabel(label);
            }

            @Override
            public void onCameraDistances(String s, int count, long[] distances)
            {
                // The string argument is dropped; the count and the distances array go on as they
                // are.
                if(DriverController.getCallback(DriverController.this) != null)
                    DriverController.getCallback(DriverController.this).onCameraDistances(count, distances);
            }

            @Override
            public void onDistanceToNextEvent(String s, int distance)
            {
                // Passed on as onSetDistanceToNextEvent with the distance only.
                if(DriverController.getCallback(DriverController.this) != null)
                    DriverController.getCallback(DriverController.this).onSetDistanceToNextEvent(distance);
            }

            @Override
            public void onHintUpdated(NaviHint hint)
            {
                // A single hint update is reported as a general traffic update.
                if(DriverController.getCallback(DriverController.this) != null)
                    DriverController.getCallback(DriverController.this).onTrafficUpdated();
            }
        };
        // A new touch resets the counter,
        // and each move adds one.
        touchListener = new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent motionevent)
            {
                if(motionevent.getAction() == MotionEvent.ACTION_DOWN)
                    DriverController.setTouchCount(DriverController.this, 0);
                else
                if(motionevent.getAction() == MotionEvent.ACTION_MOVE)
                    DriverController.incrementTouchCount(DriverController.this);
                // At the third move of a drag (count above 2) with an overlay present, the
                // location marker is hidden and its restore is scheduled retryIntervalMs later.
                // Each further move pushes that restore back again.
                if(DriverController.getTouchCount(DriverController.this) > 2 && hasOverlay())
                {
                    boolean flag1 = isSimulating();
                    // Stored now, because reRouteRunnable decides later whether to bring the
                    // marker back.
                    DriverController.setOverviewPending(DriverController.this, flag1);
                    setLocationVisible(false);
                    // Removing before posting keeps a single pending restore.
                    DriverController.getMainHandler(DriverController.this).removeCallbacks(DriverController.getReRouteRunnable(DriverController.this));
                    DriverController.getMainHandler(DriverController.this).postDelayed(DriverController.getReRouteRunnable(DriverController.this), DriverController.getRetryIntervalMs(DriverController.this));
                }
                // Returning false leaves the event to the map, so panning still works.
                return false;
            }
        };
        gestureState = 0;
        networkTimeoutRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                // Without a route listener the time-out is neither flagged nor reported.
                if(DriverController.getRouteListener(DriverController.this) != null)
                {
                    DriverController.setNetworkTimeout(DriverController.this, true);
                    DriverController.getRouteListener(DriverController.this).onWayOutTimeout();
                    MonitorReporter.startWaitTimer();
                    HWLog.i("nv", "driver wayout network timeout start");
                }
            }
        };
        reRouteRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                // Does nothing if the overlay has been removed meanwhile, or if the gesture
                // started outside simulation.
                if(!hasOverlay())
                    return;
                if(!DriverController.isOverviewPending(DriverController.this))
                    return;
                setLocationVisible(true);
            }
        };
        compassClickListener = new DidiMap.OnCompassClickedListener()
        {
            @Override
            public void onCompassClicked()
            {
                // Same hide-and-restore sequence as a long drag on the map surface.
                if(hasOverlay())
                {
                    boolean flag1 = isSimulating();
                    DriverController.setOverviewPending(DriverController.this, flag1);
                    setLocationVisible(false);
                    DriverController.getMainHandler(DriverController.this).removeCallbacks(DriverController.getReRouteRunnable(DriverController.this));
                    DriverController.getMainHandler(DriverController.this).postDelayed(DriverController.getReRouteRunnable(DriverController.this), DriverController.getRetryIntervalMs(DriverController.this));
                }
            }
        };
        trafficTimeoutRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                // More than 60 s without traffic counts as stale. Three stale checks in a row
                // report a time-out, reset the count and end the watchdog until traffic arrives
                // again. Example: with no traffic at all, the checks at 65, 130 and 195 s are all
                // stale, and the third reports.
                if(HWSystem.currentTime() - DriverController.getLastTrafficTime(DriverController.this) > 60000L)
                {
                    DriverController.incrementRetryCount(DriverController.this);
                    if(DriverController.getRetryCount(DriverController.this) >= 3)
                    {
                        MonitorReporter.reportTimeout();
                        DriverController.setRetryCount(DriverController.this, 0);
                        DriverController.setWaitingForTraffic(DriverController.this, true);
                        return;
                    }
                } else
                {
                    // Fresh traffic ends the stale streak.
                    DriverController.setRetryCount(DriverController.this, 0);
                }
                // Posts itself again, so the watchdog keeps running until stopTrafficTimer or a
                // time-out.
                DriverController.getMainHandler(DriverController.this).postDelayed(DriverController.this.trafficTimeoutRunnable, 65000L);
            }
        };
        navRouteCallback = new EngineListener()
        {
            @Override
            public void onEnlargeResult(EnlargeCalculator.EnlargeResult enlargeresult)
            {
                if(!DriverController.isOffRouteEnabled(DriverController.this))
                    return;
                // A new off-route episode starts the back-off and the retry count from zero.
                DriverController.setRequestCounter(DriverController.this, 0);
                // Any waiting attempt is replaced by an off-route attempt posted without delay.
                if(DriverController.getScheduledRouteRequest(DriverController.this) != null)
                    DriverController.getMainHandler(DriverController.this).removeCallbacks(DriverController.getScheduledRouteRequest(DriverController.this));
                DriverController driverController = DriverController.this;
                DriverController.setScheduledRouteRequest(driverController, driverController.new ScheduledRouteRequest(true));
                DriverController.getMainHandler(DriverController.this).post(DriverController.getScheduledRouteRequest(DriverController.this));
            }
        };
        routeRefreshRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                // An older poll is cancelled so only one traffic request is in flight.
                if(DriverController.getTrafficTask(DriverController.this) != null)
                    DriverController.getTrafficTask(DriverController.this).cancel(true);
                NaviRoute naviRoute = DriverController.getCurrentRoute2(DriverController.this);
                // Without a route id no request is made, but the poll still posts itself again.
                if(naviRoute != null && naviRoute.getRouteId() != null)
                {
                    DriverController.setTrafficTask(DriverController.this, new TrafficRouteTask(naviRoute.getRouteId()));
                    DriverController.getTrafficTask(DriverController.this).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Void[0]);
                }
                DriverController.getMainHandler(DriverController.this).postDelayed(DriverController.getRouteRefreshRunnable(DriverController.this), KEEP_ALIVE_TIME);
            }
        };
        lineMarginPending = false;
        lineMarginLeft = 0;
        lineMarginTop = 0;
        lineMarginRight = 0;
        lineMarginBottom = 0;
        // Bridge from the traffic source. Pulled data goes straight to setTrafficData; losing push
        // locks out pushed data and switches to polling; new push data unlocks it and goes to
        // trafficPushListener.
        trafficCallback = new TrafficSource.Callback()
        {
            @Override
            public void onTrafficPulled(TrafficData traffic)
            {
                HWLog.i("BJW", "driverPullTraffic");
                setTrafficData(traffic);
            }

            @Override
            public void onPushUnavailable()
            {
                DriverController.setLockedFlag(DriverController.this, true);
                DriverController.triggerFallbackTraffic(DriverController.this);
            }

            @Override
            public boolean onPushData(long l1, byte[] abyte0)
            {
                DriverController.setLockedFlag(DriverController.this, false);
                if(DriverController.getTrafficPushListener(DriverController.this) != null)
                    return DriverController.getTrafficPushListener(DriverController.this).onPushData(l1, abyte0);
                else
                    return false;
            }
        };
        lastLocation = new LatLng(116D, 39D);
        appContext = context.getApplicationContext();
        // Also stored globally for the navigation classes that read it from there.
        NavigationGlobal.appContext = context.getApplicationContext();
        // The engine is created after the listeners so they can be registered at once.
        naviEngine = new NaviEngine(context, null);
        naviEngine.setCarEngine(this);
        naviEngine.setNaviListener(navRouteCallback);
        // The helper shares the engine and is also kept as naviHelper for route searches, traffic
        // requests and push parsing.
        NavigationHelper navigationhelper = new NavigationHelper(null, naviEngine);
        naviHelper = navigationhelper;
        NaviStateHolder.ttsMode = 0;
        // The traffic source uses the same engine and helper; its callback sends traffic back into
        // this controller.
        navigationWrapper = new TrafficRefresher(naviEngine, navigationhelper);
        navigationWrapper.setTrafficCallback(trafficCallback);
    }

    /**
     * The static accessors from here on let the inner classes and anonymous listeners read and
     * write the controller's fields. Each setter returns the value it stored.
     */
    public static TrafficRouteTask getTrafficTask(DriverController driver)
    {
        return driver.trafficTask;
    }

    public static TrafficRouteTask setTrafficTask(DriverController driver, TrafficRouteTask trafficroutetask)
    {
        driver.trafficTask = trafficroutetask;
        return trafficroutetask;
    }

    /**
     * Null when no map view is attached or its map is not ready yet.
     */
    private DidiMap getMap()
    {
        if(mapView == null || mapView.getMap() == null)
            return null;
        else
            return mapView.getMap();
    }

    public static NaviRoute getCurrentRoute2(DriverController driver)
    {
        return driver.currentRoute;
    }

    public static Runnable getRouteRefreshRunnable(DriverController driver)
    {
        return driver.routeRefreshRunnable;
    }

    /**
     * Animates the camera to the car at the given zoom. It does nothing if the overlay, the view,
     * the map or the car position is missing, or when NavMode.mode is 2.
     */
    public void animateToCarPositionAndLevel(int level)
    {
        LatLng carLatLng;
        NavigationOverlay navigationOverlay_0;
        MapView mapview;
        DidiMap didimap;
        navigationOverlay_0 = navigationOverlay;
        if(navigationOverlay_0 == null)
            return;
        mapview = mapView;
        if(mapview == null)
            return;
        didimap = getMap();
        if(didimap == null)
            return;
        carLatLng = navigationOverlay_0.getCarPosition();
        if(carLatLng == null)
            return;
        if(NavMode.mode == 2)
            return;
        didimap.animateCamera(CameraUpdateFactory.newLatLngZoom(carLatLng, level));
    }

    @Override
    public void arriveDestination()
    {
        naviEngine.arriveDestination();
    }

    /**
     * Builds the way points still ahead for an off-route search: the positions of the current
     * route's descriptors whose routeIndex is at least passedIndex. It returns null when no way
     * points were set, nothing has been passed yet, or the route has no descriptors. Example:
     * descriptors with routeIndex 0, 4 and 9 and passedIndex 4 give the last two positions.
     */
    private List<LatLng> buildRemainingWayPoints()
    {
        if(wayPoints == null)
            return null;
        int index = passedIndex;
        if(index < 0)
            return null;
        NaviRoute route = currentRoute;
        if(route == null)
            return null;
        List<NavigationNodeDescriptor> descriptorList = route.getWayPoints();
        if(descriptorList == null)
            return null;
        int wayPointsCount = descriptorList.size();
        if(wayPointsCount <= 0)
            return null;
        else
        {
            List<LatLng> arraylist = new ArrayList<>();
            for(int i1 = 0; i1 < wayPointsCount; i1++)
            {
                NavigationNodeDescriptor navigationnodedescriptor = descriptorList.get(i1);
                if(navigationnodedescriptor != null && navigationnodedescriptor.routeIndex >= index)
                {
                    LatLng latlng = navigationnodedescriptor.position;
                    // Each position is copied into a new LatLng for the search request.
                    arraylist.add(new LatLng(latlng.latitude, latlng.longitude));
                }
            }

            return arraylist;
        }
    }

    @Override
    public synchronized boolean calculateRoute()
    {
        if(!vehicleType.equals("bus") && destination == null)
            return false;
        // Each calculation runs under a freshly generated session id.
        NavigationGlobal.resetSession();
        NavigationGlobal.generateSessionId();
        // A previous stop must be undone before the task checks routeCalcStopped, or its result
        // would be dropped.
        resetCalcStopped();
        RouteCalcTask calcTask = new RouteCalcTask();
        calcTask.setTrafficMode(false);
        calcTask.setWayPoints(wayPoints);
        calcTask.execute(new Void[0]);
        return true;
    }

    public void setBubbleVisible(boolean bubbleShow)
    {
        if(navigationOverlay != null)
            navigationOverlay.setBubbleVisible(bubbleShow);
    }

    // Back-off delay in ms for the next route request; a pending random delay takes precedence once.
    private int computeRetryDelay(int requestCounter)
    {
        // Random override: 45000 + [0, 1) × 75000, which gives 45 s up to just under 120 s, then
        // the override is used up.
        if(pendingRandomDelay != 0)
        {
            pendingRandomDelay = 0;
            return (int)(45000D + Math.random() * 75000D);
        }

        // Steps by attempt count: 0 to 1 waits 5 s, 2 to 6 waits 10 s, 7 to 11 waits 15 s, 12 to
        // 16 waits 30 s, 17 to 21 waits 60 s, 22 to 26 waits 120 s, and 27 or more waits 300 s.
        if(requestCounter < 2)
            return 5000;
        else if(requestCounter < 7)
            return 10000;
        else if(requestCounter < 12)
            return 15000;
        else if(requestCounter < 17)
            return 30000;
        else if(requestCounter < 22)
            return 60000;
        else if(requestCounter < 27)
            return 120000;
        else
            return 300000;
    }

    /**
     * Creates the overlay on the shared engine, puts it in mode 1, and applies the settings kept
     * while no overlay existed: pending line margins, z-index and car bitmap.
     */
    public void createOverlay() {
        navigationOverlay = new NavigationOverlay(naviEngine);
        HWLog.i("DirectionMarkerBug", (new StringBuilder()).append("createOverlay overlay=").append(navigationOverlay).toString());
        // Buffered margins are applied once and the flag is cleared.
        if(lineMarginPending) {
            navigationOverlay.setNavigationLineMargin(lineMarginLeft, lineMarginTop, lineMarginRight, lineMarginBottom);
            lineMarginPending = false;
        }
        navigationOverlay.setMode(1);
        navigationOverlay.setCarMarkerZIndex(carMarkerZIndex);
        if(carMarkerBitmap != null)
            navigationOverlay.setCarMarkerBitmap(carMarkerBitmap);
    }

    /**
     * Arms the traffic watchdog for a first check 65 s from now and clears the given-up flag.
     */
    public void startTrafficTimer()
    {
        if(mainHandler != null)
        {
            mainHandler.postDelayed(trafficTimeoutRunnable, 65000L);
            waitingForTraffic = false;
        }
    }

    /**
     * Removes every waiting run of the watchdog.
     */
    public void stopTrafficTimer()
    {
        if(mainHandler != null)
            mainHandler.removeCallbacks(trafficTimeoutRunnable);
    }

    public void onDestroy()
    {
    }

    @Override
    public boolean forcePassNext()
    {
        if(naviEngine != null)
            return naviEngine.forcePassNext();
        else
            return false;
    }

    /**
     * Measures from way point startIndex by mapping it to its descriptor's routeIndex on the
     * overlay. An index out of range or a missing descriptor falls back to measuring the whole
     * route; no overlay or no route gives 0.
     */
    @Override
    public float computeRouteDistance(List<LatLng> straightPoints, List<MapElement> straightLines, int startIndex)
    {
        if(navigationOverlay == null)
            return 0.0F;
        RouteInfo currentRoute = getCurrentRoute();
        if(currentRoute == null)
        {
            return 0.0F;
        } else
        {
            List<NavigationNodeDescriptor> descriptorList = currentRoute.getWayPoints();
            if (descriptorList != null && startIndex >= 0 && startIndex < descriptorList.size()) {
                NavigationNodeDescriptor navigationnodedescriptor = descriptorList.get(startIndex);
                if (navigationnodedescriptor != null) {
                    return navigationOverlay.measureRouteFromIndex(straightPoints, straightLines, navigationnodedescriptor.routeIndex);
                }
            }
            return computeDistance(straightPoints, straightLines);
        }
    }

    @Override
    public void simulateNavi() {
    }

    @Override
    public Marker getCarMarker()
    {
        if(navigationOverlay != null)
            return navigationOverlay.getCarMarker();
        else
            return null;
    }

    @Override
    public LatLng getCarPosition()
    {
        if(navigationOverlay != null)
            return navigationOverlay.getCarPosition();
        else
            return null;
    }

    @Override
    public RouteInfo getCurrentRoute()
    {
        return currentRoute;
    }

    @Override
    public int getNaviBarHight()
    {
        if(navigationOverlay != null)
            return navigationOverlay.getNaviBarHight();
        else
            return 0;
    }

    @Override
    public long getNaviDestinationId()
    {
        return naviEngine.getNaviDestinationId();
    }

    @Override
    public int getRecentlyPassedIndex()
    {
        if(naviEngine != null)
            return naviEngine.getRecentlyPassedIndex();
        else
            return -1;
    }

    /**
     * Prefers the current route's total time and asks the engine only when no route is set.
     */
    @Override
    public long getRemainTime()
    {
        if(currentRoute != null)
            return currentRoute.getLaneInfo().getTime();
        if(naviEngine != null)
            return naviEngine.getRemainTime();
        else
            return 0L;
    }

    /**
     * Indexes 0 to size-1 read that way point's figure; an index equal to size means the whole
     * route. Example: with 3 way points, 3 returns the route total, while 4 or -1 returns 0.
     */
    @Override
    public int getRemainingDistance(int startIndex)
    {
        if(currentRoute != null && currentRoute.getWayPoints() != null)
        {
            int i = currentRoute.getWayPoints().size();
            if(startIndex < i && startIndex >= 0)
                return currentRoute.getLaneDescriptor(startIndex).getDistance();
            if(startIndex == i)
                return currentRoute.getLaneInfo().getDistance();
        }
        return 0;
    }

    /**
     * Prefers the current route's total distance; the engine's long value is narrowed to int.
     */
    public int getRemainingRouteDistance()
    {
        if(currentRoute != null)
            return currentRoute.getLaneInfo().getDistance();
        if(naviEngine != null)
        {
            long l1 = naviEngine.getRemainingDistance();
            return (int)l1;
        } else
        {
            return 0;
        }
    }

    /**
     * Same indexing as getRemainingDistance, for time.
     */
    @Override
    public int getRemainingTime(int startIndex)
    {
        if(currentRoute != null && currentRoute.getWayPoints() != null)
        {
            int i = currentRoute.getWayPoints().size();
            if(startIndex < i && startIndex >= 0)
                return currentRoute.getLaneDescriptor(startIndex).getTime();
            if(startIndex == i)
                return currentRoute.getLaneInfo().getTime();
        }
        return 0;
    }

    @Override
    public long getRouteId()
    {
        return naviEngine.getCurrentRouteId();
    }

    @Override
    public String getVersion()
    {
        return naviEngine.getVersion();
    }

    @Override
    public boolean isArrived()
    {
        return true;
    }

    /**
     * Counts as initialized when there is no overlay.
     */
    @Override
    public boolean isInitialized()
    {
        if(navigationOverlay != null)
            return navigationOverlay.isInitialized();
        else
            return true;
    }

    /**
     * Without an overlay, no point counts as on the route.
     */
    @Override
    public boolean isOnRoute(LatLng latlng)
    {
        if(navigationOverlay != null)
            return navigationOverlay.isNearCar(latlng);
        else
            return false;
    }

    @Override
    public boolean hasRoute()
    {
        if(navigationOverlay != null)
            return navigationOverlay.isRouteShown();
        else
            return false;
    }

    @Override
    public boolean isSimulating()
    {
        if(navigationOverlay != null)
            return navigationOverlay.isSimulating();
        else
            return false;
    }

    @Override
    public float computeDistance(List<LatLng> pointList, List<MapElement> widthList)
    {
        if(navigationOverlay != null)
            return navigationOverlay.measureRoute(pointList, widthList);
        else
            return 0.0F;
    }

    @Override
    public float measureRouteLength(List<LatLng> latlngconfigList)
    {
        if(navigationOverlay != null)
            return navigationOverlay.measureRoute(latlngconfigList, null);
        else
            return 0.0F;
    }

    @Override
    public void clearRoutes()
    {
        currentRoute = null;
        naviEngine.clearRoute();
    }

    @Override
    public void initCarMarker(DidiMap didimap, LatLng latlng, float f)
    {
        if(navigationOverlay != null)
            navigationOverlay.initCarMarker(didimap, latlng, f);
    }

    @Override
    public void refreshView() {
        if(navigationOverlay != null)
            navigationOverlay.refresh();
    }

    @Override
    public void removeFromMap() {
        if(navigationOverlay != null)
            navigationOverlay.removeFromMap();
    }

    /**
     * Clears the stop flag so new tasks may deliver their results.
     */
    public void resetCalcStopped()
    {
        routeCalcStopped = false;
    }

    @Override
    public void setAutoChooseNaviRoute(boolean flag)
    {
        autoChooseRoute = flag;
    }

    @Override
    public void setAutoZoom(boolean bubbleShow)
    {
        if(navigationOverlay != null)
            navigationOverlay.setAutoZoom(bubbleShow);
    }

    /**
     * Only the second flag is used: it is stored as the follow flag and applied at the last known
     * location.
     */
    public void setCarFollow(boolean flag, boolean flag1)
    {
        trafficSuspended = flag1;
        LatLng latlng = lastLocation;
        moveCarTo(latlng, flag1);
    }

    @Override
    public void setBusUserPoints(List<LatLng> points)
    {
        naviHelper.setBusUserPoints(points);
    }

    /**
     * Without an overlay the icon is kept for createOverlay or bindMap.
     */
    @Override
    public void setCarIcon(BitmapDescriptor desc)
    {
        if(navigationOverlay != null)
            navigationOverlay.setCarIcon(desc);
        else
            carMarkerBitmap = desc;
    }

    @Override
    public void setCarMarkerBitmap(BitmapDescriptor descriptor)
    {
        if(navigationOverlay != null)
            navigationOverlay.setCarMarkerBitmap(descriptor);
        else
            carMarkerBitmap = descriptor;
    }

    @Override
    public void setCarMarkerZIndex(float f)
    {
        // Stored before the overlay check so a later createOverlay reuses it.
        carMarkerZIndex = f;
        if(navigationOverlay != null)
            navigationOverlay.setCarMarkerZIndex(f);
    }

    @Override
    public void setCompassEnabled(boolean flag)
    {
        if(navigationOverlay != null)
            navigationOverlay.setCompassEnabled(flag);
    }

    @Override
    public void set3D(boolean flag)
    {
        if(navigationOverlay != null)
            navigationOverlay.set3D(flag);
    }

    @Override
    public void setCrossingEnlargePictureEnable(boolean flag)
    {
        naviEngine.setCrossingEnlargePictureEnable(flag);
    }

    /**
     * Stores a copy of the destination and tells the engine it changed; null is ignored.
     */
    @Override
    public void setDestinationPosition(LatLng latlng)
    {
        if(latlng == null)
            return;
        // Copied so later changes to the caller's object have no effect here.
        destination = new LatLng(latlng.latitude, latlng.longitude);
        NaviEngine naviengine = naviEngine;
        if(naviengine == null)
            return;
        naviengine.onDestinationChanged();
    }

    @Override
    public void setDidiOrder(DidiOrder didiorder)
    {
        naviEngine.setDidiOrder(didiorder);
    }

    public void setEngineConfig(NavigationConfig navigationconfig)
    {
        naviEngine.setConfig(navigationconfig);
    }

    @Override
    public void setElectriEyesPictureEnable(boolean flag)
    {
        naviEngine.setElectriEyesPictureEnable(flag);
    }

    public void setGuidanceRoute(Route guidanceroute)
    {
        naviEngine.setCurrentRoute(guidanceroute);
    }

    /**
     * The engine and the helper get the same downloader.
     */
    @Override
    public void setRouteDownloader(com.didi.navi.outer.json.RouteDownloader routeDownloader)
    {
        NaviEngine naviengine = naviEngine;
        if(naviengine != null)
            naviengine.setRouteDownloader(routeDownloader);
        naviHelper.setRouteDownloader(routeDownloader);
    }

    @Override
    public void setKeDaXunFei(boolean flag) {
        naviEngine.setKeDaXunFei(flag);
    }

    public void setDriverPhoneNumber(String phoneNumber) {
        if(naviEngine != null) {
            naviEngine.setDidiDriverPhoneNumber(phoneNumber);
            LogManager.setPhoneNumber(phoneNumber);
        }
    }

    public void setLineWidth(int width) {
        if(navigationOverlay != null)
            navigationOverlay.setLineWidth(width);
    }

    public void setLocationVisible(boolean flag)
    {
        if(navigationOverlay != null)
            navigationOverlay.setLocationVisible(flag);
    }

    @Override
    public void setMapPadding(int i, int j)
    {
        if(navigationOverlay != null)
            navigationOverlay.setMapPadding(i, j);
    }

    /**
     * Swaps the map view. It removes the overlay from the old map, detaches the touch and compass
     * listeners, and unbinds the old view. Then it attaches the listeners to the new view's first
     * SurfaceView child and its map. Passing null only detaches.
     */
    @Override
    public void setMapView(MapView mapView)
    {
        View surface;
        try
        {
            // A failure while removing the overlay must not stop the swap, so it is logged and
            // ignored.
            removeNavigationOverlay();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        ViewGroup mapContainer = this.mapView;
        if(mapContainer != null)
        {
            // The loop ends holding the first SurfaceView child, or null if there is none.
            int childCount = mapContainer.getChildCount();
            surface = null;
            for(int childIndex = 0; childIndex < childCount; childIndex++)
            {
                surface = this.mapView.getChildAt(childIndex);
                if(surface != null)
                {
                    if(surface instanceof SurfaceView)
                        break;
                    surface = null;
                }
            }

            if(surface != null)
                surface.setOnTouchListener(null);
        }
        DidiMap map;
        // getMap still returns the old map here, because mapView has not been replaced yet.
        if((map = getMap()) != null)
            map.setOnCompassClickedListener(null);
        // The old view is unbound only when an overlay exists.
        if(this.mapView != null && hasOverlay())
        {
            unbindMapView(this.mapView);
            this.mapView = null;
        }
        this.mapView = mapView;
        if(mapView == null)
            return;
        int childCount = mapView.getChildCount();
        surface = null;
        for(int i = 0; i < childCount; i++)
        {
            surface = this.mapView.getChildAt(i);
            if(surface != null)
            {
                if(surface instanceof SurfaceView)
                    break;
                surface = null;
            }
        }

        // Listeners are attached only when a SurfaceView child was found; otherwise drags and
        // compass taps are not watched.
        if(surface != null)
        {
            surface.setOnTouchListener(touchListener);
            DidiMap didimap_1 = getMap();
            if(didimap_1 != null)
                didimap_1.setOnCompassClickedListener(compassClickListener);
        }
    }

    @Override
    public void setMarkerOvelayVisible(boolean bubbleShow)
    {
        if(navigationOverlay != null)
            navigationOverlay.setMarkerOverlayVisible(bubbleShow);
    }

    @Override
    public void setMultipleRoutes(boolean multipleRoutes)
    {
    }

    @Override
    public void setNaviListener(NaviListener naviListener)
    {
        navEventListener = naviListener;
    }

    @Override
    public void setRouteDisplay(boolean bubbleShow)
    {
        if(navigationOverlay != null)
            navigationOverlay.setNaviOverlayVisible(bubbleShow);
    }

    /**
     * Without an overlay the margins are kept; the latest call wins, and createOverlay applies
     * them.
     */
    @Override
    public void setNavigationLineMargin(int left, int top, int right, int bottom) {
        NavigationOverlay o = navigationOverlay;
        if(o != null) {
            o.setNavigationLineMargin(left, top, right, bottom);
            return;
        }
        lineMarginLeft = left;
        lineMarginTop = top;
        lineMarginRight = right;
        lineMarginBottom = bottom;
        lineMarginPending = true;
    }

    @Override
    public void setNavigationLineWidth(int width) {
        NavigationOverlay o = navigationOverlay;
        // Widths of zero or less are ignored.
        if(o != null && width > 0)
            o.setNavigationLineWidth(width);
    }

    @Override
    public void setOffRouteEnable(boolean enable) {
        offRouteEnabled = enable;
    }

    /**
     * Returns whether the mode reached the engine.
     */
    @Override
    public boolean setPassPointNavMode(int navMode) {
        NaviEngine naviengine = naviEngine;
        if(naviengine != null) {
            naviengine.setPassPointNavMode(navMode);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setPassPoints(List<LatLng> passPoints) {
        NavigationOverlay o = navigationOverlay;
        if(o != null)
            o.setPassPoints(passPoints);
    }

    @Override
    public void setRouteCallback(NaviController.RouteCallback callback) {
        routeCallback = callback;
    }

    @Override
    public void setRouteListener(TrafficDataListener listener)
    {
        trafficDataListener = listener;
    }

    /**
     * Stores the value as pendingRandomDelay, which changes only the retry timing: see
     * computeRetryDelay and the retry checks in the tasks.
     */
    @Override
    public void setRefreshInterval(int delay)
    {
        pendingRandomDelay = delay;
    }

    /**
     * Copies the fields into a GpsLocation owned by the controller, so later changes to location
     * do not reach a search; null is ignored.
     */
    @Override
    public void setStartPosition(GpsLocation location)
    {
        if(location == null)
            return;
        if(startPosition == null)
            startPosition = new GpsLocation();
        GpsLocation gpsLocation = startPosition;
        gpsLocation.latitude = location.latitude;
        gpsLocation.longitude = location.longitude;
        gpsLocation.accuracy = location.accuracy;
        gpsLocation.bearing = location.bearing;
        gpsLocation.provider = location.provider;
        gpsLocation.speed = location.speed;
    }

    @Override
    public void setStateListener(StateListener stateListener)
    {
        routeListener = stateListener;
    }

    @Override
    public void setTestData(byte[] abyte0)
    {
    }

    private void removeNavigationOverlay() {
        NavigationOverlay o = navigationOverlay;
        if(o == null)
            return;
        o.removeFromMap();
    }

    /**
     * Switches push on or off at the traffic source; does nothing without one.
     */
    private void updateNavigationWrapper(boolean flag) {
        TrafficRefresher basewrapper = navigationWrapper;
        if(basewrapper == null)
            return;
        basewrapper.setPushActive(flag);
    }

    private void clearWrapperRoute() {
        navigationWrapper.stop();
    }

    /**
     * Falls back to polling: pull is restarted as on, and push is restarted with duration 120000
     * and interval 0.
     */
    private void useFallbackTraffic() {
        configureWrapper(true);
        startWrapperTimer(true, 120000L, 0L);
    }

    /**
     * Pull is reset before being started again with the given state.
     */
    private void configureWrapper(boolean state) {
        navigationWrapper.resetPull();
        navigationWrapper.startPull(state);
    }

    /**
     * Push is reset before being started again with the given duration and interval.
     */
    private void startWrapperTimer(boolean enabled, long duration, long interval) {
        navigationWrapper.resetPush();
        navigationWrapper.startPush(enabled, duration, interval);
    }

    public void setTrafficBarVisible(boolean visible) {
        if(navigationOverlay != null)
            navigationOverlay.setTrafficBarVisible(visible);
    }

    /**
     * Applies one traffic update. It restarts the watchdog if it gave up, stamps lastTrafficTime,
     * then passes bytes and ETAs to the engine and events to the map. A null update still restarts
     * the watchdog but is not stamped.
     */
    @Override
    public void setTrafficData(TrafficData trafficInfo) {
        if(waitingForTraffic)
            startTrafficTimer();
        if(trafficInfo == null) {
            return;
        } else {
            lastTrafficTime = HWSystem.currentTime();
            updateTrafficBytes(trafficInfo.data, trafficInfo.dataTime);
            applyEtas(trafficInfo.etas, trafficInfo.etaTime);
            if(trafficInfo.hasEvent) {
                if(trafficInfo.eventData == null)
                    HWLog.i("hw", "Drivercontroller TrafficEvent setTrafficData \u8C03\u7528 size = 0");
                else
                    HWLog.i("hw", (new StringBuilder()).append("Drivercontroller TrafficEvent setTrafficData \u8C03\u7528 size = ").append(trafficInfo.eventData.length).toString());
                setTrafficEventData(trafficInfo.eventData);
            }
            return;
        }
    }

    /**
     * Parses pushed bytes and, if they parse, applies them like polled traffic. Empty, null or
     * unparsable data falls back to polling. Everything is dropped while trafficLocked is set.
     */
    @Override
    public void setTrafficDataForPush(byte[] data) {
        if(trafficLocked) {
            HWLog.i("BJW", "DriverTrafficbandon");
            return;
        }
        if(data != null && data.length > 0) {
            // The engine's delay-request setting is passed to the parser with the bytes.
            TrafficData trafficInfo = naviHelper.parsePushTraffic(naviEngine.getNaviConfig().isDelayRequest(), data);
            if(trafficInfo == null)
                useFallbackTraffic();
            else {
                // Intervals of 5000 ms or less are replaced: 3000 becomes 120000, while 8000 is
                // kept.
                if(trafficInfo.nextInterval <= 5000)
                    trafficInfo.nextInterval = 120000;
                // Push timing restarts with the possibly replaced interval before the data is
                // applied.
                updateNavigationWrapper(false);
                startWrapperTimer(true, trafficInfo.nextInterval, -1L);
                HWLog.i("BJW", "driverPushTraffic");
                setTrafficData(trafficInfo);
            }
        } else {
            useFallbackTraffic();
        }
    }

    /**
     * Event bytes reach the map only when events are enabled in settings and a map is attached.
     */
    public void setTrafficEventData(byte[] data) {
        DidiMap map;
        if(!NaviSettings.isTrafficEventEnabled())
            return;
        map = getMap();
        if(map != null)
            map.setTrafficEventData(data);
    }

    @Override
    public void setTrafficForPushListener(TrafficPushCallback listener) {
        trafficPushListener = listener;
    }

    @Override
    public void setTtsListener(TtsListener listener) {
        naviEngine.setTtsListener(listener);
    }

    @Override
    public void setUseDefaultRes(boolean enable)
    {
    }

    @Override
    public void setVehicle(String vehicle)
    {
        vehicleType = vehicle;
    }

    @Override
    public void setViaPoints(List<LatLng> pathPoints)
    {
        NavigationOverlay navigationoverlay = navigationOverlay;
        if(navigationoverlay != null)
            navigationoverlay.zoomToLeftRoute(pathPoints, null);
    }

    @Override
    public void setWayPoints(List<LatLng> wayPoints)
    {
        this.wayPoints = wayPoints;
    }

    @Override
    public void setZoomLevel(int zoomLevel)
    {
        this.zoomLevel = zoomLevel;
    }

    /**
     * Sets the event receiver and registers the shared forwarding adapter with both the engine and
     * the helper.
     */
    @Override
    public void setVoiceListener(NavigationCallback navigationCallback)
    {
        callback = navigationCallback;
        if(naviEngine != null)
            naviEngine.setNavigationListener(navigationListener);
        naviHelper.setNavigationListener(navigationListener);
    }

    /**
     * Starts guidance. It cancels a pending route calculation, arms the watchdog, starts the
     * engine and the overlay, applies the map style, then sets traffic to push with pull off, or
     * to pull only.
     */
    @Override
    public void startNavi()
    {
        HWLog.i("hw", "drivercontroller: startNavi");
        HawaiiUtils.trace("\u5bfc\u822a\u5f15\u64ce\u56de\u8c03.\u8fdb\u5165\u8f7b\u5bfc\u822a");
        NavigationGlobal.setRouteMode(0);
        cancelRouteCalc();
        startTrafficTimer();
        if(naviEngine != null)
        {
            naviEngine.startNavi();
            NavigationOverlay navigationoverlay = navigationOverlay;
            if(navigationoverlay != null)
            {
                navigationoverlay.setNaviStarted(true);
            } else
            {
                String s = "DriverController:naviOverlay == null";
                // A missing overlay is reported but does not stop navigation.
                MonitorReporter.reportError(s);
            }
        } else
        {
            String s1 = "DriverController:naviManager == null";
            MonitorReporter.reportError(s1);
        }
        DidiMap map = getMap();
        if(map != null)
            MapStyleUtil.applyMapStyle(map);
        // Push mode restarts push with -1 for duration and interval and configures pull off;
        // without push, pull is turned on.
        if(NaviSettings.isPushTrafficEnabled())
        {
            startWrapperTimer(true, -1L, -1L);
            configureWrapper(false);
        } else
        {
            configureWrapper(true);
        }
    }

    /**
     * Cancels the tracked search and blocks results still in flight until the next calculateRoute.
     */
    @Override
    public void stopCalcuteRouteTask()
    {
        cancelRouteCalc();
        routeCalcStopped = true;
    }

    /**
     * Stops the traffic source, the searches and the watchdog before the engine and the overlay.
     */
    @Override
    public void stopNavi()
    {
        clearWrapperRoute();
        cancelRouteCalc();
        stopTrafficTimer();
        if(naviEngine != null)
        {
            naviEngine.stopNavi();
            NavigationOverlay navigationoverlay = navigationOverlay;
            if(navigationoverlay != null)
                navigationoverlay.stopNavi();
        }
        HawaiiUtils.trace("\u5bfc\u822a\u5f15\u64ce\u56de\u8c03.\u9000\u51fa\u8f7b\u5bfc\u822a");
    }

    /**
     * Passes a message to the engine; the empty-reroute prompt uses it.
     */
    public void postNaviEvent(NaviMessage event)
    {
        naviEngine.sendEvent(event);
    }

    @Override
    public void stopSimulateNavi()
    {
    }

    public void unbindMapView(MapView mapView) {
        if(navigationOverlay != null)
            navigationOverlay.unbindMapView(mapView);
    }

    @Override
    public void updateDefaultPosition(LatLng latlng, float f)
    {
        if(navigationOverlay != null)
            navigationOverlay.updateDefaultPosition(latlng, f);
    }

    /**
     * Null bytes are ignored.
     */
    public void updateTrafficBytes(byte[] abyte0, long l1) {
        NaviEngine naviengine = naviEngine;
        if(naviengine != null && abyte0 != null)
            naviengine.setTrafficBytes(abyte0, l1);
    }

    /**
     * Clears skew and rotation and stops any animation, so the overlay fits the route on a flat,
     * north-up map.
     */
    @Override
    public void zoomToLeftRoute(List<LatLng> pathPoints, List<MapElement> intersectionLabels) {
        if(navigationOverlay != null) {
            DidiMap didimap = getMap();
            if(didimap != null) {
                didimap.setSkewAngle(0.0F);
                didimap.setRotateAngle(0.0F);
                didimap.stopAnimation();
            }
            navigationOverlay.zoomToLeftRoute(pathPoints, intersectionLabels);
        }
    }

    /**
     * Maps the way point index to a route index as computeRouteDistance does, falling back to the
     * plain call. It does nothing without an overlay or a route.
     */
    @Override
    public void zoomToLeftRoute(List<LatLng> pathPoints, List<MapElement> intersectionLabels, int destPointIndex)
    {
        if(navigationOverlay == null)
            return;
        RouteInfo routeinfo = getCurrentRoute();
        if(routeinfo != null)
        {
            List<NavigationNodeDescriptor> descriptorList = routeinfo.getWayPoints();
            if(descriptorList != null && destPointIndex >= 0 && destPointIndex < descriptorList.size())
            {
                NavigationNodeDescriptor navigationnodedescriptor = descriptorList.get(destPointIndex);
                if(navigationnodedescriptor != null)
                {
                    navigationOverlay.zoomToLeftRouteFromIndex(pathPoints, intersectionLabels, navigationnodedescriptor.routeIndex);
                    return;
                }
            }
            zoomToLeftRoute(pathPoints, intersectionLabels);
        }
    }

    public void zoomToLeftRoute2D() {
        if(navigationOverlay != null)
            navigationOverlay.zoomToLeftRoute2D();
    }

    @Override
    public void zoomToNaviRoute() {
        if(navigationOverlay != null)
            navigationOverlay.zoomToNaviRoute();
    }

    /**
     * Same index mapping as zoomToLeftRoute, passing callback through; it does nothing without an
     * overlay or a route.
     */
    @Override
    public void zoomToRouteWithCallback(List<LatLng> pathPoints, List<MapElement> intersectionLabels, int destPointIndex, NaviController.ProgressListener callback) {
        if(navigationOverlay == null)
            return;
        RouteInfo routeinfo = getCurrentRoute();
        if(routeinfo != null) {
            List<NavigationNodeDescriptor> descriptorList = routeinfo.getWayPoints();
            if(descriptorList != null && destPointIndex >= 0 && destPointIndex < descriptorList.size()) {
                NavigationNodeDescriptor navigationnodedescriptor = descriptorList.get(destPointIndex);
                if(navigationnodedescriptor != null) {
                    navigationOverlay.zoomToRouteFromIndex(pathPoints, intersectionLabels, navigationnodedescriptor.routeIndex, callback);
                    return;
                }
            }
            zoomToRouteWithCallback(pathPoints, intersectionLabels, callback);
        }
    }

    public void zoomToRouteWithCallback(List<LatLng> pathPoints, List<MapElement> intersectionLabels, NaviController.ProgressListener callback) {
        NavigationOverlay o = navigationOverlay;
        if(o != null)
            o.zoomToRouteWithCallback(pathPoints, intersectionLabels, callback);
    }

    /**
     * Normal search through the helper, which also receives a fixed 0 and the engine's current
     * route id.
     */
    public RouteSearchResult requestRoutes(Context context, LatLng start, LatLng end, float direction, boolean busRoute,
            boolean overlayShown, boolean useLocalRoute, boolean flag, List<LatLng> points, int accuracy, float speed,
            String vehicle, int requestType) throws Exception
    {
        return naviHelper.searchRoutes(context, start, end, direction, busRoute, overlayShown, useLocalRoute, flag, points,
                accuracy, speed, vehicle, requestType, 0, naviEngine.getCurrentRouteId());
    }

    /**
     * Off-route search from the last fix, with the engine's match result, its current route and
     * the last passed way point index.
     */
    public RouteSearchResult requestYawRoutes()
    {
        return naviHelper.searchYawRoutes(1, 1, 0, naviEngine.getCurrentRouteId(), naviEngine.getMatchResult(),
                naviEngine.getCurrentRoute(), MapUtil.getGeoPointFromLatLng(lastLocation), getRecentlyPassedIndex());
    }

    @Override
    public boolean IsMandatoryLocalNav()
    {
        HWLog.i("nv", "drivercontroller nav  parse navi data mandatory ++++ " + mandatoryLocalNav);
        return mandatoryLocalNav;
    }

    /**
     * Adds the overlay to the given map, first removing it if it is bound to another. With no
     * overlay, the check throws inside the try, the error is logged, and nothing is added.
     */
    @Override
    public void bindMap(DidiMap map, boolean flag)
    {
        try
        {
            if(navigationOverlay.didiMap != map)
                removeNavigationOverlay();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        NavigationOverlay navigationoverlay = navigationOverlay;
        if(navigationoverlay != null)
        {
            navigationoverlay.addToMap(map, flag);
            BitmapDescriptor bitmap = carMarkerBitmap;
            if(bitmap != null)
                navigationOverlay.setCarMarkerBitmap(bitmap);
        }
    }

    /**
     * Prefers the engine's own copy of the route with the same id when it holds route data.
     * Otherwise routeInfo itself is used, and it must then be a NaviRoute or the cast throws. Null
     * routeInfo is ignored.
     */
    @Override
    public void setRoute(RouteInfo routeInfo, boolean isOffRoute)
    {
        HWLog.i("hw", "driverController: setRoute " + routeInfo + ", isOffRoute=" + isOffRoute);
        NavigationGlobal.setRouteMode(0);
        NaviEngine naviengine = naviEngine;
        if(naviengine != null && routeInfo != null)
        {
            NaviRoute found = naviengine.findRoute(Long.valueOf(routeInfo.getRouteId()));
            NaviRoute route = currentRoute = (NaviRoute)(found != null && found.route != null ? found : routeInfo);
            naviEngine.setRoute(route, isOffRoute);
        }
    }

    @Override
    public void reset()
    {
        if(navigationOverlay != null)
            navigationOverlay.resetView();
    }

    /**
     * Logs on the calling thread, then makes every state change on the main thread: it updates
     * lastLocation in place, moves the camera if following, and passes the fix to the engine.
     * Exceptions in either part are logged and swallowed.
     */
    @Override
    public void onLocationChanged(final GpsLocation location, final int status, final String statusText)
    {
        try
        {
            if(location != null)
                HWLog.i("hawsdk", "driveController " + location.getLongitude() + ":" + location.getLatitude() + ":"
                        + location.getAccuracy() + ":" + location.provider + ":" + location.getTime());
            else
                HWLog.i("hawsdk", "driveController location=null");
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        mainHandler.post(new Runnable() {

            @Override
            public void run()
            {
                try
                {
                    if(location != null)
                    {
                        HWLog.i("hawsdk", "driveController " + location.getLongitude() + ":" + location.getLatitude() + ":"
                                + location.getAccuracy() + ":" + location.provider + ":" + location.getTime());
                        // lastLocation changes before the engine call, so requestYawRoutes reads
                        // this fix from now on.
                        DriverController.this.lastLocation.latitude = location.getLatitude();
                        DriverController.this.lastLocation.longitude = location.getLongitude();
                        DriverController driverController = DriverController.this;
                        // The camera moves only if the follow flag from setCarFollow is true.
                        DriverController.moveCarTo(driverController, driverController.lastLocation, DriverController.isFollowCar(driverController));
                        DriverController.getNaviEngine(DriverController.this).onLocationChanged(location, status, statusText);
                    } else
                    {
                        HWLog.i("hawsdk", "driveController location=null");
                    }
                }
                catch(Exception e1)
                {
                    e1.printStackTrace();
                }
            }
        });
    }

    public void onRouteChanged(long l, long l1)
    {
    }

    public void onSearchReplaceRoute(int i, String s, boolean flag)
    {
    }

    /**
     * Switches to another route the engine already holds, only when a route is set and the id
     * differs; an id the engine does not know is ignored. The overlay must exist here.
     */
    public void onSelectRoute(long routeId, List<Long> list, int i)
    {
        if(naviEngine != null)
        {
            NaviRoute route = currentRoute;
            if(route != null && routeId != Long.valueOf(route.getRouteId()).longValue())
            {
                NaviRoute selected = naviEngine.findRoute(routeId);
                if(selected != null)
                {
                    currentRoute = selected;
                    naviEngine.setRoute(selected, false);
                    // Old routes are removed before the selected one is drawn as the main route.
                    navigationOverlay.removeRoutes();
                    navigationOverlay.addRoute(selected, true, false);
                }
            }
        }
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1)
    {
    }

    @Override
    public boolean isRerouting()
    {
        return locationPending;
    }

    public static String getVehicle(DriverController driver)
    {
        return driver.vehicleType;
    }

    public static GpsLocation getStartPosition(DriverController driver)
    {
        return driver.startPosition;
    }

    public static Context getAppContext(DriverController driver)
    {
        return driver.appContext;
    }

    public static LatLng getDestination(DriverController driver)
    {
        return driver.destination;
    }

    public static boolean isOverviewPending(DriverController driver)
    {
        return driver.overviewPending;
    }

    public static boolean isBusRoutePending(DriverController driver)
    {
        return driver.busRoutePending;
    }

    public static boolean setOverviewPending(DriverController driver, boolean flag)
    {
        driver.overviewPending = flag;
        return flag;
    }

    public static boolean isOverlayShown(DriverController driver)
    {
        return driver.overlayShown;
    }

    public static boolean isUseLocalRoute(DriverController driver)
    {
        return driver.useLocalRoute;
    }

    public static boolean setMandatoryLocalNav(DriverController driver, boolean flag)
    {
        driver.mandatoryLocalNav = flag;
        return flag;
    }

    public static boolean setLocationPending(DriverController driver, boolean flag)
    {
        driver.locationPending = flag;
        return flag;
    }

    public static byte[] getRouteLock(DriverController driver)
    {
        return driver.routeLock;
    }

    public static RouteFetchTask getRouteFetchTask(DriverController driver)
    {
        return driver.routeFetchTask;
    }

    public static RouteFetchTask setRouteFetchTask(DriverController driver, RouteFetchTask routefetchtask)
    {
        driver.routeFetchTask = routefetchtask;
        return routefetchtask;
    }

    public static boolean isAutoChooseRoute(DriverController driver)
    {
        return driver.autoChooseRoute;
    }

    public static NaviController.RouteCallback getOptionalListener(DriverController driver)
    {
        return driver.routeCallback;
    }

    public static int getZoomLevel(DriverController driver)
    {
        return driver.zoomLevel;
    }

    public static int getPendingRandomDelay(DriverController driver)
    {
        return driver.pendingRandomDelay;
    }

    /**
     * Returns the count before the increment.
     */
    public static int incrementRetryCount(DriverController driver)
    {
        return driver.retryCount++;
    }

    /**
     * Returns the counter before the increment.
     */
    public static int incrementRequestCounter(DriverController driver)
    {
        return driver.requestCounter++;
    }

    public static int setPendingRandomDelay(DriverController driver, int delay)
    {
        driver.pendingRandomDelay = delay;
        return delay;
    }

    public static int getRetryDelay(DriverController driver, int retryCount)
    {
        return driver.computeRetryDelay(retryCount);
    }

    public static RouteCalcTask getRouteCalcTask(DriverController driver)
    {
        return driver.routeCalcTask;
    }

    public static RouteCalcTask setRouteCalcTask(DriverController driver, RouteCalcTask routecalctask)
    {
        driver.routeCalcTask = routecalctask;
        return routecalctask;
    }

    public static DidiMap getDidiMap(DriverController driver)
    {
        return driver.getMap();
    }

    public static List getWayPoints2(DriverController driver)
    {
        return driver.wayPoints;
    }

    public static List getRemainingWayPoints(DriverController driver)
    {
        return driver.buildRemainingWayPoints();
    }

    public static Handler getMainHandler(DriverController driver)
    {
        return driver.mainHandler;
    }

    public static int getRetryIntervalMs(DriverController driver)
    {
        return driver.retryIntervalMs;
    }

    public static TrafficDataListener getTrafficDataListener(DriverController driver)
    {
        return driver.trafficDataListener;
    }

    public static boolean isNetworkTimeout(DriverController driver)
    {
        return driver.networkTimeout;
    }

    public static boolean setNetworkTimeout(DriverController driver, boolean flag)
    {
        driver.networkTimeout = flag;
        return flag;
    }

    public static long getLastTrafficTime(DriverController driver)
    {
        return driver.lastTrafficTime;
    }

    public static ScheduledRouteRequest setScheduledRouteRequest(DriverController driver, ScheduledRouteRequest scheduledroutequest)
    {
        driver.scheduledRouteRequest = scheduledroutequest;
        return scheduledroutequest;
    }

    public static NaviEngine getNaviEngine(DriverController driver)
    {
        return driver.naviEngine;
    }

    public static NavigationApi.TrafficListener getNavigationHelperForTraffic(DriverController driver)
    {
        return driver.naviHelper;
    }

    public static NavigationOverlay getNaviOverlay(DriverController driver)
    {
        return driver.navigationOverlay;
    }

    public static PendingFetchTask getPendingFetchTask(DriverController driver)
    {
        return driver.pendingFetchTask;
    }

    public static PendingFetchTask setPendingFetchTask(DriverController driver, PendingFetchTask pendingfetchtask)
    {
        driver.pendingFetchTask = pendingfetchtask;
        return pendingfetchtask;
    }

    public static NaviListener getRouteListener(DriverController driver)
    {
        return driver.navEventListener;
    }

    public static int setRequestCounter(DriverController driver, int count)
    {
        driver.requestCounter = count;
        return count;
    }

    public static int getRequestCounter(DriverController driver)
    {
        return driver.requestCounter;
    }

    public static int getRetryCount(DriverController driver)
    {
        return driver.retryCount;
    }

    public static boolean isOffRouteEnabled(DriverController driver)
    {
        return driver.offRouteEnabled;
    }

    public static int setPassedIndex(DriverController driver, int index)
    {
        driver.passedIndex = index;
        return index;
    }

    public static NavigationCallback getCallback(DriverController driver)
    {
        return driver.callback;
    }

    public static boolean setWaitingForTraffic(DriverController driver, boolean flag)
    {
        driver.waitingForTraffic = flag;
        return flag;
    }

    public static int setRetryCount(DriverController driver, int count)
    {
        driver.retryCount = count;
        return count;
    }

    public static ScheduledRouteRequest getScheduledRouteRequest(DriverController driver)
    {
        return driver.scheduledRouteRequest;
    }

    public static boolean setLockedFlag(DriverController driver, boolean flag)
    {
        driver.trafficLocked = flag;
        return flag;
    }

    public static TrafficPushCallback getTrafficPushListener(DriverController driver)
    {
        return driver.trafficPushListener;
    }

    public static int getTouchCount(DriverController driver)
    {
        return driver.touchCount;
    }

    public static int setTouchCount(DriverController driver, int count)
    {
        driver.touchCount = count;
        return count;
    }

    public static int incrementTouchCount(DriverController driver)
    {
        return driver.touchCount++;
    }

    public static void triggerFallbackTraffic(DriverController driver)
    {
        driver.useFallbackTraffic();
    }

    public static Runnable getReRouteRunnable(DriverController driver)
    {
        return driver.reRouteRunnable;
    }

    public static boolean isRouteCalcStopped(DriverController driver)
    {
        return driver.routeCalcStopped;
    }

    /**
     * Returns the follow flag stored by setCarFollow.
     */
    public static boolean isFollowCar(DriverController driver)
    {
        return driver.trafficSuspended;
    }

    public static void moveCarTo(DriverController driver, LatLng latlng, boolean follow)
    {
        driver.moveCarTo(latlng, follow);
    }

    /**
     * Like calculateRoute() except that id 3 starts a refresh through RouteFetchTask instead of a
     * normal search.
     */
    @Override
    public boolean calculateRoute(int calculate_routeid) {
        if(!vehicleType.equals("bus") && destination == null)
            return false;
        NavigationGlobal.resetSession();
        NavigationGlobal.generateSessionId();
        resetCalcStopped();
        if(calculate_routeid == 3) {
            new RouteFetchTask().execute(new Void[0]);
        } else {
            RouteCalcTask routecalctask = new RouteCalcTask();
            routecalctask.setTrafficMode(false);
            routecalctask.setWayPoints(wayPoints);
            routecalctask.execute(new Void[0]);
        }
        return true;
    }

    /**
     * With follow true and a map attached, posts a task that turns on follow mode and refreshes
     * the overlay camera; with follow false nothing changes.
     */
    public final void moveCarTo(LatLng position, final boolean follow)
    {
        final DidiMap map = getMap();
        if(map != null && follow)
            mainHandler.post(new Runnable() {

                @Override
                public void run()
                {
                    try
                    {
                        DidiMap didiMap = map;
                        if(didiMap != null)
                        {
                            didiMap.setFollowMode(follow);
                            NavigationOverlay naviOverlay = getNaviOverlay(DriverController.this);
                            if(naviOverlay != null)
                                naviOverlay.refreshCamera();
                        }
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
    }

    /**
     * Under routeLock, cancels the tracked search and removes any scheduled attempt, so no attempt
     * starts afterwards from that path.
     */
    private void cancelRouteCalc()
    {
        synchronized(routeLock)
        {
            RouteCalcTask calcTask = routeCalcTask;
            if(calcTask != null) {
                // cancelTask also aborts the helper's request in flight.
                calcTask.cancelTask();
                routeCalcTask = null;
            }
            Handler handler = mainHandler;
            // An attempt posted earlier is removed so it cannot start a new search after the
            // cancel.
            if(handler != null && scheduledRouteRequest != null)
                handler.removeCallbacks(scheduledRouteRequest);
        }
    }

    public boolean hasOverlay()
    {
        return navigationOverlay != null;
    }

    /**
     * Passes per-route ETAs to the engine, only for batches newer than the last. Example: with
     * lastEtaTime 100, a batch stamped 100 is dropped, and one stamped 150 is applied and stored.
     * Null entries stay 0 in the array.
     */
    private void applyEtas(List<Integer> etaList, long left) {
        if(etaList != null && naviEngine != null && etaList.size() > 0) {
            long diff = left - lastEtaTime;
            if(diff <= 0L) {
                HWLog.i("BJW", "overtime_eta");
                return;
            }
            lastEtaTime = left;
            int[] etagroup = new int[etaList.size()];
            for(int run_count = 0; run_count < etaList.size(); run_count++) {
                if(etaList.get(run_count) != null)
                    etagroup[run_count] = etaList.get(run_count).intValue();
                else
                    HWLog.i("BJW", "bad_etadata");
            }

            // Array positions follow the list order.
            naviEngine.setRouteIndices(etagroup);
        } else {
            HWLog.i("BJW", "Etas=null");
        }
    }

    // NaviController members with no counterpart among the controller's methods, written from
    // the controller's own state.
    public CalcListener calcListener;
    public String language;
    public boolean muted;
    public boolean nightMode;
    public boolean trafficEnabled = true;
    public int timeout;

    @Override
    public void attachMapView(MapView mapView)
    {
        setMapView(mapView);
    }

    @Override
    public void clearPendingRoute()
    {
        cancelRouteCalc();
    }

    /**
     * Pausing only stops the traffic watchdog.
     */
    @Override
    public void pauseNavi()
    {
        stopTrafficTimer();
    }

    @Override
    public void setLanguage(String language)
    {
        this.language = language;
    }

    @Override
    public void setMute(boolean mute)
    {
        muted = mute;
    }

    /**
     * Runs a fresh normal search with the same checks as calculateRoute.
     */
    @Override
    public void recalculateRoute()
    {
        calculateRoute();
    }

    @Override
    public void setNightMode(boolean nightMode)
    {
        this.nightMode = nightMode;
    }

    @Override
    public void setTrafficEnabled(boolean enabled)
    {
        trafficEnabled = enabled;
    }

    @Override
    public void setCalcListener(CalcListener calcListener)
    {
        this.calcListener = calcListener;
    }

    @Override
    public void setTimeout(int timeout)
    {
        this.timeout = timeout;
    }

    /**
     * Overview zooms to the route; leaving it follows the car from the last fix.
     */
    @Override
    public void setOverviewMode(boolean overview, boolean animate)
    {
        if(overview)
            zoomToNaviRoute();
        else
            moveCarTo(lastLocation, true);
    }

    @Override
    public boolean isNavigating()
    {
        return naviEngine.isNavigating();
    }

    /**
     * Polls traffic for one route id in the background and applies it only if that id still
     * belongs to the current route, so a reply for a replaced route is dropped.
     */
    public class TrafficRouteTask extends MapTask<Void, Integer, TrafficData>
    {
        public String routeId;

        public TrafficRouteTask(String routeId)
        {
            this.routeId = routeId;
        }

        @Override
        public void onPostExecute(TrafficData traffic)
        {
            super.onPostExecute(traffic);
            if(routeId != null && DriverController.getCurrentRoute2(DriverController.this) != null
                    && DriverController.getCurrentRoute2(DriverController.this).getRouteId() != null
                    && routeId.equals(DriverController.getCurrentRoute2(DriverController.this).getRouteId()))
                DriverController.this.setTrafficData(traffic);
        }

        @Override
        public TrafficData doInBackground(Void... params)
        {
            HWLog.i("hw", "DriverController TrafficReqTask get trafficdata");
            String id = routeId;
            // A null or empty id yields null, which setTrafficData ignores apart from restarting
            // the watchdog.
            return id != null && !id.equals("") && DriverController.getNaviEngine(DriverController.this) != null
                    ? DriverController.getNavigationHelperForTraffic(DriverController.this).requestTraffic(TrafficFrom.TRAFFIC_FROM_POLLING, routeId, true,
                            DriverController.getNaviEngine(DriverController.this).getMatchedPoint(),
                            DriverController.getNaviEngine(DriverController.this).getTrafficVersion(), false)
                    : null;
        }

        @Override
        public void onPreExecute()
        {
            super.onPreExecute();
        }
    }

    /**
     * Delayed refresh retry: starts a RouteFetchTask unless one is running, and counts the
     * attempt.
     */
    public class PendingFetchTask implements Runnable
    {
        @Override
        public void run()
        {
            synchronized(DriverController.getRouteLock(DriverController.this))
            {
                if(DriverController.getRouteFetchTask(DriverController.this) != null)
                    return;
                DriverController.incrementRequestCounter(DriverController.this);
                DriverController.setRouteFetchTask(DriverController.this, new RouteFetchTask());
            }
            // Executed outside the lock; the slot was filled under it, so a run at the same time
            // sees it and returns.
            DriverController.getRouteFetchTask(DriverController.this).execute(new Void[0]);
        }
    }

    /**
     * Delayed search attempt, skipped when a RouteCalcTask is already tracked. With offRoute it
     * runs an off-route search with only the way points still ahead; otherwise a normal search
     * with a copy of all way points.
     */
    public class ScheduledRouteRequest implements Runnable
    {
        public boolean offRoute;

        public ScheduledRouteRequest(boolean offRoute)
        {
            this.offRoute = offRoute;
        }

        @Override
        public void run()
        {
            synchronized(DriverController.getRouteLock(DriverController.this))
            {
                if(DriverController.getRouteCalcTask(DriverController.this) == null)
                {
                    // Every attempt counts toward the back-off and the retry limit.
                    DriverController.incrementRequestCounter(DriverController.this);
                    DriverController.setRouteCalcTask(DriverController.this, new RouteCalcTask());
                    if(offRoute)
                    {
                        if(DriverController.getWayPoints2(DriverController.this) != null)
                        {
                            List list = DriverController.getRemainingWayPoints(DriverController.this);
                            if(list != null && list.size() > 0)
                                DriverController.getRouteCalcTask(DriverController.this).setWayPoints(list);
                        }
                        DriverController.getRouteCalcTask(DriverController.this).setTrafficMode(true);
                    } else
                    {
                        if(DriverController.getWayPoints2(DriverController.this) != null)
                            DriverController.getRouteCalcTask(DriverController.this).setWayPoints(new ArrayList<>(DriverController.getWayPoints2(DriverController.this)));
                        DriverController.getRouteCalcTask(DriverController.this).setTrafficMode(false);
                    }
                    DriverController.getRouteCalcTask(DriverController.this).execute(new Void[0]);
                    return;
                }
            }
        }
    }

    /**
     * Background route search. setTrafficMode picks the off-route path (true) or the normal path
     * (false). onPreExecute announces it, doInBackground runs the search and records errorCode,
     * and onPostExecute installs the first route or schedules a retry.
     */
    public class RouteCalcTask extends MapTask<Void, Integer, ArrayList<NaviRoute>>
    {
        /**
         * Off-route until setTrafficMode says otherwise.
         */
        public boolean offRoute = true;
        /**
         * errorCode holds the result code in decimal, or -1 after an exception; it stays empty if
         * no search ran.
         */
        public String errorMessage = "";
        public String errorCode = "";
        public List<LatLng> wayPoints = null;
        public boolean cancelled = false;

        /**
         * True after stopCalcuteRouteTask or cancelTask.
         */
        private boolean isStopped()
        {
            return DriverController.isRouteCalcStopped(DriverController.this) || cancelled;
        }

        /**
         * Marks this task stopped and aborts the helper's route request.
         */
        public void cancelTask()
        {
            cancelled = true;
            DriverController.getNavigationHelperForTraffic(DriverController.this).cancelRouteRequest();
        }

        public void setWayPoints(List<LatLng> points)
        {
            wayPoints = points;
        }

        @Override
        public void onPostExecute(ArrayList<NaviRoute> list)
        {
            super.onPostExecute(list);
            // The off-route time budget ends with the result, whatever the result is.
            DriverController.getMainHandler(DriverController.this).removeCallbacks(DriverController.this.networkTimeoutRunnable);
            boolean stopped = isStopped();
            int noRetry = 0;
            // A stopped search leaves nothing behind: the reroute flag is cleared and the task
            // slot freed.
            if(stopped)
            {
                DriverController.setLocationPending(DriverController.this, false);
                synchronized(DriverController.getRouteLock(DriverController.this))
                {
                    DriverController.setRouteCalcTask(DriverController.this, null);
                    return;
                }
            }
            // The first route is installed for off-route results, and for normal ones when
            // auto-choose is on.
            if((DriverController.isAutoChooseRoute(DriverController.this) || offRoute) && list != null && list.size() != 0)
            {
                DriverController.this.setRoute(list.get(0), offRoute);
                if(DriverController.getOptionalListener(DriverController.this) != null)
                {
                    try
                    {
                        DriverController.getOptionalListener(DriverController.this).onRouteResult(offRoute, list.get(0));
                    }
                    catch(Exception e)
                    {
                    }
                }
            }
            // The slot is freed before any retry is scheduled, otherwise ScheduledRouteRequest
            // would find a task and skip.
            synchronized(DriverController.getRouteLock(DriverController.this))
            {
                DriverController.setRouteCalcTask(DriverController.this, null);
            }
            // Normal search path.
            if(!offRoute)
            {
                if(DriverController.getTrafficDataListener(DriverController.this) != null)
                    DriverController.getTrafficDataListener(DriverController.this).onRouteResult(NavigationWrapper_V2.getArrayList(list), errorCode);
                // Any list, even an empty one, ends retrying; a non-empty one is drawn on the map
                // on the main thread.
                if(list != null)
                {
                    DriverController.setRequestCounter(DriverController.this, 0);
                    if(list.size() > 0)
                    {
                        DriverController.getMainHandler(DriverController.this).post(new Runnable() {

                            @Override
                            public void run()
                            {
                                if(DriverController.getNaviOverlay(DriverController.this) != null)
                                {
                                    DidiMap map = DriverController.getDidiMap(DriverController.this);
                                    DriverController.getNaviOverlay(DriverController.this).addToMap(map, false);
                                }
                            }
                        });
                    }
                    return;
                }
                // Null list: retry while requestCounter is at most zoomLevel, unless
                // pendingRandomDelay lies in [20000, 30000), which is then used up and stops
                // retrying.
                int canRetry = DriverController.getRequestCounter(DriverController.this) <= DriverController.getZoomLevel(DriverController.this) ? 1 : 0;
                if(DriverController.getPendingRandomDelay(DriverController.this) >= 20000 && DriverController.getPendingRandomDelay(DriverController.this) < 30000)
                {
                    DriverController.setPendingRandomDelay(DriverController.this, 0);
                    canRetry = 0;
                }
                if(canRetry == 0)
                {
                    if(DriverController.getTrafficDataListener(DriverController.this) != null)
                        DriverController.getTrafficDataListener(DriverController.this).onRouteResult(null, errorCode);
                    return;
                }
                if(isStopped())
                {
                    DriverController.this.isArrived();
                    return;
                }
                // Replaces any waiting attempt with a normal one after the back-off; example:
                // requestCounter 8 waits 15000 ms.
                if(DriverController.getScheduledRouteRequest(DriverController.this) != null)
                    DriverController.getMainHandler(DriverController.this).removeCallbacks(DriverController.getScheduledRouteRequest(DriverController.this));
                DriverController driverController = DriverController.this;
                DriverController.setScheduledRouteRequest(driverController, driverController.new ScheduledRouteRequest(false));
                Handler handler = DriverController.getMainHandler(DriverController.this);
                ScheduledRouteRequest request = DriverController.getScheduledRouteRequest(DriverController.this);
                DriverController driverController1 = DriverController.this;
                handler.postDelayed(request, DriverController.getRetryDelay(driverController1, DriverController.getRequestCounter(driverController1)));
            } else
            {
                // Off-route path: the reroute flag ends here whatever the result.
                DriverController.setLocationPending(DriverController.this, false);
                if(DriverController.getRouteListener(DriverController.this) != null)
                {
                    // The last argument is true when this was the first scheduled attempt since
                    // the counter was reset.
                    DriverController.getRouteListener(DriverController.this).onRerouteResult(NavigationWrapper_V2.getArrayList(list), errorCode,
                            DriverController.getRequestCounter(DriverController.this) == 1);
                    // Closes a time-out episode opened by networkTimeoutRunnable or by the retry
                    // limit below.
                    if(NaviSettings.isWayOutTimeoutEnabled() && DriverController.isNetworkTimeout(DriverController.this))
                    {
                        DriverController.setNetworkTimeout(DriverController.this, false);
                        MonitorReporter.stopWaitTimer();
                        HWLog.i("nv", "driver wayout network timeout end");
                    }
                    if(list != null && list.size() == 0)
                        DriverController.getRouteListener(DriverController.this).onRerouteEmpty();
                }
                // For these two error codes nothing more happens: no prompt, no route and no
                // retry.
                if(!errorCode.equals("31005") && !errorCode.equals("20014"))
                {
                    if(list != null && list.size() == 0)
                    {
                        // An empty reroute answer posts a prompt message to the engine.
                        NaviMessage message = new PromptMessage();
                        message.text = "\u8bf7\u9a76\u5165\u89c4\u5212\u8def\u7ebf";
                        DriverController.this.postNaviEvent(message);
                    }
                    if(list != null)
                    {
                        DriverController.setRequestCounter(DriverController.this, 0);
                        if(list.size() > 0)
                        {
                            // Installs the first route as off-route and redraws the overlay on the
                            // main thread.
                            DriverController.this.setRoute(list.get(0), true);
                            DriverController.getMainHandler(DriverController.this).post(new Runnable() {

                                @Override
                                public void run()
                                {
                                    if(DriverController.getNaviOverlay(DriverController.this) != null)
                                    {
                                        DidiMap map = DriverController.getDidiMap(DriverController.this);
                                        DriverController.getNaviOverlay(DriverController.this).addToMap(map, true);
                                    }
                                }
                            });
                        }
                        return;
                    }
                    // Same retry limit and pendingRandomDelay check as the normal path.
                    int canRetry = DriverController.getRequestCounter(DriverController.this) <= DriverController.getZoomLevel(DriverController.this) ? 1 : 0;
                    if(DriverController.getPendingRandomDelay(DriverController.this) >= 20000 && DriverController.getPendingRandomDelay(DriverController.this) < 30000)
                    {
                        DriverController.setPendingRandomDelay(DriverController.this, 0);
                        canRetry = 0;
                    }
                    // errorCode is parsed here to be checked against the listed codes and the
                    // range 20000 to 29999; for those, the retry flag is forced to 0 whatever
                    // canRetry says. Example: 25000 fails at once, while 50000 uses canRetry.
                    int intValue = Integer.valueOf(errorCode);
                    // These server codes never allow another attempt.
                    if((intValue != 30009 && intValue != 30011 && intValue != 40000 && intValue != 30012
                            && intValue != 30014 && intValue != 31005 && (intValue < 20000 || intValue >= 30000) ? canRetry : noRetry) == 0)
                    {
                        if(DriverController.getRouteListener(DriverController.this) != null)
                            DriverController.getRouteListener(DriverController.this).onRerouteFailed();
                        DriverController.this.isArrived();
                        return;
                    }
                    if(isStopped())
                    {
                        DriverController.this.isArrived();
                        return;
                    }
                    if(DriverController.getScheduledRouteRequest(DriverController.this) != null)
                        DriverController.getMainHandler(DriverController.this).removeCallbacks(DriverController.getScheduledRouteRequest(DriverController.this));
                    // Past the configured attempt limit the time-out is reported, but retrying
                    // goes on.
                    if(NaviSettings.isWayOutTimeoutEnabled()
                            && DriverController.getRequestCounter(DriverController.this) >= NaviSettings.getWayOutRetryLimit())
                    {
                        DriverController.setNetworkTimeout(DriverController.this, true);
                        if(DriverController.getRouteListener(DriverController.this) != null)
                            DriverController.getRouteListener(DriverController.this).onWayOutTimeout();
                        MonitorReporter.startWaitTimer();
                        HWLog.i("nv", "driver wayout network retry over 3 start");
                    }
                    DriverController driverController = DriverController.this;
                    // The next attempt stays off-route and uses the remaining way points.
                    DriverController.setScheduledRouteRequest(driverController, driverController.new ScheduledRouteRequest(true));
                    Handler handler = DriverController.getMainHandler(DriverController.this);
                    ScheduledRouteRequest request = DriverController.getScheduledRouteRequest(DriverController.this);
                    DriverController driverController1 = DriverController.this;
                    handler.postDelayed(request, DriverController.getRetryDelay(driverController1, DriverController.getRequestCounter(driverController1)));
                }
            }
        }

        /**
         * true selects the off-route path.
         */
        public synchronized void setTrafficMode(boolean mode)
        {
            offRoute = mode;
        }

        @Override
        public ArrayList<NaviRoute> doInBackground(Void... params)
        {
            // Checked before any network work, so a stop issued before execution costs nothing.
            boolean stopped = isStopped();
            ArrayList<NaviRoute> list = null;
            if(stopped)
                return null;
            if(offRoute)
            {
                if(DriverController.getNaviEngine(DriverController.this) == null)
                    return null;
                try
                {
                    // The time budget is armed before the blocking search; onPostExecute removes
                    // it.
                    if(NaviSettings.isWayOutTimeoutEnabled())
                        DriverController.getMainHandler(DriverController.this).postDelayed(DriverController.this.networkTimeoutRunnable,
                                NaviSettings.getWayOutTimeoutSeconds() * 1000);
                    RouteSearchResult result = DriverController.this.requestYawRoutes();
                    list = result.routes;
                    errorMessage = result.message;
                    errorCode = String.valueOf(result.errorCode);
                }
                catch(Exception e)
                {
                    errorMessage = e.getMessage();
                    errorCode = String.valueOf(-1);
                    e.printStackTrace();
                }
                return list;
            }
            // A normal search needs a start position unless the vehicle is "bus"; otherwise the
            // list stays null and errorCode stays empty.
            if(params != null && (DriverController.getVehicle(DriverController.this).equals("bus")
                    || DriverController.getStartPosition(DriverController.this) != null))
            {
                float direction;
                LatLng start;
                int accuracy;
                float speed;
                // Without a start fix, a bus search is sent with a null start and zero direction,
                // speed and accuracy.
                if(DriverController.getStartPosition(DriverController.this) != null)
                {
                    direction = DriverController.getStartPosition(DriverController.this).bearing;
                    start = new LatLng(DriverController.getStartPosition(DriverController.this).latitude,
                            DriverController.getStartPosition(DriverController.this).longitude);
                    accuracy = (int)DriverController.getStartPosition(DriverController.this).accuracy;
                    speed = DriverController.getStartPosition(DriverController.this).speed;
                } else
                {
                    direction = 0.0F;
                    speed = 0.0F;
                    start = null;
                    accuracy = 0;
                }
                try
                {
                    DriverController driverController = DriverController.this;
                    // Request type 0 marks this search; RouteFetchTask sends 7.
                    RouteSearchResult result = driverController.requestRoutes(DriverController.getAppContext(driverController),
                            start, DriverController.getDestination(DriverController.this), direction,
                            DriverController.isBusRoutePending(DriverController.this),
                            DriverController.isOverlayShown(DriverController.this),
                            DriverController.isUseLocalRoute(DriverController.this), false, wayPoints,
                            accuracy, speed, DriverController.getVehicle(DriverController.this), 0);
                    if(result != null)
                    {
                        list = result.routes;
                        errorMessage = result.message;
                        if(result.routeConfig != null)
                        {
                            HWLog.i("nv", "driver parse navi data mandatory ++++ " + result.routeConfig.mandatoryLocalNav);
                            // Kept for IsMandatoryLocalNav.
                            DriverController.setMandatoryLocalNav(DriverController.this, result.routeConfig.mandatoryLocalNav);
                        }
                        errorCode = String.valueOf(result.errorCode);
                    }
                }
                catch(Exception e)
                {
                    errorMessage = e.getMessage();
                    errorCode = String.valueOf(-1);
                    e.printStackTrace();
                }
            }
            return list;
        }

        @Override
        public void onCancelled()
        {
            super.onCancelled();
        }

        @Override
        public void onPreExecute()
        {
            // Off-route: marks rerouting, resets the time-out flag, and reports the pending
            // reroute reason, which is then reset to 0. Normal: reports the search start.
            if(offRoute)
            {
                DriverController.setLocationPending(DriverController.this, true);
                DriverController.setNetworkTimeout(DriverController.this, false);
                if(DriverController.getRouteListener(DriverController.this) != null)
                {
                    int reason = NaviStateHolder.rerouteReason;
                    DriverController.getRouteListener(DriverController.this).onRerouteStart(reason);
                    NaviStateHolder.rerouteReason = 0;
                }
            } else if(DriverController.getTrafficDataListener(DriverController.this) != null)
            {
                DriverController.getTrafficDataListener(DriverController.this).onRouteSearchStart();
            }
            super.onPreExecute();
        }
    }

    /**
     * Background route refresh with request type 7. Unlike RouteCalcTask it does not draw the
     * route; it hands the first route's data to the engine and retries through PendingFetchTask.
     */
    public class RouteFetchTask extends MapTask<Void, Integer, ArrayList<NaviRoute>>
    {
        public String errorMessage = "";
        public String errorCode = "";
        public List<LatLng> wayPoints = null;

        /**
         * Only routeCalcStopped stops a refresh; this task has no cancel flag of its own.
         */
        private boolean isStopped()
        {
            return DriverController.isRouteCalcStopped(DriverController.this);
        }

        @Override
        public void onPostExecute(ArrayList<NaviRoute> list)
        {
            super.onPostExecute(list);
            boolean stopped = isStopped();
            int retry = 0;
            if(stopped)
            {
                DriverController.setLocationPending(DriverController.this, false);
                synchronized(DriverController.getRouteLock(DriverController.this))
                {
                    DriverController.setRouteFetchTask(DriverController.this, null);
                    return;
                }
            }
            // Only the callback is told here; no route is installed by this step.
            if(DriverController.isAutoChooseRoute(DriverController.this) && list != null && list.size() != 0
                    && DriverController.getOptionalListener(DriverController.this) != null)
            {
                try
                {
                    DriverController.getOptionalListener(DriverController.this).onRouteResult(false, list.get(0));
                }
                catch(Exception e)
                {
                }
            }
            synchronized(DriverController.getRouteLock(DriverController.this))
            {
                DriverController.setRouteFetchTask(DriverController.this, null);
            }
            // Refresh results go to the route listener, null lists included.
            if(DriverController.getRouteListener(DriverController.this) != null)
                DriverController.getRouteListener(DriverController.this).onRouteRefreshResult(NavigationWrapper_V2.getArrayList(list), errorCode);
            if(list != null)
            {
                DriverController.setRequestCounter(DriverController.this, 0);
                if(DriverController.getNaviEngine(DriverController.this) != null && list.size() > 0)
                    DriverController.getNaviEngine(DriverController.this).setCurrentRoute(list.get(0).route);
                return;
            }
            // Retry only if requestCounter is at most zoomLevel and pendingRandomDelay is not in
            // [20000, 30000); such a value is used up.
            int canRetry = DriverController.getRequestCounter(DriverController.this) <= DriverController.getZoomLevel(DriverController.this) ? 1 : 0;
            if(DriverController.getPendingRandomDelay(DriverController.this) >= 20000 && DriverController.getPendingRandomDelay(DriverController.this) < 30000)
                DriverController.setPendingRandomDelay(DriverController.this, 0);
            else
                retry = canRetry;
            if(retry == 0)
            {
                if(DriverController.getTrafficDataListener(DriverController.this) != null)
                    DriverController.getTrafficDataListener(DriverController.this).onRouteResult(null, errorCode);
                return;
            }
            if(isStopped())
            {
                DriverController.this.isArrived();
                return;
            }
            // Replaces any waiting refresh with a new one after the back-off delay.
            if(DriverController.getPendingFetchTask(DriverController.this) != null)
                DriverController.getMainHandler(DriverController.this).removeCallbacks(DriverController.getPendingFetchTask(DriverController.this));
            DriverController driverController = DriverController.this;
            DriverController.setPendingFetchTask(driverController, driverController.new PendingFetchTask());
            Handler handler = DriverController.getMainHandler(DriverController.this);
            PendingFetchTask pendingTask = DriverController.getPendingFetchTask(DriverController.this);
            DriverController driverController1 = DriverController.this;
            handler.postDelayed(pendingTask, DriverController.getRetryDelay(driverController1, DriverController.getRequestCounter(driverController1)));
        }

        @Override
        public ArrayList<NaviRoute> doInBackground(Void... params)
        {
            boolean stopped = isStopped();
            ArrayList<NaviRoute> list = null;
            if(stopped)
                return null;
            if(params != null && (DriverController.getVehicle(DriverController.this).equals("bus")
                    || DriverController.getStartPosition(DriverController.this) != null))
            {
                float direction;
                LatLng start;
                int accuracy;
                float speed;
                if(DriverController.getStartPosition(DriverController.this) != null)
                {
                    direction = DriverController.getStartPosition(DriverController.this).bearing;
                    start = new LatLng(DriverController.getStartPosition(DriverController.this).latitude,
                            DriverController.getStartPosition(DriverController.this).longitude);
                    accuracy = (int)DriverController.getStartPosition(DriverController.this).accuracy;
                    speed = DriverController.getStartPosition(DriverController.this).speed;
                } else
                {
                    direction = 0.0F;
                    speed = 0.0F;
                    start = null;
                    accuracy = 0;
                }
                try
                {
                    DriverController driverController = DriverController.this;
                    RouteSearchResult result = driverController.requestRoutes(DriverController.getAppContext(driverController),
                            start, DriverController.getDestination(DriverController.this), direction,
                            DriverController.isBusRoutePending(DriverController.this),
                            DriverController.isOverlayShown(DriverController.this),
                            DriverController.isUseLocalRoute(DriverController.this), false, wayPoints, accuracy,
                            speed, DriverController.getVehicle(DriverController.this), 7);
                    if(result != null)
                    {
                        list = result.routes;
                        errorMessage = result.message;
                        if(result.routeConfig != null)
                        {
                            HWLog.i("nv", "driver parse navi data mandatory ++++ " + result.routeConfig.mandatoryLocalNav);
                            DriverController.setMandatoryLocalNav(DriverController.this, result.routeConfig.mandatoryLocalNav);
                        }
                        errorCode = String.valueOf(result.errorCode);
                    }
                }
                catch(Exception e)
                {
                    errorMessage = e.getMessage();
                    errorCode = String.valueOf(-1);
                    e.printStackTrace();
                }
            }
            return list;
        }

        @Override
        public void onCancelled()
        {
            super.onCancelled();
        }

        @Override
        public void onPreExecute()
        {
            if(DriverController.getTrafficDataListener(DriverController.this) != null)
                DriverController.getTrafficDataListener(DriverController.this).onRouteSearchStart();
            super.onPreExecute();
        }
    }
}
