/*
 * Draws and tracks the navigation markers on one map: single-role markers (start, end, car, toll
 * station, two traffic slots, live view, route end, pass point, cross, self-driving start), one
 * collision-managed wait-guide bubble, and two lists of route and secondary markers. Each show
 * method either moves and re-layers the marker already held in its field or builds a new one
 * through addMarker or createMarker, which scale the icon to screen density before adding it to
 * the map. Removal detaches the click listener, removes the marker from the map and nulls the
 * field, so the next show call creates it again. Car updates animate position and bearing
 * together. Traffic event codes are first reduced to a type by resolveType, and that type then
 * picks an icon.
 */
package app.nav.common;

import android.animation.AnimatorSet;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import navmodel.MarkerData;
import com.didi.hawaii.mapsdkv2.jni.NativeSpeedUp;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.BitmapDescriptorFactory;
import com.didi.map.outer.model.CollisionGroup;
import com.didi.map.outer.model.CollisionGroupOption;
import com.didi.map.outer.model.CollisionMarker;
import com.didi.map.outer.model.CollisionMarkerOption;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.marker.WaitGuideMarkerView;
import com.didi.navi.outer.navigation.RouteIntersectionInfo;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didi.sdk.util.BitmapScaleUtil;
import animation.AnimationConfig;
import imageloader.ImageLoader;
import imagetarget.ImageTarget;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * Every instance method works on the map and context given at construction, while the static
 * helpers only map codes to resources or remove a given marker. Single-role fields hold the marker
 * last created for that role, and a null field means the next show call creates a new marker.
 */
public final class MarkerDrawer {

    public static final String LOG_TAG = "MapDrawMarker";

    /**
     * 路况点的类型
     */
    public static final int TYPE_ACCIDENT = 1;
    public static final int TYPE_WORK = 2;
    public static final int TYPE_CLOSE = 3;
    public static final int TYPE_PONDING = 4;
    public static final int TYPE_JAM = 5;
    public static final int TYPE_CONTROL = 6;
    public static final int TYPE_RISK_A = 7;
    public static final int TYPE_RISK_B = 8;
    public static final int TYPE_RISK_C = 9;
    public static final int TYPE_SNOW = 10;

    /**
     * Base layer for markers drawn over the route: showPassMarker uses it as is,
     * showRouteEndMarker uses one less (14), and updateCarPosition uses it plus 50 (65).
     */
    public static final int Z_INDEX_HIGH = 15;

    /**
     * resolveType maps this code to TYPE_SNOW, so it gets the snow icons.
     */
    public static final int CODE_GENERIC = 1000;

    /**
     * Each risk code resolves to its own risk type, but getTrafficIconRes gives all three the same
     * icon, and getReportIconRes gives them its default icon.
     */
    public static final int CODE_RISK_A = 1001;
    public static final int CODE_RISK_B = 1002;
    public static final int CODE_RISK_C = 1003;

    /**
     * Used to decode icon bitmaps, inflate the live-view layout and wait-guide views, and read the
     * display density for scaling.
     */
    public final Context context;
    public final DidiMap map;
    public Marker startMarker = null;
    public Marker liveViewMarker = null;
    public Marker selfDrivingStartMarker = null;
    public Marker trafficMarker2 = null;
    public Marker trafficMarker1 = null;
    public Marker pointMarker = null;
    public Marker crossMarker = null;
    public Marker endMarker = null;
    public Marker extraMarker = null;
    public Marker carMarker = null;
    public Marker passMarker = null;
    public Marker tollStationMarker = null;
    public Marker routeEndMarker;
    /**
     * Lives inside collisionGroup; removeWaitGuideMarker removes both together.
     */
    public CollisionMarker waitGuideMarker = null;
    public CollisionGroup collisionGroup = null;
    /**
     * Shared by showPassPointMarkers, showPassPointMarkersWithAnchor, showStartEndMarkers and
     * showRouteMarkers, so each of these removes whatever markers the others left here.
     */
    public List<Marker> routeMarkers = new ArrayList<>();
    /**
     * Filled only by showMarkerItems and emptied by clearSecondaryMarkers.
     */
    public List<Marker> secondaryMarkers = new ArrayList<>();

    /**
     * Optional car icon. When null, showCarMarker uses the default car drawable.
     */
    public BitmapDescriptor carIcon;
    /**
     * Last target position and bearing given to the car marker, not its on-screen position partway
     * through an animation. The next animation starts from these values.
     */
    public LatLng currentPosition = null;
    public float bearing;
    /**
     * Running car animation, kept so that a new update or removeAllMarker can cancel it first.
     */
    public AnimatorSet animatorSet;


    /**
     * An existing marker is only moved, re-layered and unrotated, and the icon argument is
     * ignored. Creation goes through createMarker, which returns null for a null icon or point, so
     * the field then stays null.
     */
    public void showTrafficMarker1(BitmapDescriptor icon, LatLng point, int zIndex) {
        if (trafficMarker1 != null) {
            trafficMarker1.setPosition(point);
            trafficMarker1.setZIndex(zIndex);
            trafficMarker1.setRotation(0);
        } else {
            trafficMarker1 = createMarker(icon, point, 0, 0.5f, 0.5f, zIndex, false);
        }
    }

    /**
     * Same behaviour as showTrafficMarker1, but on an independent second slot, so two traffic
     * points can be shown at once.
     */
    public void showTrafficMarker2(BitmapDescriptor icon, LatLng point, int zIndex) {
        if (trafficMarker2 != null) {
            trafficMarker2.setPosition(point);
            trafficMarker2.setZIndex(zIndex);
            trafficMarker2.setRotation(0);
        } else {
            trafficMarker2 = createMarker(icon, point, 0, 0.5f, 0.5f, zIndex, false);
        }
    }

    /**
     * The marker's image is loaded from url asynchronously, and the result is reported through
     * callback only on the load paths below. The early returns do not call it.
     */
    public void showLiveViewMarker(LatLng point, final String url, final int zIndex, DidiMap.BubbleClickListener listener, final ResultCallback callback) {
        // A latitude or longitude of exactly 0 counts as invalid, just like null. Either way the
        // current live-view marker is removed, and the field is nulled.
        if (point == null || Double.compare(point.latitude, 0) == 0 || Double.compare(point.longitude, 0) == 0) {
            clearMarker(liveViewMarker);
            liveViewMarker = null;
            if (point == null) {
                AppLogger.logInfo(LOG_TAG, "showLiveViewMarker, fail, cause null");
            } else {
                AppLogger.logInfo(LOG_TAG, "showLiveViewMarker, fail,cause 0:" + point);
            }
            return;
        }
        // A marker that already exists is only moved; url, listener and callback are not used, and
        // the image is not reloaded.
        if (liveViewMarker != null) {
            liveViewMarker.setPosition(point);
            liveViewMarker.setZIndex(zIndex);
            liveViewMarker.setRotation(0);
            AppLogger.logInfo(LOG_TAG, "showLiveViewMarker, liveViewMarker is ready, setPosition");
            return;
        }
        // With no url, nothing can be loaded. liveViewMarker is already null here, because the
        // branch above returns whenever it is set.
        if (TextUtils.isEmpty(url)) {
            removeMarker(liveViewMarker);
            AppLogger.logInfo(LOG_TAG, "showLiveViewMarker, fail, url is null");
            return;
        }
        final LatLng latLng = point;
        final DidiMap.BubbleClickListener bubbleClickListener = listener;
        // The fields are written only inside these callbacks, after the load finishes, so the
        // marker appears some time after this method returns.
        ImageLoader.withContext(context).loadProvider().loadUrl(url)
                .setPriority(2).into(new ImageTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap) {
                        // A successful load that gives no bitmap is treated like a failure: the
                        // marker is removed and the callback gets false.
                        if (bitmap == null) {
                            clearMarker(liveViewMarker);
                            liveViewMarker = null;
                            callback.onResult(false, url);
                            AppLogger.logInfo(LOG_TAG, "showLiveViewMarker, fail, bitmap is null");
                            return;
                        }
                        // Removes any marker created by an earlier load that finished in the
                        // meantime, so overlapping loads leave only the marker from the load that
                        // finished last.
                        clearMarker(liveViewMarker);
                        final View markerView = LayoutInflater.from(context).inflate(R.layout.nav_live_view_marker, null);
                        final ImageView liveViewImg = (ImageView) markerView.findViewById(R.id.img_url_live_view_marker);
                        // Rounds all corners with radius 16. The view keeps its layout image if
                        // this returns null.
                        bitmap = NavUtils.roundCornersAll(bitmap, 16);
                        if (bitmap != null) {
                            liveViewImg.setImageBitmap(bitmap);
                        }

                        // Renders the inflated view, with the image in it, into a single bitmap
                        // that serves as the marker icon.
                        BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(NavUtils.viewToBitmap(markerView));

                        // The only marker here created clickable, so the bubble listener set below
                        // can receive taps.
                        liveViewMarker = createMarker(icon, latLng, 0, 1.1316f, 0.7976f, zIndex, true);
                        liveViewMarker.setOnClickListener(bubbleClickListener);
                        liveViewMarker.setClickable(true);

                        callback.onResult(true, url);
                        AppLogger.logInfo(LOG_TAG, "showLiveViewMarker, success");
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        clearMarker(liveViewMarker);
                        liveViewMarker = null;
                        callback.onResult(false, url);
                        AppLogger.logInfo(LOG_TAG, "showLiveViewMarker, fail, onLoadCleared");
                    }
                });
    }

    /**
     * Same as removeMarker. Neither method resets the caller's field, so callers null it
     * themselves.
     */
    public static void clearMarker(Marker marker) {
        removeMarker(marker);
    }

    /**
     * Null-safe. The click listener is detached before removal, so the removed marker no longer
     * refers to it.
     */
    public static void removeMarker(Marker marker) {
        if (marker != null) {
            marker.setOnClickListener(null);
            marker.remove();
        }
    }

    /**
     * Receives whether the live-view image became a marker, together with the url that was
     * requested.
     */
    public interface ResultCallback {
        void onResult(boolean result, String url);
    }

    /**
     * Shares endMarker with showEndMarker, but skips the null and zero-coordinate check and always
     * uses the default end icon when it creates the marker.
     */
    public void showDestinationMarker(LatLng point, int zIndex) {
        if (endMarker != null) {
            endMarker.setPosition(point);
            endMarker.setZIndex(zIndex);
            endMarker.setRotation(0);
        } else {
            endMarker = addMarker(R.drawable.nav_end_marker_icon, point, 0, 0.5f, 1f, zIndex);
        }
    }

    public Marker getSelfDrivingStartMarker() {
        return selfDrivingStartMarker;
    }

    /**
     * Centre-anchored, unlike the bottom-anchored start marker. An existing marker is moved in
     * place.
     */
    public void showSelfDrivingStartMarker(LatLng point, int zIndex) {
        if (selfDrivingStartMarker != null) {
            selfDrivingStartMarker.setPosition(point);
            selfDrivingStartMarker.setZIndex(zIndex);
            selfDrivingStartMarker.setRotation(0);
        } else {
            selfDrivingStartMarker = addMarker(R.drawable.nav_selfdriving_start_marker_icon, point, 0, 0.5f, 0.5f, zIndex);
        }
    }

    public void showDefaultStartMarker(LatLng point, int zIndex) {
        showStartMarker(point, R.drawable.nav_start_marker_icon, zIndex);
    }

    /**
     * Rejects a null point or a zero coordinate and only logs it, so an existing start marker
     * stays where it was.
     */
    public void showStartMarker(LatLng point, @DrawableRes int icon, int zIndex) {
        if (point == null || Double.compare(point.latitude, 0) == 0 || Double.compare(point.longitude, 0) == 0) {
            if (point == null) {
                AppLogger.logInfo(LOG_TAG, "showStartMarker,fail,cause null");
            } else {
                AppLogger.logInfo(LOG_TAG, "showStartMarker,fail,cause 0:" + point);
            }
            return;
        }

        // The icon matters only when the marker is created; moving an existing marker keeps its
        // first icon. setStartMarkerBitmap changes it later.
        if (startMarker != null) {
            startMarker.setPosition(point);
            startMarker.setZIndex(zIndex);
            startMarker.setRotation(0);
        } else {
            startMarker = addMarker(icon, point, 0, 0.5f, 1f, zIndex);
        }
    }

    public void showEndMarkerDefault(LatLng point, int zIndex) {
        showEndMarker(point, zIndex, R.drawable.nav_end_marker_icon);
    }

    /**
     * Uses layer 65 (Z_INDEX_HIGH + 50), which puts the car above every other marker layer set in
     * this class except the wait guide.
     */
    public void updateCarPosition(DIDILocation locationItem) {
        updateCarPositionWithZoom(locationItem, Z_INDEX_HIGH + 50);
    }

    /**
     * The first valid fix places the car without animation. Each later fix animates it from the
     * previous target to the new one over 200 ms.
     */
    public void updateCarPositionWithZoom(DIDILocation locationItem, int zIndex) {
        // A null location, or one that NavUtils.isCoordinateInRange refuses, is ignored and leaves
        // the car and the stored state unchanged.
        if (locationItem == null || !NavUtils.isCoordinateInRange(new LatLng(locationItem.getLatitude(), locationItem.getLongitude()))) {
            return;
        }

        if (carMarker != null) {
            // Stops the previous animation, so two animators never set the position and rotation
            // at the same time.
            cancelAnimation();

            animatorSet = new AnimatorSet();
            LatLng latLng = new LatLng(locationItem.getLatitude(), locationItem.getLongitude());
            // Starts from the stored target, not from where the car is drawn now. A fix that
            // arrives mid-animation therefore restarts the move from the previous target.
            ValueAnimator animator1 = ValueAnimator.ofObject(new LatLngEvaluator(), currentPosition, latLng);
            float tarRot = locationItem.getBearing();

            ValueAnimator animator2 = ValueAnimator.ofObject(AnimationConfig.floatEvaluator, bearing, tarRot);
            // Duration and interpolator are set on the set, so both animators run linearly over
            // the same 200 ms.
            animatorSet.setDuration(200L);
            animatorSet.setInterpolator(new LinearInterpolator());
            animator1.addUpdateListener(positionUpdateListener);
            animator2.addUpdateListener(bearingUpdateListener);

            // Position and bearing are played together, so the car turns while it moves.
            animatorSet.play(animator1).with(animator2);
            animatorSet.start();

            // The target is saved as soon as the animation starts, so the next update and
            // showCarMarker see the destination, not an in-between value.
            currentPosition = latLng;
            bearing = tarRot;
            carMarker.setZIndex(zIndex);
        } else {
            // No car yet: the location is stored as the current target and showCarMarker creates
            // the marker at once.
            currentPosition = new LatLng(locationItem.getLatitude(), locationItem.getLongitude());
            bearing = locationItem.getBearing();
            showCarMarker(currentPosition, bearing, zIndex);
        }
    }

    /**
     * Safe to call with no animation running. Nulling the field lets the next update build a fresh
     * set.
     */
    public final void cancelAnimation() {
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
    }

    /**
     * Moves the car to each interpolated LatLng. The null check skips frames after the car marker
     * has been removed.
     */
    public ValueAnimator.AnimatorUpdateListener positionUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (carMarker != null) {
                LatLng tmpLatLng = (LatLng) animation.getAnimatedValue();
                carMarker.setPosition(tmpLatLng);
            }
        }
    };

    /**
     * Applies each interpolated bearing to the car as its rotation.
     */
    public ValueAnimator.AnimatorUpdateListener bearingUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (carMarker != null) {
                float bearing = (Float) animation.getAnimatedValue();
                carMarker.setRotation(bearing);
            }
        }
    };

    /**
     * Interpolates latitude and longitude separately with the animation fraction, using the native
     * helper for each coordinate.
     */
    public class LatLngEvaluator implements TypeEvaluator<LatLng> {

        @Override
        public LatLng evaluate(float fraction, LatLng startValue,
                               LatLng endValue) {
            double longitude = NativeSpeedUp.doubleEvaluateNative(startValue.longitude, endValue.longitude, fraction);
            double latitude = NativeSpeedUp.doubleEvaluateNative(startValue.latitude, endValue.latitude, fraction);
            return new LatLng(latitude, longitude);
        }
    }

    /**
     * Sets the stored target to the given point and bearing, then moves the car without animation,
     * so the next animated update starts from here.
     */
    public void showCarMarker(LatLng point, float bearing, int zIndex) {
        if (carMarker != null) {
            currentPosition = point;
            this.bearing = bearing;
            carMarker.setPosition(point);
            carMarker.setZIndex(zIndex);
            carMarker.setRotation(bearing);
        } else {
            currentPosition = point;
            this.bearing = bearing;
            BitmapDescriptor defaultUpward = BitmapDescriptorFactory.fromResource(R.drawable.nav_car_marker_icon);
            // The custom icon from the constructor takes precedence over the default upward car
            // drawable.
            BitmapDescriptor bd = carIcon == null ? defaultUpward : carIcon;
            carMarker = createMarker(bd, point, bearing, 0.5f, 0.5f, zIndex, false);
        }
    }

    public Marker getCarMarker() {
        return carMarker;
    }

    public Marker getCrossMarker() {
        return crossMarker;
    }

    /**
     * Removes the cross marker and nulls the field. This class only clears crossMarker and
     * pointMarker and never creates them.
     */
    public void removeCrossMarker() {
        removeMarker(crossMarker);
        crossMarker = null;
    }

    public Marker getPointMarker() {
        return pointMarker;
    }

    public void removePointMarker() {
        removeMarker(pointMarker);
        pointMarker = null;
    }

    public void removePassMarker() {
        removeMarker(passMarker);
        passMarker = null;
    }

    /**
     * Returns the same field as getEndMarker.
     */
    public Marker getDestinationMarker() {
        return endMarker;
    }

    public Marker getEndMarker() {
        return endMarker;
    }

    public Marker getStartMarker() {
        return startMarker;
    }

    public Marker getTollStationMarker() {
        return tollStationMarker;
    }

    public Marker showTollStationMarker(LatLng point, int zIndex) {
        return showTollStationMarkerWithIcon(point, zIndex, R.drawable.self_toll_station);
    }

    /**
     * Anchored at (0, 1), which puts the icon's bottom-left corner on the point. The icon is used
     * only when the marker is first created, and the same marker is returned in both cases.
     */
    public Marker showTollStationMarkerWithIcon(LatLng point, int zIndex, int icon) {
        if (tollStationMarker != null) {
            tollStationMarker.setPosition(point);
            tollStationMarker.setZIndex(zIndex);
            tollStationMarker.setRotation(0);
        } else {
            tollStationMarker = addMarker(icon, point, 0, 0f, 1f, zIndex);
        }
        return tollStationMarker;
    }

    public void removeTollStationMarker() {
        removeMarker(tollStationMarker);
        tollStationMarker = null;
    }

    /**
     * Builds a new marker on every call at layer 15, with the traffic icon for eventCode, and
     * keeps only the newest one in passMarker.
     */
    public Marker showPassMarker(@NonNull LatLng point, int eventCode) {
        passMarker = addMarker(getTrafficIconRes(eventCode), point, 0, 0.5f, 1f, Z_INDEX_HIGH);
        return passMarker;
    }

    /**
     * Reduces the code with resolveType, then picks a map icon. For example, code 301 has no case
     * of its own, falls in 300 to 399 and resolves to TYPE_CONTROL, which gives the control icon.
     * Any type without a case, including TYPE_JAM, gets the jam icon.
     */
    public static int getTrafficIconRes(int code) {
        switch (resolveType(code)) {
            case TYPE_ACCIDENT:
                return R.drawable.traffic_report_accident;
            case TYPE_WORK:
                return R.drawable.traffic_report_work;
            case TYPE_CONTROL:
                return R.drawable.traffic_report_control;
            case TYPE_CLOSE:
                return R.drawable.traffic_report_close;
            case TYPE_PONDING:
                return R.drawable.traffic_report_ponding;
            case TYPE_RISK_A:
            case TYPE_RISK_B:
            case TYPE_RISK_C:
                return R.drawable.traffic_report_risk_miry;
            case TYPE_SNOW:
                return R.drawable.traffic_report_snow;
            case TYPE_JAM:
            default:
                return R.drawable.traffic_report_jam;
        }
    }

    /**
     * Picks a different set of icons for the same types. Accident, close, jam, all three risk
     * types and any other value share the accident icon.
     */
    public static int getReportIconRes(int code) {
        switch (resolveType(code)) {
            case TYPE_ACCIDENT:
            case TYPE_CLOSE:
            case TYPE_JAM:
            default:
                return R.drawable.trafficbar_report_accident;
            case TYPE_WORK:
                return R.drawable.trafficbar_report_work;
            case TYPE_CONTROL:
                return R.drawable.trafficbar_report_control;
            case TYPE_PONDING:
                return R.drawable.trafficbar_report_ponding;
            case TYPE_SNOW:
                return R.drawable.trafficbar_report_snow;
        }
    }

    /**
     * Explicit code groups come first. Any other code from 300 to 399 becomes TYPE_CONTROL, and
     * all remaining codes, such as 0 or 999, become TYPE_JAM.
     */
    public static int resolveType(int code) {
        switch (code) {
            case 100:
            case 101:
            case 102:
            case 103:
                return TYPE_ACCIDENT;
            case 200:
            case 201:
            case 202:
                return TYPE_WORK;
            case 400:
            case 401:
            case 402:
            case 403:
                return TYPE_CLOSE;
            case 500:
            case 501:
            case 502:
                return TYPE_PONDING;
            case CODE_RISK_A:
                return TYPE_RISK_A;
            case CODE_RISK_B:
                return TYPE_RISK_B;
            case CODE_RISK_C:
                return TYPE_RISK_C;
            case CODE_GENERIC:
                return TYPE_SNOW;
            default:
                if (code >= 300 && code < 400) {
                    return TYPE_CONTROL;
                }
                return TYPE_JAM;
        }
    }

    /**
     * Clears every route marker first, even when the list is null or empty, so an empty list
     * removes the old markers and returns an empty list.
     */
    public List<Marker> showPassPointMarkers(List<MarkerData> passList) {
        //zIndex从大向小取
        clearRouteMarkers();
        if (passList != null && passList.size() > 0) {
            for (int i = 0; i < passList.size(); i++) {
                MarkerData data = passList.get(i);
                if (data != null) {
                    // Each entry's own zIndex is lowered by its index. For example, three entries
                    // that all have zIndex 20 get layers 20, 19 and 18, so earlier entries draw on
                    // top.
                    Marker point = addMarker(getPassPointIconRes(data.type), data.position, 0, 0.5f, 1f, data.zIndex - i);
                    if (point != null) {
                        routeMarkers.add(point);
                    }
                }
            }
        }
        return routeMarkers;
    }

    /**
     * Works like showPassPointMarkers, but with the caller's anchor for every marker and an
     * optional per-entry icon.
     */
    public List<Marker> showPassPointMarkersWithAnchor(List<MarkerData> passList, float anchorX, float anchorY) {
        //zIndex从大向小取，未指定图标时按类型取默认图标
        clearRouteMarkers();
        if (passList != null && passList.size() > 0) {
            for (int i = 0; i < passList.size(); i++) {
                MarkerData data = passList.get(i);
                if (data != null) {
                    int icon = data.iconRes;
                    // An iconRes of 0 or less means no icon was given, and the type's default
                    // pass-point icon is used.
                    if (icon <= 0) {
                        icon = getPassPointIconRes(data.type);
                    }
                    Marker point = addMarker(icon, data.position, 0, anchorX, anchorY, data.zIndex - i);
                    if (point != null) {
                        routeMarkers.add(point);
                    }
                }
            }
        }
        return routeMarkers;
    }

    /**
     * Type 2 gets the second icon. Type 1 and every other value get the first.
     */
    public final int getPassPointIconRes(int type) {
        switch (type) {
            case 1:
                return R.drawable.nav_pass_point_one;
            case 2:
                return R.drawable.nav_pass_point_two;
        }
        return R.drawable.nav_pass_point_one;
    }

    /**
     * Existing route markers are cleared only when the new list is non-empty. The type array must
     * have an entry for each index of latLngs, because type[i] is read even though null points are
     * skipped.
     */
    public void showStartEndMarkers(List<LatLng> latLngs, int zIndex, int[] type) {
        //zIndex从大向小取
        if (latLngs != null && latLngs.size() > 0) {
            clearRouteMarkers();
            for (int i = 0; i < latLngs.size(); i++) {
                final LatLng point = latLngs.get(i);
                if (point != null) {
                    Marker marker = addMarker(getStartOrEndIconRes(type[i]), point, 0, 0.5f, 1f, zIndex - i);
                    if (marker != null) {
                        routeMarkers.add(marker);
                    }
                }
            }
        }
    }

    /**
     * Type 1 picks the end icon. Type 0 and every other value pick the start icon.
     */
    public final int getStartOrEndIconRes(int type) {
        switch (type) {
            case 0:
                return R.drawable.nav_start_marker_icon;
            case 1:
                return R.drawable.nav_end_marker_icon;
        }
        return R.drawable.nav_start_marker_icon;
    }

    /**
     * Markers are anchored at their top centre (0.5, 0). Items missing a descriptor or a position
     * are skipped, but they still use up their index, so the layers below them keep counting down.
     */
    public void showMarkerItems(List<MarkerItem> markerItems, int topZIndex) {
        //zIndex从大向小取
        clearSecondaryMarkers();
        if (markerItems != null && markerItems.size() > 0) {
            for (int i = 0; i < markerItems.size(); i++) {
                MarkerItem item = markerItems.get(i);
                if (item != null && item.bitmapDescriptor != null && item.position != null) {
                    // createMarker sets the type and the z-index, and the z-index is applied
                    // again right after the marker is created.
                    Marker markerLabel = createMarker(item.bitmapDescriptor, item.position, 0, 0.5f, 0, topZIndex - i, false);
                    if (markerLabel != null) {
                        markerLabel.setZIndex(topZIndex - i);
                        secondaryMarkers.add(markerLabel);
                    }
                }
            }
        }
    }

    /**
     * Every marker uses the same icon and is centre-anchored. A null or empty list leaves the
     * current route markers in place, unlike showPassPointMarkers.
     */
    public void showRouteMarkers(List<MarkerData> routeMarkersParam, int icon) {
        //zIndex从大向小取
        if (routeMarkersParam != null && routeMarkersParam.size() > 0) {
            clearRouteMarkers();
            for (int i = 0; i < routeMarkersParam.size(); i++) {
                MarkerData data = routeMarkersParam.get(i);
                if (data != null) {
                    Marker markerLabel = addMarker(icon, data.position, 0, 0.5f, 0.5f, data.zIndex - i);
                    if (markerLabel != null) {
                        routeMarkers.add(markerLabel);
                    }
                }
            }
        }
    }

    /**
     * Returns null when no route markers are shown.
     */
    public Marker getFirstRouteMarker() {
        Marker firstMarker = null;
        if (routeMarkers != null && routeMarkers.size() > 0) {
            firstMarker = routeMarkers.get(0);
        }
        return firstMarker;
    }

    public List<Marker> getRouteMarkers() {
        return routeMarkers;
    }

    public List<Marker> getSecondaryMarkers() {
        return secondaryMarkers;
    }

    /**
     * Removes each marker from the map and then empties the list. The list object itself is kept,
     * so lists returned earlier see the change.
     */
    public void clearRouteMarkers() {
        if (routeMarkers != null && routeMarkers.size() > 0) {
            for (Marker routeMarker : routeMarkers) {
                removeMarker(routeMarker);
            }
            routeMarkers.clear();
        }
    }

    /**
     * Always uses layer 14, one below Z_INDEX_HIGH. An existing marker is moved rather than
     * recreated.
     */
    public void showRouteEndMarker(LatLng latLng) {
        if (routeEndMarker != null) {
            routeEndMarker.setPosition(latLng);
            routeEndMarker.setZIndex(Z_INDEX_HIGH - 1);
            routeEndMarker.setRotation(0);
        } else {
            routeEndMarker = addMarker(R.drawable.nav_route_end_marker, latLng, 0, 0.5f, 0.5f, Z_INDEX_HIGH - 1);
        }
    }

    /**
     * Removes the markers from showMarkerItems and empties the list, which is kept for reuse.
     */
    public void clearSecondaryMarkers() {
        if (secondaryMarkers != null && secondaryMarkers.size() > 0) {
            for (Marker routeMarker : secondaryMarkers) {
                removeMarker(routeMarker);
            }
            secondaryMarkers.clear();
        }

    }

    public LatLng getWaitGuideMarkerPosition() {
        if (waitGuideMarker != null) {
            return waitGuideMarker.getPosition();
        }
        return null;
    }

    /**
     * Returns true only when a collision group was removed. A marker without a group is still
     * removed, but the result is false.
     */
    public boolean removeWaitGuideMarker() {
        if (waitGuideMarker != null) {
            waitGuideMarker.setOnClickListener(null);
            waitGuideMarker.remove();
            waitGuideMarker = null;
        }

        if (collisionGroup != null) {
            collisionGroup.remove();
            collisionGroup = null;
            return true;
        }
        return false;
    }

    /**
     * Replaces any current wait guide with a bubble at intersectionInfo.targetPosition, then lets
     * the collision group place it against the route points in lngs. Returns false with nothing
     * drawn when the inputs are missing, the description is empty, or the intersection code has no
     * icon.
     */
    public boolean showWaitGuide(@NonNull List<LatLng> lngs, @NonNull RouteIntersectionInfo intersectionInfo, @NonNull Rect rect) {
        // Runs before validation, so even a rejected call removes the bubble shown before.
        removeWaitGuideMarker();
        if (lngs == null || intersectionInfo == null || intersectionInfo.targetPosition == null || TextUtils.isEmpty(intersectionInfo.intersectionDes)) {
            return false;
        }
        // getWaitGuideIconRes returns -1 for codes it does not list, and such codes show no
        // bubble.
        int resId = getWaitGuideIconRes(intersectionInfo.intersectionCode);
        if (resId == -1) {
            return false;
        }
        // The shown text is this fixed prefix followed by the intersection description.
        String content = "即将" + intersectionInfo.intersectionDes;
        CollisionGroupOption option = new CollisionGroupOption();
        // The screen padding is optional. Without it, the group uses the option's defaults.
        if (rect != null) {
            option.setScreenPadding(rect);
        }
        collisionGroup = map.addCollisionGroup(option);
        CollisionMarkerOption markerOption = new CollisionMarkerOption(intersectionInfo.targetPosition);
        markerOption.setType(32768);
        markerOption.is3D(false);

        // Four views with the same icon and text but different corner backgrounds are added as
        // anchor bitmaps. Each one is anchored near a different corner of its bitmap.
        WaitGuideMarkerView markerView1 = new WaitGuideMarkerView(context);
        markerView1.setContent(R.drawable.wait_guide_marker_bg_topright, resId, content);
        markerOption.addAnchorBitmap(BitmapDescriptorFactory.createAnchorBitmap(NavUtils.viewToBitmap(markerView1), 0.04f, 0.92f));

        WaitGuideMarkerView markerView2 = new WaitGuideMarkerView(context);
        markerView2.setContent(R.drawable.wait_guide_marker_bg_topleft, resId, content);
        markerOption.addAnchorBitmap(BitmapDescriptorFactory.createAnchorBitmap(NavUtils.viewToBitmap(markerView2), 0.96f, 0.92f));

        WaitGuideMarkerView markerView3 = new WaitGuideMarkerView(context);
        markerView3.setContent(R.drawable.wait_guide_marker_bg_bottomright, resId, content);
        markerOption.addAnchorBitmap(BitmapDescriptorFactory.createAnchorBitmap(NavUtils.viewToBitmap(markerView3), 0.04f, 0.04f));

        WaitGuideMarkerView markerView4 = new WaitGuideMarkerView(context);
        markerView4.setContent(R.drawable.wait_guide_marker_bg_bottomleft, resId, content);
        markerOption.addAnchorBitmap(BitmapDescriptorFactory.createAnchorBitmap(NavUtils.viewToBitmap(markerView4), 0.96f, 0.04f));

        // The overlay can only be added after all four anchor bitmaps are set on the option.
        waitGuideMarker = collisionGroup.addCollisionOverlay(markerOption);
        waitGuideMarker.setZIndex(62f);

        // Clears any old route before adding the new points. requestCollision runs last, after the
        // overlay and the route are both in place.
        collisionGroup.clearRoute4Collision();
        collisionGroup.addRoute4Collision(lngs);

        collisionGroup.requestCollision();
        return true;
    }

    /**
     * Several codes share an icon. For example, 32 to 36 reuse the icon for code 2, and 7, 47 and
     * 48 reuse the icon for 20.
     */
    public final int getWaitGuideIconRes(int code) {
        // 路口代码对应的图标，无对应图标时返回 -1
        switch (code) {
            case 2:
                return R.drawable.wait_guide_direction_2;
            case 3:
                return R.drawable.wait_guide_direction_3;
            case 4:
                return R.drawable.wait_guide_direction_4;
            case 6:
            case 10:
            case 11:

                return R.drawable.wait_guide_direction_10;
            case 20:
            case 21:
                return R.drawable.wait_guide_direction_20;
            case 30:
            case 31:

                return R.drawable.wait_guide_direction_30;
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
                return R.drawable.wait_guide_direction_2;
            case 37:
            case 38:
                return R.drawable.wait_guide_direction_10;
            case 40:
            case 41:

                return R.drawable.wait_guide_direction_40;
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
                return R.drawable.wait_guide_direction_3;
            case 47:
            case 48:
                return R.drawable.wait_guide_direction_20;
            case 7:

                return R.drawable.wait_guide_direction_20;
            default:
                return -1;
        }
    }

    /**
     * Does nothing when there is no start marker or the bitmap is null. The marker is clickable
     * only when a listener is given, so passing null also turns tapping off.
     */
    public void setStartMarkerBitmap(Bitmap bitmap, DidiMap.BubbleClickListener listener) {
        if (startMarker != null && bitmap != null) {
            startMarker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
            startMarker.setOnClickListener(listener);
            startMarker.setClickable(listener != null);
        }
    }

    /**
     * Input for showMarkerItems. An item missing either field is skipped.
     */
    public static class MarkerItem {
        public LatLng position;
        public BitmapDescriptor bitmapDescriptor;
    }

    /**
     * Treats bitmaps as drawn for density 3.0. For example, at density 2.0 the factor is 2/3, and
     * a 90×90 bitmap is scaled to 60×60 with center crop. At density 3.0 the same bitmap is
     * returned unchanged.
     */
    public Bitmap scaleBitmapForDensity(Bitmap bitmap) {
        float densityScale = context.getResources().getDisplayMetrics().density / 3.0f;
        if (densityScale == 1f) {
            return bitmap;
        }
        return BitmapScaleUtil.scaleBitmap(bitmap, bitmap.getWidth() * densityScale,
                bitmap.getHeight() * densityScale, ImageView.ScaleType.CENTER_CROP, true);
    }

    /**
     * Like addMarker but adds an info window anchor. It neither sets the marker type nor makes the
     * marker non-clickable.
     */
    public Marker createMarkerWithAnchor(int icon, LatLng point, float angle, final float x, final float y, PointF windowAnchor, int zIndex) {
        Bitmap bitmap = BitmapDescriptorFactory.fromResource(icon).getBitmap(context);
        bitmap = scaleBitmapForDensity(bitmap);
        MarkerOptions options = new MarkerOptions(point).anchor(x, y)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                .rotation(angle).is3D(false).infoWindowAnchor(windowAnchor)
                .zIndex(zIndex);
        return map.addMarker(options);
    }

    /**
     * Adds a marker from a drawable resource, scaled to density, with its type set to the same
     * value as its layer. The marker is always made non-clickable.
     */
    public Marker addMarker(int icon, LatLng point, float angle, final float x, final float y, int zIndex) {
        Bitmap bitmap = BitmapDescriptorFactory.fromResource(icon).getBitmap(context);
        bitmap = scaleBitmapForDensity(bitmap);
        MarkerOptions options = new MarkerOptions(point).anchor(x, y)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                .rotation(angle).is3D(false)
                .zIndex(zIndex).type(zIndex);
        Marker marker = map.addMarker(options);
        marker.setClickable(false);
        return marker;
    }

    /**
     * Like addMarker but takes a ready descriptor and a clickable flag. It returns null, adding
     * nothing, when the descriptor or point is null.
     */
    public Marker createMarker(BitmapDescriptor bitmapDescriptor, LatLng point, float angle, final float x, final float y, int zIndex, boolean clickable) {
        if (bitmapDescriptor == null || point == null) {
            return null;
        }
        Bitmap bitmap = bitmapDescriptor.getBitmap(context);
        bitmap = scaleBitmapForDensity(bitmap);
        MarkerOptions options = new MarkerOptions(point).anchor(x, y)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                .rotation(angle).is3D(false).zIndex(zIndex).type(zIndex);
        Marker marker = map.addMarker(options);
        marker.setClickable(clickable);
        return marker;
    }

    /**
     * Same as removeMarker. The caller's field or list entry is left as it is.
     */
    public void dropMarker(Marker marker) {
        removeMarker(marker);
    }

    /**
     * Removes every marker and the wait guide, empties both lists and nulls the single-role
     * fields. Car state, namely carIcon, currentPosition and bearing, is kept.
     */
    public void removeAllMarker() {
        clearMarker(startMarker);
        clearMarker(endMarker);
        clearMarker(pointMarker);
        clearMarker(crossMarker);
        clearMarker(liveViewMarker);
        clearMarker(routeEndMarker);
        clearMarker(selfDrivingStartMarker);
        clearMarker(trafficMarker2);
        clearMarker(trafficMarker1);
        // The animation is cancelled before the car is removed, so update callbacks stop driving a
        // marker that is being removed.
        cancelAnimation();
        clearMarker(carMarker);
        clearMarker(passMarker);
        clearMarker(tollStationMarker);
        clearRouteMarkers();
        removeWaitGuideMarker();
        clearSecondaryMarkers();
        // The marker fields are reset, so the next show call creates new markers.
        liveViewMarker = null;
        pointMarker = null;
        crossMarker = null;
        routeEndMarker = null;
        trafficMarker1 = null;
        trafficMarker2 = null;
        tollStationMarker = null;
        selfDrivingStartMarker = null;
        passMarker = null;
        carMarker = null;
        endMarker = null;
        startMarker = null;
    }

    /**
     * Rejects a null point or a zero coordinate, and then behaves like showDestinationMarker with
     * a chosen icon. The icon applies only when the marker is created.
     */
    public void showEndMarker(LatLng point, int zIndex, @DrawableRes int icon) {
        if (point == null || Double.compare(point.latitude, 0) == 0 || Double.compare(point.longitude, 0) == 0) {
            if (point == null) {
                AppLogger.logInfo(LOG_TAG, "showEndMarker,fail,cause null");
            } else {
                AppLogger.logInfo(LOG_TAG, "showEndMarker,fail,cause 0:" + point);
            }
            return;
        }

        if (endMarker != null) {
            endMarker.setPosition(point);
            endMarker.setZIndex(zIndex);
            endMarker.setRotation(0);
        } else {
            endMarker = addMarker(icon, point, 0, 0.5f, 1f, zIndex);
        }
    }

    /**
     * Creates no markers. Each marker is added by its own show call.
     */
    public MarkerDrawer(Context context, DidiMap map) {
        this.context = context;
        this.map = map;
    }

    /**
     * Sets the car icon that showCarMarker uses when it first creates the car marker.
     */
    public MarkerDrawer(Context context, DidiMap map, BitmapDescriptor carIcon) {
        this(context, map);
        this.carIcon = carIcon;
    }
}
