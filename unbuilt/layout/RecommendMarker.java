/*
 * Shows a recommended departure or destination point as a map marker whose icon is an inflated
 * bubble layout rendered to a bitmap, placed to the left of the point when direction is 0 and to
 * the right otherwise. setPosition builds the marker on its first call and only moves it
 * afterwards, while setDirection followed by apply, or updateDirection alone, tears the marker
 * down and rebuilds it. The LabelItem methods report the bubble's screen box (getX, getY, width,
 * height) so that layout code can compare and place items. The view, marker, bitmap size, anchor
 * and ripple overlay are shared state that every rebuild refreshes together.
 */
package layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.CameraPosition;
import com.didi.common.map.model.BaseMarker;
import com.didi.common.map.model.BitmapDescriptorFactory;
import com.didi.common.map.model.BaseMarkerOptions;
import com.didi.sdk.map.common.R;
import com.sdk.poibase.model.RpcPoi;

import sg.AppInfoProxy;
import map.label.TextWrap;
import app.map.MapConstants;
import app.map.MapLevelConfig;
import map.MapUtil;

public class RecommendMarker implements LabelItem, Map.OnBaseMarkerClickListener  {
    public static final String TAG = "recommend_marker_tag";

    // 间距
    public final float baseMarginDp = 9F;
    // y 轴偏移
    public final float baseOffsetDp = 10F;

    public BaseMarker marker;

    public LatLng position;
    /**
     * Stays null until setPosition runs; until then getX and getY return 0.
     */
    public PointF screenPosition = null;

    /**
     * Pixel size of the last rendered bitmap; both stay 0 until a build produces a bitmap.
     */
    public float width = 0;
    public float height = 0;

    public Map map;

    public MarkerListener listener;
    public RippleOverlay sensingCircle;
    public boolean ready;

    public String title;
    public RpcPoi poi;

    public boolean selected;
    public boolean interactive = true;
    /**
     * Value 0 selects the left-hand layout and mirrored anchor; any other value selects the
     * right-hand one.
     */
    public int direction;

    /**
     * Horizontal anchor as a fraction of the icon width, kept so it can be recomputed with the
     * same formula whenever the icon is re-rendered.
     */
    public float anchorX = 0;
    public float density;

    public boolean showCircle = false;

    /**
     * 控制布局可见性,不影响接口调用的语义
     */
    public boolean layoutVisible = true;
    /**
     * 实际的气泡控件
     */
    public View view;

    public Context context;

    /**
     * 创建生效布局时的方向
     */
    public int renderedDirection;

    public String scene;


    public RecommendMarker(Context context, Map map, String scene) {
        this.context = context;
        this.map = map;
        this.scene = scene;
        ready = true;
        direction = 1;

        renderedDirection = 1;
        // Used to turn the fixed 9 and 10 dp anchor offsets into pixels.
        density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * 方向变化时刷新内容
     */
    @Override
    public void apply() {
        // setDirection only records the new value, so this comparison decides whether the layout
        // actually has to be rebuilt.
        if (renderedDirection == direction) {
            return;
        }

        // The old marker and ripple must be removed first; otherwise buildView would add a second
        // marker next to the stale one.
        clearMarker();
        buildView();

        renderedDirection = direction;
    }

    @Override
    public int getDirection() {
        return direction;
    }

    @Override
    public float getHeight() {
        return height;
    }

    @Override
    public float getWidth() {
        return width;
    }

    @Override
    public double getX() {
        if (null == screenPosition) {
            return 0;
        }

        // A left bubble extends leftward from the point, so its box starts one width earlier:
        // screen x 500 with width 200 gives 300.
        return (direction == 0 ? screenPosition.x - width : screenPosition.x);
    }

    @Override
    public double getY() {
        // Returns the point's y plus half the height: y 400 with height 80 gives 440.
        return (screenPosition == null ? 0 : screenPosition.y + height / 2);
    }

    public void setMarkerVisible(boolean visible) {
        if (marker != null) {
            marker.setVisible(visible);
        }
    }

    @Override
    public void updateDirection(int direction) {
        // Unlike setDirection, this rebuilds at once, and it does nothing when the direction is
        // unchanged.
        if (this.direction == direction) {
            return;
        }
        this.direction = direction;

        clearMarker();
        buildView();
    }

    @Override
    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void showSensingCircle() {
        // Nothing is drawn until a position has been set.
        if (position == null) {
            return;
        }
        RippleOverlay overlay = new RippleOverlay(context, map, R.color.destination_sensing_circle, RippleOverlay.DEFAULT_STYLE, 25);
        overlay.show(position);
    }

    public void buildView() {
        boolean isLeft = direction == 0;
        // The inflated view is detached from any parent, so it is measured only when it is
        // rendered to a bitmap.
        view = LayoutInflater.from(context).inflate(isLeft ? R.layout.common_poi_select_v_recommend_left : R.layout.common_poi_select_v_recommend_right, null);
        LinearLayout recommendLayout = view.findViewById(R.id_2.recommend_layout);
        ImageView recommendPoiImage = view.findViewById(R.id_2.recommend_poi_image);
        TextView recommendPoiName = view.findViewById(R.id_2.recommend_poi_name);
        TextView recommendPoiLabel = view.findViewById(R.id_2.recommend_poi_label);

        // Only this scene gets the departure icon and colour; any other scene, null included, gets
        // the destination style.
        if ("order_after_start_poi_confirm".equals(scene)) {
            //出发
            recommendPoiImage.setImageResource(R.drawable.kf_mappoiselect_recommend_departure);
            recommendPoiName.setTextColor(ContextCompat.getColor(recommendPoiName.getContext(), R.color.departure_recommend_font));
        } else {
            //目的地
            recommendPoiImage.setImageResource(R.drawable.kf_mappoiselect_recommend_destination);
            recommendPoiName.setTextColor(ContextCompat.getColor(recommendPoiName.getContext(), R.color.destination_recommend_font));
        }


        // The tag label is shown only when the POI carries tag info, and each colour is applied
        // only if MapUtil accepts it as hex, so the layout defaults stay otherwise.
        if (poi != null && poi.extend_info != null && poi.extend_info.startTagRecommendInfo != null) {
            recommendPoiLabel.setVisibility(View.VISIBLE);
            recommendPoiLabel.setText(poi.extend_info.startTagRecommendInfo.content);
            if (MapUtil.isValidHexColor(poi.extend_info.startTagRecommendInfo.contentColor)) {
                recommendPoiLabel.setTextColor(Color.parseColor(poi.extend_info.startTagRecommendInfo.contentColor));
            }
            if (MapUtil.isValidHexColor(poi.extend_info.startTagRecommendInfo.backgroundColor)) {
                // The cast requires the label background in the layout to be a GradientDrawable.
                GradientDrawable drawable = (GradientDrawable) recommendPoiLabel.getBackground();
                drawable.setColor(Color.parseColor(poi.extend_info.startTagRecommendInfo.backgroundColor));
            }
        } else {
            recommendPoiLabel.setVisibility(View.GONE);
        }

        // In this branch a null split leaves the name empty. A second element equal to "y" keeps
        // the natural width; any other result fixes the width at 94 dp.
        if (MapLevelConfig.isInternational() || AppInfoProxy.getInstance().getLanguage().equals("en-US")) {
            String[] textArray = TextWrap.split(title);
            if (textArray == null) {
                recommendPoiName.setText("");
            } else if (textArray.length == 1) {
                recommendPoiName.setWidth(MapUtil.dp2px(recommendPoiName.getContext(), 94));
                recommendPoiName.setText(textArray[0]);
                recommendPoiName.setGravity(Gravity.LEFT);
            } else {
                if (textArray[1].equals("y")) {
                    recommendPoiName.setText(textArray[0]);
                } else {
                    recommendPoiName.setWidth(MapUtil.dp2px(recommendPoiName.getContext(), 94));
                    recommendPoiName.setText(textArray[0]);
                }
                recommendPoiName.setGravity(Gravity.LEFT);
            }
        } else {
            // The one-element array is an out parameter that TextWrap.wrap fills with the line
            // count. Wrapped text is left-aligned and a single line is centred.
            int[] lines = new int[]{0};
            recommendPoiName.setText(TextWrap.wrap(title, lines));
            if (lines[0] > 1) {
                recommendPoiName.setGravity(Gravity.LEFT);
            } else {
                recommendPoiName.setGravity(Gravity.CENTER);
            }
        }

        // Visibility is applied before rendering, so the bitmap size and the anchor reflect the
        // hidden or shown layout.
        if (layoutVisible) {
            recommendLayout.setVisibility(View.VISIBLE);
        } else {
            recommendLayout.setVisibility(View.GONE);
        }
        Bitmap bitmap = MapUtil.viewToBitmap(view);
        // Without a bitmap no marker is added, and width and height keep their previous values.
        if (bitmap == null) {
            return;
        }

        width = bitmap.getWidth();
        height = bitmap.getHeight();

        BaseMarkerOptions markerOption = new BaseMarkerOptions();
        markerOption.clickable(false);
        markerOption.position(position).icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        markerOption.zIndex(MapConstants.getZIndex(6));

        // The anchor sits 9 dp from the left edge and 10 dp from the top as fractions of the
        // bitmap. At density 3, width 270 gives 27/270 = 0.1 (0.9 when mirrored left), and height
        // 90 gives 30/90 ≈ 0.33.
        anchorX = 9F * density / width;
        float anchorY = 10F * density / height;
        if (direction == 0) {
            anchorX = 1 - anchorX;
        }
        markerOption.anchor(anchorX, anchorY);
        // With no map, the view and sizes are still computed, but no marker exists afterwards.
        if (map != null) {
            marker = map.addMarker(TAG, markerOption);
            if (marker != null) {
                marker.setOnMarkerClickListener(this);
                marker.hideInfoWindow();
            }
        }
        // Each build either restarts the ripple or removes it, following showCircle.
        if (showCircle) {
            startRipple(position);
        } else {
            clearSensingCircle();
        }
    }

    /**
     * 是否选中
     */
    public boolean isSelected() {
        return selected;
    }

    public void setLayoutVisible(boolean visible) {
        layoutVisible = visible;
        // The flag is stored even when nothing is built yet, so the next buildView honours it.
        if (marker == null || view == null) {
            return;
        }
        LinearLayout layout = view.findViewById(R.id_2.recommend_layout);
        if (layout == null) {
            return;
        }
        layout.setVisibility(visible ? View.VISIBLE : View.GONE);

        // Re-renders the existing view and updates the marker's icon and anchor in place instead
        // of adding a new marker.
        Bitmap bitmap = MapUtil.viewToBitmap(view);
        if (bitmap == null) {
            return;
        }
        width = bitmap.getWidth();
        height = bitmap.getHeight();

        anchorX = 9F * density / width;
        float anchorY = 10F * density / height;
        if (direction == 0) {
            anchorX = 1 - anchorX;
        }
        marker.setAnchor(anchorX, anchorY);
        marker.setIcon(layout.getContext(), BitmapDescriptorFactory.fromBitmap(bitmap));
    }

    public boolean isInteractive() {
        return interactive;
    }

    public void setListener(MarkerListener listener) {
        this.listener = listener;
    }

    public void clearSensingCircle() {
        // The reference is dropped whether or not the ripple was running.
        if (null != sensingCircle) {
            if (sensingCircle.isRunning()) {
                sensingCircle.stop();
            }
        }
        sensingCircle = null;
    }

    public void setPosition(double lat, double lng) {
        position = new LatLng(lat, lng);

        // Without a map the screen point falls back to the origin.
        if (map == null) {
            screenPosition = new PointF();
        } else {
            screenPosition = map.getProjector().toScreenLocation(position);
        }
        // The first call builds the view and marker; later calls only move the existing marker.
        if (marker == null) {
            buildView();
        } else {
            marker.setPosition(position);
        }

        // Marks the current direction as rendered, so apply rebuilds only after a later direction
        // change.
        renderedDirection = direction;
    }

    /**
     * Removes only the marker; clearMarker also stops the ripple.
     */
    public void removeMarker() {
        if (marker != null) {
            if (map != null) {
                map.removeOverlay(marker);
            }
            marker = null;
        }
    }

    public BaseMarker getMarker() {
        return marker;
    }

    public void clearMarker() {
        if (marker != null) {
            if (map != null) {
                map.removeOverlay(marker);
            }
            marker = null;
        }
        clearSensingCircle();
    }

    public RpcPoi getPoi() {
        return poi;
    }

    public void setPoi(RpcPoi poi) {
        this.poi = poi;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public void setShowCircle(boolean showCircle) {
        this.showCircle = showCircle;
    }

    /**
     * Refreshes the cached screen point so that getX and getY follow camera moves; it does nothing
     * when no position has been set.
     */
    public void updateScreenPosition() {
        if (position != null) {
            screenPosition = map.getProjector().toScreenLocation(position);
        }
    }

    public Rect getBounds() {

        // Returns null while no marker exists.
        if (marker != null) {
            return marker.getScreenRect();
        }
        return null;
    }

    @Override
    public int compareTo(LabelItem target) {
        // Recommend markers are ordered by getX, and equal x yields -1. Any other kind of item
        // compares as 0.
        if (this == target || target == null) {
            return 0;
        }
        if (target instanceof RecommendMarker) {
            return getX() > target.getX() ? 1 : -1;
        }

        return 0;
    }

    public String getTitle() {
        return title;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void startRipple(LatLng position) {
        if (position == null) {
            return;
        }
        // Stops any previous ripple first, so the field refers to the one running overlay.
        clearSensingCircle();
        sensingCircle = new RippleOverlay(context, map);
        sensingCircle.startRipple(position);
    }

    /**
     * 相机目标不在本标记位置时通知监听器
     */
    @Override
    public boolean onMarkerClick(BaseMarker marker) {
        // Exact Double.compare equality means the listener is skipped only when the camera is
        // already centred on this point. The click is reported as handled in every case.
        if (map != null) {
            CameraPosition camera = map.getCameraPosition();
            if (camera != null && camera.target != null) {
                LatLng target = camera.target;
                if (Double.compare(target.latitude, position.latitude) == 0
                        && Double.compare(target.longitude, position.longitude) == 0) {
                    return true;
                }

                if (listener != null) {
                    listener.onMarkerChanged(this);
                }
            }
        }
        return true;
    }

    public boolean hasMarker() {
        return marker != null;
    }

    public MarkerListener getListener() {
        return listener;
    }

    public boolean isShowCircle() {
        return showCircle;
    }

    public double getLongitude() {
        // Both coordinate getters return 0 while no position is set.
        return position != null ? position.longitude : 0D;
    }

    public double getLatitude() {
        return position != null ? position.latitude : 0D;
    }

    /**
     * Called from onMarkerClick when a tap on this marker should move the selection to it.
     */
    public interface MarkerListener {
        void onMarkerChanged(RecommendMarker item);
    }
}
