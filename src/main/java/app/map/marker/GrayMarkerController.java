/*
 * Shows a parking-area marker and a gray label marker for the first POI in PoiDataManager when
 * that POI is a parking spot. refresh clears both, then adds them hidden at one coordinate under a
 * shared tag. fadeInParkingMarker shows the parking marker with a scale animation and reveals the
 * gray marker only when that animation ends, so refresh must run first.
 */
package app.map.marker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import anim.AnimationListener;

import com.didi.common.map.Map;
import com.didi.common.map.model.BitmapDescriptorFactory;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.map.model.animation.Animation;
import com.didi.common.map.model.animation.ScaleAnimation;
import com.didi.sdk.map.mappoiselect.PoiDataManager;
import com.didi.sdk.map.mappoiselect.R;
import com.didi.sdk.map.mappoiselect.extra.IDepartureParamModel;
import com.sdk.poibase.model.RpcPoi;

import map.departure.ScoreTable;
import map.departure.DepartureHelper;

import util.CollectionUtils;

import java.util.List;

/**
 * 控制灰色 Marker 和停放区 Marker 的显示与交互
 */
public class GrayMarkerController {

    public final String tag = GrayMarkerController.class.getSimpleName();
    /**
     * One tag for both markers lets clear remove them with a single removeByTag call.
     */
    public static final String MARKER_TAG = "GrayMarker";
    public Marker grayMarker;
    public Marker parkingMarker;
    public Listener listener;
    public Map map;
    public Context context;
    public Handler mainHandler;

    public interface Listener {
        void onPoiSelected(RpcPoi poi);

        void onClear();

        void onFadeIn(boolean isParking);
    }

    public GrayMarkerController(IDepartureParamModel params) {
        this.context = params.getContext().getApplicationContext();
        this.map = params.getMap();
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public void clear() {
        map.removeByTag(MARKER_TAG);
        // Nulling the fields makes fadeInParkingMarker do nothing until refresh adds markers
        // again.
        grayMarker = null;
        parkingMarker = null;
    }

    public void refresh() {
        PoiDataManager poiData = PoiDataManager.getInstance();
        List<RpcPoi> poiList = poiData.getPoiList();

        // Clearing comes before the checks, so an empty list or a first POI that is not parking
        // leaves no markers on the map.
        clear();

        if (!CollectionUtils.isEmpty(poiList)) {
            RpcPoi selectedPoi = poiList.get(0);
            if (selectedPoi != null && selectedPoi.isParking()) {
                LatLng latLng = new LatLng(selectedPoi.base_info.lat, selectedPoi.base_info.lng);
                addParkingMarker(latLng);
                addGrayMarker(latLng);
            }
        }
    }

    public final void addParkingMarker(LatLng latLng) {
        Bitmap bitmap = BitmapFactory.decodeResource(
                context.getResources(), R.drawable.map_poi_select_parking_marker_icon);

        MarkerOptions markerOption = new MarkerOptions();
        markerOption.visible(false);
        markerOption.position(latLng)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        markerOption.zIndex(ScoreTable.getRankScore(6));
        // Anchor (0.5, 1) puts the bottom center of the icon on the coordinate.
        markerOption.anchor(0.5f, 1f);

        if (map != null) {
            // With no map the field stays null, which the fade-in guard then skips.
            parkingMarker = map.addMarker(MARKER_TAG, markerOption);
        }
    }

    public final void addGrayMarker(LatLng latLng) {
        View customView = LayoutInflater.from(context).inflate(R.layout.mappoiselect_v_gray_poi_layout, null);
        Bitmap bitmap = DepartureHelper.viewToBitmap(customView);
        // If the view cannot be drawn to a bitmap no gray marker is added, and the parking marker
        // still fades in alone.
        if (bitmap == null) {
            return;
        }

        MarkerOptions markerOption = new MarkerOptions();
        markerOption.visible(false);
        markerOption.position(latLng)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        markerOption.zIndex(ScoreTable.getRankScore(6));
        // Anchor (0, 1) puts the bottom-left corner on the same point as the parking icon's bottom
        // center, so the label extends to its right.
        markerOption.anchor(0f, 1f);

        if (map != null) {
            grayMarker = map.addMarker(MARKER_TAG, markerOption);
        }
    }

    public final Animation createFadeAnimation() {
        // Grows from zero to full size on both axes over 400 ms, slow at both ends.
        Animation fadeAnimation = new ScaleAnimation(0f, 1f, 0f, 1f);
        fadeAnimation.setDuration(400L);
        fadeAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        return fadeAnimation;
    }

    public void fadeInParkingMarker() {
        // A missing or already visible marker gets no animation and no onFadeIn, so repeated calls
        // do not replay it.
        if (parkingMarker != null && !parkingMarker.isVisible()) {
            parkingMarker.setVisible(true);
            // 停放区 Marker 动画结束后再显示灰色 Marker
            parkingMarker.setAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationStart() {
                }

                @Override
                public void onAnimationEnd() {
                    // Read at animation end, so after a clear during the animation the field is
                    // null and nothing is shown.
                    Marker gray = getGrayMarkerOf(GrayMarkerController.this);
                    if (gray != null) {
                        gray.setVisible(true);
                    }
                }
            });
            parkingMarker.startAnimation(createFadeAnimation());
            if (listener != null) {
                // Fires as soon as the animation starts, before the gray marker is shown.
                listener.onFadeIn(true);
            }
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void notifyClear() {
        if (listener != null) {
            listener.onClear();
        }
    }

    public void notifyPoi(RpcPoi poi) {
        if (listener != null) {
            listener.onPoiSelected(poi);
        }
    }

    public static Marker getGrayMarkerOf(GrayMarkerController controller) {
        return controller.grayMarker;
    }
}
