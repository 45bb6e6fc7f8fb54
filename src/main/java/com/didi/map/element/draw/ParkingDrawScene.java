/*
 * Draws a parking spot on the map: a shaded park area built from Base64-decoded binary data, an
 * icon marker loaded from a URL, a text label beside it, and walk-guide markers along the way.
 * featchParkingDisplayElements requests the parking data, and on success handleLineInfo clears the
 * earlier elements and rebuilds them; on failure, or after destruction, everything is cleared.
 * Every marker goes into DEPARTURE_GROUP, so clearAllElements can drop them all with one
 * clearGroup call. onZoomChanged hides the icon and label at or below minLevel, and the visible
 * flag keeps the icon hidden whatever the zoom. params must be assigned before fetching, because
 * the fetch reads it directly.
 */
package com.didi.map.element.draw;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.didi.common.map.Map;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.BitmapDescriptorFactory;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.map.model.animation.Animation;
import com.didi.common.map.model.animation.ScaleAnimation;
import com.didi.map.element.draw.view.WalkGuideMarkerView;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.parkline.ParkLineInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.poi.ApiClient;
import app.poi.Logger2;
import poi.RequestCall;

import scene.DrawScene;

import param.ParkParams;

import signtype.Callback2;

import util.CollectionUtils;

import un.GeoUtils;

import display.DisplayUtils2;

import app.analytics2.Tracker2;

import model.AppInfo;

// 停车场图标及文案绘制
public class ParkingDrawScene implements DrawScene, Map.OnZoomChangedListener {

    public static final String TAG = "MapElementDrawScene";

    /**
     * Group name shared by the icon, text and walk markers, so that clearing this one group
     * removes all of them from the map together.
     */
    public static final String DEPARTURE_GROUP = "departure_parking_group";

    public Map map;
    //图标显示的最小地图级别
    public int minLevel = -1;
    //停车场图标
    public Marker iconMarker;
    //停车场文案
    public Marker textMarker;
    /**
     * The caller's choice for the icon marker only. It is read when the icon is created and on
     * every zoom change; the text marker ignores it.
     */
    public boolean visible = true;
    //泊车组件: true时图片需要做2/3缩放
    public boolean use2X = false;
    //沿途显示marker
    public List<Marker> walkMarkers = new ArrayList<>();
    //参数
    public ParkParams params;
    //页面类型
    public String pageType;

    //是否销毁
    public boolean destroyed = false;

    /**
     * The map must not be null, since clearAllElements and the marker builders use it without
     * checking.
     */
    public ParkingDrawScene(@NonNull Map map, String pageType) {
        this.map = map;
        this.pageType = pageType;
    }

    /**
     * Left empty, so the params field is not filled here and has to be set directly before
     * fetching.
     */
    @Override
    public void onParamsChanged(@NonNull ParkParams params) {

    }

    @Override
    public void onSceneChanged() {
    }

    /**
     * The comparison is strict. With minLevel 15, level 15 hides the markers and 15.5 shows them.
     * The reset value of -1 shows them at any level from 0 up.
     */
    @Override
    public void onZoomChanged(double level) {
        //停车场Marker显示在地图级别
        if (textMarker != null) {
            textMarker.setVisible(level > minLevel);
        }

        // The icon appears only if the caller has not hidden it through setVisible. The text
        // marker follows the zoom alone.
        if (iconMarker != null && visible) {
            iconMarker.setVisible(level > minLevel);
        }
    }

    /**
     * 设置停车场图标Marker是否显示
     *
     * @param visible true 显示，false隐藏
     */
    public void setVisible(boolean visible) {
        // Storing the flag lets an icon created later by addIconMarker, and later zoom changes,
        // apply the same choice.
        this.visible = visible;
        if (iconMarker != null) {
            iconMarker.setVisible(visible);
        }
    }

    public final void featchParkingDisplayElements() {
        // Checked before the request starts. The callbacks check the flag again because the
        // response arrives later.
        if (destroyed) {
            return;
        }

        // orderId is copied into the line parameters before the request goes out, so the server
        // sees the current order.
        RequestCall request = ApiClient.createRequest(params.context, false);
        params.parkLineParam.orderId = params.orderId;
        request.fetchParkLine(params.parkLineParam, new Callback2<ParkLineInfo>() {
                    @Override
                    public void onSuccess(ParkLineInfo parkLineInfo) {
                        Logger2.log(TAG, "featchParkingDisplayElements()--onSuccess--isDestroy" + destroyed + "---(parkLineInfo==null)" + (parkLineInfo == null));

                        // A null response, or one that arrives after destruction, falls through to
                        // clearing instead of drawing. The listener receives the live walkMarkers
                        // list itself, not a copy.
                        if (!destroyed && parkLineInfo != null) {
                            handleLineInfo(parkLineInfo);
                            //显示沿途车位
                            if (params.pageListener != null) {
                                params.pageListener.showItems(walkMarkers);
                            }
                        } else {
                            clearAllElements();
                        }
                    }

                    @Override
                    public void onFailure(IOException e) {
                        Logger2.log(TAG, "featchParkingDisplayElements()--onFail--e==" + (e == null ? "null" : e.toString()));
                        // Elements are cleared before the listener is told, so the page never
                        // shows stale parking data after a failed request.
                        clearAllElements();
                        if (params.pageListener != null) {
                            params.pageListener.onDataFailed();
                        }
                    }
                });

    }


    /**
     * 移除停车文案marker
     */
    public void removeParkMarker() {
        // The reference is set to null after removal, so a second call does nothing.
        if (map != null) {
            if (textMarker != null) {
                map.remove(textMarker);
                textMarker = null;
            }
        }
    }

    /**
     * 移除停车图标marker
     */
    public void removeIconMarker() {
        if (map != null) {
            if (iconMarker != null) {
                map.remove(iconMarker);
                iconMarker = null;
            }
        }
    }

    /**
     * Resets minLevel to -1 and removes all grouped markers through clearGroup. The references are
     * then only set to null, with no per-marker remove call needed.
     */
    public final void clearAllElements() {
        Logger2.log(TAG, " removeAllMapElements()");
        minLevel = -1;
        map.clearGroup(DEPARTURE_GROUP);
        iconMarker = null;
        textMarker = null;
        //清空停车区域
        map.setParkAreaData(null, 0);
        walkMarkers.clear();
    }

    /**
     * 处理泊车数据
     */
    public final void handleLineInfo(ParkLineInfo parkLineInfo) {
        if (parkLineInfo == null) {
            return;
        }

        // Clearing first means each response replaces the previous drawing rather than adding to
        // it.
        clearAllElements();

        // When parkArea is empty, the area stays as clearAllElements left it, which is cleared.
        if (!TextUtils.isEmpty(parkLineInfo.parkArea)) {
            // Android's Base64 decoder throws IllegalArgumentException on malformed input. The
            // decoded bytes are handed to the map together with their length.
            byte[] pbData = Base64.decode(parkLineInfo.parkArea.getBytes(), Base64.DEFAULT);
            if (!CollectionUtils.isEmpty(pbData)) {
                Logger2.log(TAG, "  handleSucessResult---pbData.length==" + pbData.length + "+parkLineInfo.parkArea==" + parkLineInfo.parkArea);
                map.setParkAreaData(pbData, pbData.length);
                //埋点
                Tracker2.trackParkLineResult(pageType, parkLineInfo.searchId, params, parkLineInfo.lineType);
                // The extra tracking event is sent only for the main page, matched without regard
                // to case.
                if ("main_page".equalsIgnoreCase(pageType)) {
                    Tracker2.trackMapSixFiveVioLink(pageType, parkLineInfo.searchId, params);
                }

            } else {
                map.setParkAreaData(null, 0);
            }
        }

        // Nothing is drawn unless the position has valid base info. minLevel comes from the
        // response, so the zoom gate changes with each result.
        if (parkLineInfo.iconPosition != null && parkLineInfo.iconPosition.isBaseInfoValid()) {
            minLevel = parkLineInfo.iconMinLevel;
            //显示停车场icon marker
            if (TextUtils.isEmpty(parkLineInfo.iconUrl)) {
                addTextMarker(new LatLng(parkLineInfo.iconPosition.base_info.lat, parkLineInfo.iconPosition.base_info.lng), parkLineInfo.iconText);
            } else {
                addImageAndTextMarker(new LatLng(parkLineInfo.iconPosition.base_info.lat, parkLineInfo.iconPosition.base_info.lng), parkLineInfo.iconUrl, parkLineInfo.iconText);
            }
        }

    }


    //添加停车文案图标
    public final void addImageAndTextMarker(LatLng LatLng, String iconUrl, String text) {
        if (!TextUtils.isEmpty(iconUrl) && LatLng != null) {
            // Glide loads the image asynchronously through the application context, so iconMarker
            // is still null when handleLineInfo returns and is set later in the callback.
            Glide.with(map.getContext().getApplicationContext()).asBitmap().load(iconUrl).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull final Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    BitmapDescriptor descriptor = null;
                    if (resource != null) {
                        Logger2.log(TAG, " onResourceReady--isUse2X=" + use2X + "---resource.getWidth()==" + resource.getWidth());
                        //2X图还需要做2/3缩放用于绘制
                        descriptor = BitmapDescriptorFactory.fromBitmap((use2X && resource.getWidth() > 0) ? DisplayUtils2.scaleBitmap(resource, resource.getWidth() * 2 / 3, resource.getHeight() * 2 / 3) : resource);
                    } else {
                        if (map != null && map.getContext() != null) {
                            // A null bitmap falls back to the bundled default parking image.
                            descriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(map.getContext().getResources(), R.drawable.map_departure_parking_default));
                        }
                    }

                    addIconMarker(LatLng, text, descriptor);

                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    // A failed load also uses the default image. Without a context nothing is
                    // added at all, not even the label.
                    super.onLoadFailed(errorDrawable);
                    Logger2.log(TAG, " addImgAndTextMarker--onLoadFailed--error");
                    if (map != null && map.getContext() != null) {
                        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(map.getContext().getResources(), R.drawable.map_departure_parking_default));
                        addIconMarker(LatLng, text, descriptor);

                    }
                }
            });
        } else {
            Logger2.log(TAG, "addImgAndTextMarker----return");
        }
    }

    /**
     * 添加停车点图标
     */
    public final void addIconMarker(LatLng LatLng, String text, BitmapDescriptor descriptor) {
        // A null descriptor skips both the icon and its label.
        if (descriptor == null) {
            return;
        }
        MarkerOptions iconMarkerOption = new MarkerOptions();
        iconMarkerOption.position(LatLng);
        iconMarkerOption.icon(descriptor);
        iconMarkerOption.visible(visible);
        // Bottom-center anchor, so the base of the icon sits on the parking position.
        iconMarkerOption.anchor(0.5f, 1.0f);
        if (map != null) {
            iconMarker = map.addMarker(DEPARTURE_GROUP, iconMarkerOption);
            if (iconMarker != null) {
                iconMarker.startAnimation(createFadeInAnimation());
            }
        }
        // The label is added after iconMarker is set, so its left margin can use the real icon
        // width.
        addTextMarker(LatLng, text);

    }

    /**
     * 添加停车位置文案
     */
    public final void addTextMarker(LatLng LatLng, String text) {
        if (TextUtils.isEmpty(text)) {
            Logger2.log(TAG, "   addTextMarker--text is empty--return");
            return;
        }
        // The label is laid out as an ordinary view and then rendered into a bitmap, which becomes
        // the marker icon.
        View view = LayoutInflater.from(map.getContext()).inflate(R.layout.map_element_draw_v_gray_poi_layout, null);
        TextView poiTextView = view.findViewById(R.id.gray_marker_text);
        RelativeLayout.LayoutParams mapLayoutParams = (RelativeLayout.LayoutParams) poiTextView.getLayoutParams();
        //文案左边距为图标宽度的一半加2dp
        int with = iconMarker != null && iconMarker.getIcon() != null && iconMarker.getIcon().getBitmap() != null
                ? iconMarker.getIcon().getBitmap().getWidth() : 48;
        // The label marker is anchored at its bottom-left on the same point as the icon, so a
        // margin of half the icon width plus 2dp starts the text just past the icon's center. A
        // 48px icon at density 3 gives 24 + 6 = 30px.
        mapLayoutParams.setMargins(DisplayUtils2.dp2px(map.getContext(), 2) + with / 2, 0, 0, 0);
        poiTextView.setLayoutParams(mapLayoutParams);
        poiTextView.setText(text);
        Bitmap markerBitmap = GeoUtils.viewToBitmap(view);
        // If the view cannot be rendered, no label marker is added and textMarker keeps its
        // earlier value.
        if (markerBitmap == null) {
            return;
        }
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(LatLng).icon(BitmapDescriptorFactory.fromBitmap(markerBitmap));
        markerOptions.anchor(0.0f, 1.0f);
        if (map != null) {
            textMarker = map.addMarker(DEPARTURE_GROUP, markerOptions);
        }
    }

    public final boolean isNotMainPage() {
        // A null or empty pageType counts as the main page. Any other value is main only if it
        // equals main_page, ignoring case.
        return TextUtils.isEmpty(pageType) ? false : !pageType.equalsIgnoreCase("main_page");
    }

    //显示沿途车位
    public final void addWalkGuideMarkers(ArrayList<RpcPoi> rpcPois) {
        // Invalid or null entries are skipped. Each valid one is rendered from its display name
        // into a marker centered on its coordinates.
        if (!CollectionUtils.isEmpty(rpcPois)) {
            for (RpcPoi poi : rpcPois) {
                if (poi != null && poi.isBaseInfoValid()) {
                    WalkGuideMarkerView markerView = new WalkGuideMarkerView(params.context);
                    markerView.setPoiDisplayname(poi.base_info.displayname);
                    Bitmap markerBitmap = GeoUtils.viewToBitmap(markerView);
                    if (markerBitmap == null) {
                        // This return ends the whole loop, so the entries after a failed render
                        // get no marker.
                        return;
                    }
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position(new LatLng(poi.base_info.lat, poi.base_info.lng)).icon(BitmapDescriptorFactory.fromBitmap(markerBitmap))
                            .anchor(0.5f, 0.5f);
                    // Adding to both the group and the list lets clearAllElements remove the
                    // marker from the map and from walkMarkers.
                    walkMarkers.add(map.addMarker(DEPARTURE_GROUP, markerOptions));
                }
            }
        }
    }

    /**
     * 从0到1的出现动画，时长300ms
     */
    public final Animation createFadeInAnimation() {
        // The marker grows on both axes at once, and its transparency is not animated. The easing
        // starts slow, speeds up, then slows again.
        Animation fadeInAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f);
        fadeInAnimation.setDuration(300);
        fadeInAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        return fadeInAnimation;
    }

}
