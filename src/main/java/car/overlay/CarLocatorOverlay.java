/*
 * Drives three visuals on a DidiMap: a CarLocator configured by init, a flat strong-guidance
 * marker, and a target marker. The locator methods return early while carLocator is null, so init
 * must run first for them to take effect, while the marker methods work without it. Each icon, the
 * locator's included, passes through scaleBitmap so its size follows screen density. The markers
 * are created on first use and then updated in place, and clearMarkers or clearTarget remove them
 * and null the fields so the next call builds them again.
 */
package car.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.BitmapDescriptorFactory;
import com.didi.map.outer.model.CarLocator;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.nav.driving.sdk.R;
import com.didi.sdk.util.BitmapScaleUtil;

import app.nav.common.AppLogger;

/**
 * 基于 CarLocator 的车标覆盖物（车标 + 强引导点 + 目标点）
 */
public class CarLocatorOverlay {

    public static final String TAG = "sdsdk-OverlayView";

    public CarLocator carLocator;

    public DidiMap map;
    public Context context;

    public Marker strongMarker;

    /**
     * Draw-order values: the target marker uses zIndexMid (98) to sit above the strong marker at
     * zIndexLow (95), and the locator's display level is also set to zIndexLow.
     */
    public int zIndexHigh = 99;
    public int zIndexMid = 98;
    public int zIndexLow = 95;
    public int zIndexDefault = 95;

    /**
     * Last position given to strongMarker; updateStrongPosition compares against it to skip
     * repeated positions.
     */
    public LatLng strongPosition;

    public Marker targetMarker;    // 目标点标志物

    /**
     * Last heading applied to strongMarker, starting at 0; the 5-degree threshold is measured from
     * this value, not read back from the marker.
     */
    public float rotation = 0;

    public CarLocatorOverlay(Context context,DidiMap map) {
        this.context = context;
        this.map = map;
    }

    public void init(CarLocator carLocator) {
        this.carLocator = carLocator;
        // 默认隐藏车标
        this.carLocator.setVisible(false);
        // Draw level 95 and navi mode 2, the mode changeNaviMode also selects when following.
        this.carLocator.setDisplayLevel(zIndexLow);
        this.carLocator.setNaviMode(2);

        // The locator's icon becomes the strong-guidance drawable scaled by scaleBitmap, the same
        // image strongMarker is created with.
        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.driver_selfdriving_icon_target_strong);
        Bitmap bitmap = icon.getBitmap(context);
        bitmap = scaleBitmap(bitmap);
        icon = BitmapDescriptorFactory.fromBitmap(bitmap);
        carLocator.setIcon(icon);
    }

    /**
     * 添加marker
     */
    public final Marker addMarker(int drawable, LatLng position, Float rotation,
                             Float offsetX, Float offsetY, int zIndex, boolean flat, boolean is3D) {
        BitmapDescriptor targetIcon = BitmapDescriptorFactory.fromResource(drawable);
        Bitmap bitmap = targetIcon.getBitmap(context);

        bitmap = scaleBitmap(bitmap);

        // offsetX and offsetY become the anchor; callers here pass 0.5/0.5 for the strong marker
        // and 0.5/0.9 for the target marker.
        MarkerOptions markerOptions = new MarkerOptions(position);
        markerOptions.anchor(offsetX, offsetY);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        markerOptions.rotation(rotation);
        markerOptions.is3D(false);
        markerOptions.zIndex(zIndex);
        markerOptions.flat(flat);
        markerOptions.avoidAnnocation(true);
        return map.addMarker(markerOptions);
    }

    /**
     * 清除所有mark
     */
    public void clearMarkers() {
        // 目标点标志物
        if (targetMarker != null) {
            targetMarker.remove();
            // Nulling after remove makes hasTarget report false and makes showMarker and
            // updateStrongPosition create new markers instead of touching removed ones.
            targetMarker = null;
        }

        // 强引导marker
        if (strongMarker != null) {
            strongMarker.remove();
            strongMarker = null;
        }
    }

    /**
     * 更新强引导车标的方向
     */
    public void updateStrongRotation(float rotation) {
        // Headings that arrive before the strong marker exists are dropped without changing the
        // stored rotation.
        if (strongMarker == null) {
            return;
        }

        // No wrap-around is applied: from a stored 0, a new 4 gives a diff of 4 and is ignored
        // while 7 is applied; from 359 to 1 the diff is -358, so that change applies too.
        float degreeDiff = rotation - this.rotation;

        // 角度差超过 5 度时才更新方向
        if (Math.abs(degreeDiff) > 5.0f) {
            this.rotation = rotation;
            strongMarker.setRotation(this.rotation);
        }
    }

    /**
     * 是否已设置目标点
     */
    public boolean hasTarget() {
        return targetMarker != null;
    }

    /**
     * 显示目标点标志物
     */
    public void showTarget(LatLng destPoint) {
        // Uses the plain target drawable; on the first call the marker is anchored at 0.5/0.9 and
        // is not flat.
        showMarker(destPoint, R.drawable.driver_selfdriving_icon_target);
    }

    /**
     * 重新启动车标跟随模式
     */
    public void resumeFollow() {
        // Switches to following only when the locator is not already following, so repeated calls
        // change nothing.
        if (carLocator != null && !carLocator.isFollowing()) {
            carLocator.setFollowing(true);
        }
    }

    /**
     * 仅更新位置，角度固定为 0
     */
    public void updatePosition(LatLng position) {
        if (carLocator == null) {
            return;
        }
        // Heading is sent as 0; updateCar is the call that passes a heading.
        this.carLocator.updatePosition(position, 0f);
    }

    public final Bitmap scaleBitmap(Bitmap originBitmap) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // The scale factor is density divided by 3: density 3.0 gives exactly 1 and the bitmap
        // comes back as is, while density 2.0 gives about 0.667, so a 90x90 icon becomes about
        // 60x60.
        float density = displayMetrics.density / (float) 3;
        if (density == 1f) {
            return originBitmap;
        } else {
            originBitmap = BitmapScaleUtil.scaleBitmap(
                    originBitmap,
                    density * originBitmap.getWidth(),
                    density * originBitmap.getHeight(),
                    ImageView.ScaleType.CENTER_CROP,
                    true);
        }
        return originBitmap;
    }

    /**
     * 设置车标显示模式（跟随/自由）
     *
     * @param carFollow 是否跟随
     */
    public void changeNaviMode(boolean carFollow) {
        if (carLocator == null) {
            return;
        }
        AppLogger.logDebug(TAG, "changeCarLocatorNaviMode carFollow=" + carFollow);
        // Mode 2 when following and 0 otherwise; init leaves the locator in mode 2.
        if (carFollow) {
            this.carLocator.setNaviMode(2);
        } else {
            this.carLocator.setNaviMode(0);
        }
    }

    /**
     * 更新车标（位置 + 方向）
     */
    public void updateCar(LatLng position, float rotate) {
        if (carLocator == null || position == null) {
            return;
        }
        // Null positions stop here; position and heading reach the locator in one update call.
        this.carLocator.update(true, position, rotate);
    }

    /**
     * 创建 marker（基于 bitmapDescriptor）
     */
    public final Marker createMarker(int resId,
                                LatLng position,
                                Float rotate,
                                Float offsetX,
                                Float offsetY,
                                int zIndex,
                                boolean flat) {
        return addMarker(resId, position, rotate, offsetX, offsetY, zIndex, flat, false);
    }

    /**
     * 更新强引导车
     */
    public void updateStrongPosition(LatLng position) {
        if (position == null) {
            return;
        }

        // An existing marker moves only when the new position differs by equals; strongPosition
        // was set when this method created the marker.
        if (strongMarker != null) {
            // 位置未变化时不更新
            if (this.strongPosition.equals(position)) {
                return;
            }
            this.strongPosition = position;
            strongMarker.setPosition(this.strongPosition);
            strongMarker.setZIndex(zIndexLow);
        } else {
            // The position is stored before creation so later calls compare against it; the new
            // marker is flat, centered, unrotated, at zIndexLow, with its info window disabled.
            this.strongPosition = position;
            // 强引导车点
            this.strongMarker = createMarker(
                    R.drawable.driver_selfdriving_icon_target_strong,
                    this.strongPosition,
                    0f,
                    0.5f,
                    0.5f,
                    zIndexLow,
                    true
            );
            this.strongMarker.setInfoWindowEnable(false);
        }
    }

    /**
     * 添加marker
     */
    public void showMarker(LatLng position, int drawable) {
        if (position == null) {
            return;
        }
        // The reuse path rebuilds and rescales the icon from drawable, moves the marker and resets
        // draw level 98, rotation 0 and annotation avoidance; the anchor set at creation is kept.
        if (targetMarker != null) {
            // 复用已有 marker
            BitmapDescriptor targetIcon = BitmapDescriptorFactory.fromResource(drawable);
            Bitmap bitmap = targetIcon.getBitmap(context);
            bitmap = scaleBitmap(bitmap);
            targetIcon = BitmapDescriptorFactory.fromBitmap(bitmap);
            targetMarker.setIcon(targetIcon);
            targetMarker.setPosition(position);
            targetMarker.setZIndex(zIndexMid);
            targetMarker.setRotation(0);
            targetMarker.setAvoidAnnocation(true);
        } else {
            // 新增 marker
            targetMarker = addMarker(drawable, position,
                    0f,
                    0.5f, 0.9f,
                    zIndexMid, false, true);
            targetMarker.setInfoWindowEnable(false);
        }
    }

    /**
     * 清除目标点
     */
    public void clearTarget() {
        // Removes only the target marker; the strong marker and locator stay, and hasTarget then
        // returns false.
        if (targetMarker != null) {
            targetMarker.remove();
            targetMarker = null;
        }
    }
}
