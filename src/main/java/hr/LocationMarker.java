/*
 * Draws the user's location on a map as an arrow marker, an avatar marker and an accuracy circle.
 * The constructor builds option objects that hold the wanted state. setLocation writes a position
 * into them, creates the markers and circle if needed, and then copies the options onto the live
 * overlays. The visible, enabled and circleSuppressed flags decide whether the circle exists at
 * all. updateRadius clamps the circle size against limits read from a feature toggle and animates
 * between sizes. showLocation swaps in error icons, and hideAll removes every overlay so a later
 * call can create them again.
 */
package hr;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.map.MapConstants;

import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Circle;
import com.didi.common.map.model.BaseMarker;
import com.didi.common.map.model.CircleOptions;
import com.didi.common.map.model.BitmapDescriptorFactory;
import com.didi.common.map.model.BaseMarkerOptions;
import com.didi.sdk.map.common.R;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

import java.util.ArrayList;

/**
 * 用户定位标记.
 */
public class LocationMarker {

    public static final String TAG_MARKER = "MyLocationMarker";
    /**
     * 定位图标，箭头
     */
    public BaseMarker arrowMarker;
    public BaseMarkerOptions arrowOptions;
    /**
     * 定位图标，头像
     */
    public BaseMarker avatorMarker;
    public BaseMarkerOptions avatorOptions;
    /**
     * 定位精确圈圈
     */
    public Circle accuracyCircle;
    public CircleOptions circleOptions;
    public long lastUpdateTime; // 上次更新位置的时间
    /**
     * Window used by isThrottled; a call within this many milliseconds of the last accepted one
     * counts as throttled.
     */
    public long throttleInterval = 1500; // 节流间隔，单位毫秒
    /**
     * Last target radius passed to the circle; 0 means no radius has been applied yet, so
     * updateRadius sets the next one directly instead of animating.
     */
    public int radius; // 当前精度圈半径
    public Context context;
    public Map map;
    /**
     * applyAvatorIcon does nothing while this is true, and sets it back to true after it rebinds
     * the icon.
     */
    public boolean avatorApplied = true; // 是否自定义头像已经绑定到 Marker 上
    public float accuracy;
    public boolean visible = true;
    /**
     * Set by showLocation so that setMarkersVisible(true) does not re-add the circle in the error
     * state; setLocation clears it.
     */
    public boolean circleSuppressed = false; // 禁止显示圈圈
    public boolean enabled = true; // 是否允许显示精度圈
    /**
     * 定位marker Tag 标识
     */
    public static final String LOCATION_TAG = "map_location_tag";

    /**
     * Returns this unchanged; context and map are only assigned by the two-argument constructor.
     */
    public LocationMarker attach(Context context, Map map) {
        return this;
    }

    /**
     * Leaves context, map and every options field null, so initMarkers returns at once until
     * options exist.
     */
    public LocationMarker() {
    }

    /**
     * Only prepares option objects and adds nothing to the map; markers and circle are created
     * later by initMarkers, setLocation or showLocation.
     */
    public LocationMarker(Context context, Map map) {
        this.context = context;
        this.map = map;
        BaseMarkerOptions arrowOptions = new BaseMarkerOptions();
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), getArrowIconRes());
        arrowOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        // A centre anchor puts the middle of each icon on the location point.
        arrowOptions.anchor(0.5f, 0.5f);
        arrowOptions.tag("location");
        // The arrow is added under LOCATION_TAG in initMarkers, while the avatar is added without
        // it.
        arrowOptions.zIndex(MapConstants.getLevel(1));
        this.arrowOptions = arrowOptions;

        BaseMarkerOptions avatorOptions = new BaseMarkerOptions();
        Bitmap bitmap2 = BitmapFactory.decodeResource(context.getResources(), getAvatorIconRes());
        avatorOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap2));
        avatorOptions.anchor(0.5f, 0.5f);
        avatorOptions.tag("location");
        avatorOptions.zIndex(MapConstants.getLevel(2));
        this.avatorOptions = avatorOptions;

        circleOptions = new CircleOptions();
        circleOptions.fillColor(Color.parseColor("#0D7F00FF"));
        circleOptions.strokeWidth(1F);
        circleOptions.strokeColor(Color.parseColor("#1A7F00FF"));
        // The options keep radius 0; the real radius is set on the live circle through
        // updateCircleRadius.
        circleOptions.radius(0.0);
    }

    public int getAvatorIconRes() {
        return R.drawable.location_avator;
    }

    public int getArrowIconRes() {
        return R.drawable.location_arrow;
    }

    /**
     * Entries are null until the markers are created, or again after hideAll.
     */
    public ArrayList<BaseMarker> getMarkers() {
        ArrayList<BaseMarker> markers = new ArrayList<BaseMarker>(2);
        markers.add(this.arrowMarker);
        markers.add(this.avatorMarker);
        return markers;
    }

    /**
     * Creates each marker only once; if arrowMarker already exists the method returns before the
     * avatar step and before applying visibility.
     */
    public void initMarkers() {
        if(arrowOptions == null) {
            return;
        }
        if(arrowMarker != null) {
            return;
        }
        this.arrowMarker = map.addMarker(LOCATION_TAG, arrowOptions);
        if(avatorOptions == null) {
            return;
        }
        if(avatorMarker != null) {
            return;
        }
        this.avatorMarker = map.addMarker(avatorOptions);
        this.setMarkersVisible(visible);

    }
    /**
     * Hiding removes the circle from the map instead of hiding it. Showing re-adds it from
     * circleOptions, unless it was suppressed by showLocation.
     */
    public final void setMarkersVisible(boolean visible) {
        // 设置 marker 可见性
        if (this.arrowMarker != null && this.avatorMarker != null) {
            this.arrowMarker.setVisible(visible);
            this.avatorMarker.setVisible(visible);
        }

        if (visible) {
            if (accuracyCircle == null && !circleSuppressed) {
                accuracyCircle = map.addCircle(circleOptions);
            }
        } else {
            if (accuracyCircle != null) {
                map.removeOverlay(accuracyCircle);
                accuracyCircle = null;
            }
        }
    }
    /**
     * A null location is ignored. Options are updated first, so the markers created or refreshed
     * below pick up the new position and icons.
     */
    public void setLocation(LatLng location, float accuracy) {
        if (location == null) {
            return;
        }
        circleSuppressed = false;
        // 设置头像图标
        avatorOptions.position(location);
        avatorOptions.icon(BitmapDescriptorFactory.fromResource(context, getAvatorIconRes()));
        // 设置箭头图标
        arrowOptions.position(location);
        arrowOptions.icon(BitmapDescriptorFactory.fromResource(context, getArrowIconRes()));
        // 设置精度圈圈
        circleOptions.center(location);
        // Marker 尚未创建时先初始化
        if (avatorMarker == null) {
            initMarkers();
        }

        if(arrowMarker == null) {
            initMarkers();
        }

        // The circle is re-added here, independent of circleSuppressed, because that flag was just
        // cleared.
        if (accuracyCircle == null && visible) {
            accuracyCircle = map.addCircle(circleOptions);
        }
        // 改变 marker
        applyArrowOptions();
        applyAvatorOptions();
        // 改变精确圈圈半径
        updateRadius(accuracy);
    }

    /**
     * The adapter is stored only on markers that exist, so calling this before setLocation shows
     * nothing.
     */
    public void setInfoViews(View... infoViews) {
        setInfoWindowAdapter(new ViewsInfoWindowAdapter(infoViews));
        if (arrowMarker != null && avatorMarker != null) {
            arrowMarker.setInfoWindowEnable(true);
            arrowMarker.showInfoWindow();
            avatorMarker.setInfoWindowEnable(true);
            avatorMarker.showInfoWindow();
        }
    }
    public void setInfoWindowAdapter(Map.InfoWindowAdapter adapter) {
        if (arrowMarker != null && avatorMarker != null) {
            arrowMarker.setInfoWindowAdapter(adapter);
            avatorMarker.setInfoWindowAdapter(adapter);
        }
    }
    /**
     * 设置Marker 点击事件监听者
     *
     * @param listener Marker 点击事件监听者
     */
    public void setMarkerClickListener(Map.OnBaseMarkerClickListener listener) {
        if (this.arrowMarker != null && this.avatorMarker != null) {
            this.arrowMarker.setOnMarkerClickListener(listener);
            this.avatorMarker.setOnMarkerClickListener(listener);
        }
    }

    /**
     * 设置Marker 拖拽事件监听者
     *
     * @param listener Marker 拖拽事件监听者
     */
    public void setMarkerDragListener(Map.OnMarkerDragListener listener) {
        if (this.arrowMarker != null && this.avatorMarker != null) {
            this.arrowMarker.setOnMarkerDragListener(listener);
            this.avatorMarker.setOnMarkerDragListener(listener);
        }
    }

    /**
     * 判断是否在显示中
     * @return
     */
    public boolean isMarkersVisible() {
        return this.arrowMarker != null && this.avatorMarker != null
                && this.arrowMarker.isVisible() && this.avatorMarker.isVisible();
    }

    /**
     * Example: with lastUpdateTime 10000, a call at 11000 gives a delta of 1000, which is under
     * 1500, so it returns true and the timestamp stays put. A call at 11600 gives 1600, returns
     * false and records 11600. A delta of zero or less, including the first call when the
     * timestamp is still 0 and the delta is large, is never throttled.
     */
    public final boolean isThrottled() {

        long newTime = System.currentTimeMillis();
        long delta = newTime - this.lastUpdateTime;
        if (0 < delta && delta < this.throttleInterval) {
            return true;
        }

        this.lastUpdateTime = newTime;
        return false;
    }

    /**
     * The accuracy argument is stored as the arrow's rotation and pushed to the live marker.
     * Returns false when no position has been set or the arrow marker has not been created.
     */
    public boolean updateAccuracy(float accuracy) {
        if (this.arrowOptions == null || this.arrowOptions.getPosition() == null) {
            return false;
        }

        if (this.arrowMarker == null ) {
            return false;
        }

        this.arrowOptions.rotation(accuracy);
        // 设置精度
        this.arrowMarker.setRotation(this.arrowOptions.getRotation());
        this.arrowMarker.setFlat(this.arrowOptions.getOptions().isFlat());
        return true;
    }


    public final void applyAvatorIcon() {
        if (this.avatorApplied) {
            return;
        }
        if (this.avatorOptions == null || this.avatorMarker == null) {
            return;
        }

        // Decodes a fresh bitmap so the avatar icon is rebuilt from the resource given by
        // getAvatorIconRes, which subclasses can override.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), getAvatorIconRes());
        avatorOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));

        this.avatorMarker.setIcon(context, this.avatorOptions.getIcon());
        this.avatorApplied = true;
    }
    /**
     * Unlike applyArrowOptions, this does not copy rotation or flatness.
     */
    public void applyAvatorOptions() {
        if (this.avatorMarker == null) {
            return;
        }
        this.avatorMarker.setIcon(context, this.avatorOptions.getIcon());
        this.avatorMarker.setPosition(this.avatorOptions.getPosition());
        this.avatorMarker.setAnchor(this.avatorOptions.getAnchorU(), this.avatorOptions.getAnchorV());
        this.avatorMarker.setZIndex(this.avatorOptions.getZIndex());
    }

    /**
     * 重新设置 定位图标位置，旋转角度，精度...
     */
    public final void applyArrowOptions() {
        if (this.arrowMarker == null || this.arrowOptions == null) {
            return;
        }
        this.arrowMarker.setIcon(context, this.arrowOptions.getIcon());
        this.arrowMarker.setPosition(this.arrowOptions.getPosition());
        this.arrowMarker.setRotation(this.arrowOptions.getRotation());
        this.arrowMarker.setAnchor(this.arrowOptions.getAnchorU(), this.arrowOptions.getAnchorV());
        this.arrowMarker.setZIndex(this.arrowOptions.getZIndex());
        this.arrowMarker.setFlat(this.arrowOptions.getOptions().isFlat());
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    /**
     * Only the accuracy is stored; the location argument is not used.
     */
    public void setAccuracyAt(LatLng location, float accuracy) {
        this.accuracy = accuracy;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        setMarkersVisible(visible);
    }
    public void resetMarkers() {
        if (this.arrowMarker != null && this.avatorMarker != null) {
            this.arrowMarker.hideInfoWindow();
            this.arrowMarker.setInfoWindowEnable(false);

            this.avatorMarker.hideInfoWindow();
            this.avatorMarker.setInfoWindowEnable(false);
        }
    }

    /**
     * 移除所有的定位图标
     */
    public void hideAll() {
        if (this.arrowMarker != null) {
            map.removeOverlay(this.arrowMarker);
            this.arrowMarker = null;
        }

        if (this.avatorMarker != null) {
            map.removeOverlay(this.avatorMarker);
            this.avatorMarker = null;
        }

        if (this.accuracyCircle != null) {
            map.removeOverlay(this.accuracyCircle);
            this.accuracyCircle = null;
        }
    }
    /**
     * 更新精度圈圈
     *
     * @param accuracy
     */
    public void updateRadius(float accuracy) {
        if(accuracyCircle == null) {
            return;
        }
        IToggle toggler = Apollo.getToggle("android_user_location_accuracy_circle");
        if (!toggler.allow() || !"1".equals(toggler.getExperiment().getParam("is_show", "0"))) {
            return;
        }
        // With the default limits of 30 and 400, an accuracy of 25.7 truncates to 25, which is
        // below the minimum, so the circle is removed. An accuracy of 650 is clamped to 400.
        int min_radius = toggler.getExperiment().getParam("radius_min", 30).intValue();
        int max_radius = toggler.getExperiment().getParam("radius_max", 400).intValue();
        int r = (int) accuracy;
        if (r < min_radius || !enabled) {
            if(accuracyCircle != null) {
                map.removeOverlay(accuracyCircle);
                accuracyCircle = null;
            }
            return;
        }
        if(r > max_radius) {
            r = max_radius;
        }
        // Example: with radius 100 and a target of 200, the circle grows linearly from 100 to 200
        // over 500 ms. The first radius, when radius is still 0, is applied at once.
        if (r == radius || radius == 0) {
            updateCircleRadius(r);
        } else {
            ValueAnimator animator = ValueAnimator.ofInt(radius, r);// 逐帧动画
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int r = (Integer) animation.getAnimatedValue();
                    applyRadius(LocationMarker.this,r);
                }
            });
            animator.setDuration(500);
            animator.start();
        }
        // The field takes the target value immediately, before the animation finishes, so the next
        // call animates from this target.
        radius = r;
    }

    public static void applyRadius(final LocationMarker locationMarker ,int r) {
        locationMarker.updateCircleRadius(r);
    }

    /**
     * The centre is copied from circleOptions on each call, so an animation frame also follows a
     * location set after the animation started.
     */
    public final void updateCircleRadius(int r) {
        if(accuracyCircle != null && circleOptions != null ) {
            accuracyCircle.setRadius(r);
            accuracyCircle.setCenter(circleOptions.getCenter());
            accuracyCircle.setFillColor(circleOptions.getFillColor());
            accuracyCircle.setStrokeColor(circleOptions.getStrokeColor());
            accuracyCircle.setStrokeWidth(circleOptions.getStrokeWidth());
        }
    }

    /**
     * 是否显示精度圈
     * @param enabled
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if(!enabled) {
            if(accuracyCircle != null) {
                if(map != null) {
                    map.removeOverlay(accuracyCircle);
                    accuracyCircle = null;
                }
            }
        }
    }

    /**
     * 显示定位错误状态的图标
     * @param location
     */
    public void showLocation(LatLng location) {

        if(location == null) {
            hideAll();
            return;
        }
        circleSuppressed = true;
        IToggle toggler = Apollo.getToggle("android_user_location_accuracy_circle");
        if (!toggler.allow() || !"1".equals(toggler.getExperiment().getParam("is_show", "0"))) {
            return;
        }
        int arrow_icon = R.drawable.location_arrow_error;
        int avator_icon =  R.drawable.location_avator_error;
        // 移除精度圈
        if(accuracyCircle != null ) {
            map.removeOverlay(accuracyCircle);
            accuracyCircle = null;
        }

        if (arrowOptions == null ) {
            arrowOptions = new BaseMarkerOptions();
        }
        // A position is only filled in when none exists, so an existing marker keeps its last
        // known position and just gets the error icon.
        if(arrowOptions.getPosition() == null) {
            arrowOptions.position(location);
        }
        arrowOptions.icon(BitmapDescriptorFactory.fromResource(context, arrow_icon));
        if(arrowMarker == null ) {
            arrowMarker = map.addMarker(LOCATION_TAG, arrowOptions);
        }
        applyArrowOptions();

        if (avatorOptions == null ) {
            avatorOptions = new BaseMarkerOptions();
        }
        if(avatorOptions.getPosition() == null) {
            avatorOptions.position(location);
        }
        avatorOptions.icon(BitmapDescriptorFactory.fromResource(map.getContext(), avator_icon));
        if(avatorMarker == null) {
            avatorMarker = map.addMarker(avatorOptions);
        }

        applyAvatorOptions();

    }

    /**
     * Supplies the views passed to setInfoViews to the map as the info window for both markers.
     */
    public class ViewsInfoWindowAdapter implements Map.InfoWindowAdapter {
        public View[] views;

        public ViewsInfoWindowAdapter(View... views) {
            this.views = views;
        }

        @Override
        public View getInfoContents(BaseMarker marker, Position position) {
            return null;
        }

        /**
         * One view gives [views[0], null]; two or more give [views[1], null]. The second slot is
         * always null.
         */
        @Override
        public View[] getInfoWindow(BaseMarker marker, Position position) {
            View x = null, y = null;
            if (views != null && views.length >= 1) {
                x = views[0];
                y = null;
            }
            if (views != null && views.length >= 2) {
                x = views[1];
            } else if (views != null && views.length >= 1) {
                x = views[0];
            }
            return new View[]{x, y};
        }
    }

}
