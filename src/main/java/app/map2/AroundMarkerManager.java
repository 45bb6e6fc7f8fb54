/*
 * Keeps a set of tappable map markers built from heat-info marker points, reusing markers already
 * on the map at the same position and keeping at most one selected marker drawn with its own icon.
 * addAroundMarkers starts Glide loads for the normal and selected icons from the first point's
 * URLs, then rebuilds the marker list after a 300 ms delay. If a marker is created before the
 * normal icon arrives, needRedraw is set so that normalIconTarget redraws pendingPoints once the
 * icon loads. Selecting swaps a marker for a rebuilt one with the selected icon, and deselecting
 * rebuilds it with the normal icon. Markers are matched by position equality throughout.
 */
package app.map2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.BaseMarker;
import com.didi.sdk.foundation.map.xmaprouter.data.HeatInfoResult;

import java.util.ArrayList;
import java.util.List;

import app.nav.common.AppLogger;
import overlay.MapOverlay;

public class AroundMarkerManager extends MapOverlay {
    public static final String TAG = "XAroundMarker";
    /**
     * Pairs a map marker with the label type and id copied from its point; this wrapper, not the
     * map marker, is what the click listener receives.
     */
    public static class AroundMarker{
        public BaseMarker marker;
        public String labelType;

        public String aroundId;

        public void setLabelType(String labelType) {
            this.labelType = labelType;
        }

        public void setMarker(BaseMarker marker) {
            this.marker = marker;
        }

        public void setAroundId(String aroundId) {
            this.aroundId = aroundId;
        }
    }

    public interface OnMarkerClickListener{
        void onMarkerClick(AroundMarker marker);
    }

    public OnMarkerClickListener listener;
    /**
     * Live markers, including the selected one once it has been added back; destroy sets this to
     * null, which the delayed draw checks.
     */
    public List<AroundMarker> markers;
    public AroundMarker selectedMarker = null;//当前选中的围栏
    public Drawable normalIcon;
    public Drawable selectedIcon;
    /**
     * Set by the delayed draw when a marker is created while normalIcon is still null;
     * normalIconTarget reads it and then clears it.
     */
    public boolean needRedraw;
    public List<HeatInfoResult.MarkerPoints> pendingPoints;//待绘制

    public AroundMarkerManager(Context appContext, Host host) {
        super(appContext, host);
        markers = new ArrayList<>();
    }

    /**
     * Removes every marker from the map except the one at the selected marker's position, then
     * empties the list, so the selected marker stays visible but leaves the list until a caller
     * adds it back.
     */
    public void clearAroundMarkers() {
        AppLogger.logInfo(TAG,"clearAroundMarker ");
        if (markers != null && markers.size() > 0) {
            for (AroundMarker item : markers) {
                if (item != null && item.marker != null) {
                    if (selectedMarker != null && selectedMarker.marker != null && item.marker.getPosition().equals(selectedMarker.marker.getPosition())){
                        continue;
                    }
                    item.marker.remove();
                }
            }
            markers.clear();
        }
    }

    /**
     * Removes the selected map marker and replaces it in the list with one at the same position
     * using the normal icon, z-index 73 and anchor 0.5/0.5.
     */
    public void deselectMarker() {
        if (selectedMarker != null) {
            selectedMarker.marker.remove();
            if (markers != null) {
                markers.remove(selectedMarker);
            }
            AroundMarker newMarker = buildMarker(selectedMarker.marker.getPosition(), selectedMarker.labelType, selectedMarker.aroundId, normalIcon, 0.5F, 0.5F, 73);
            markers.add(newMarker);
            selectedMarker = null;
        }
    }

    /**
     * Builds a new marker with the current selectedIcon at the selected position and makes it the
     * selection.
     */
    public void refreshSelectedIcon(){
        if (selectedMarker == null) {
            return;
        }
        AroundMarker newMarker = buildMarker(selectedMarker.marker.getPosition(), selectedMarker.labelType, selectedMarker.aroundId, selectedIcon, 0.5F, 1F, 74);
        selectedMarker = newMarker;
        markers.add(newMarker);
    }

    /**
     * Uses normalIcon as it is now, which is still null if the download has not finished.
     */
    public final AroundMarker createMarker(HeatInfoResult.MarkerPoints item) {
        return buildMarker(new LatLng(item.markerLat, item.markerLng), item.labelType, item.aroundId, normalIcon, 0.5F, 0.5F, 73);
    }


    /**
     * Does nothing for a null or empty list or when the host has no map, although the listener is
     * stored before those checks.
     */
    public void addAroundMarkers(final List<HeatInfoResult.MarkerPoints> markerPoints, OnMarkerClickListener listener, Handler handler) {
        this.listener = listener;
        final List<AroundMarker> mNewAroundMarkers = new ArrayList<>();
        if (markerPoints != null && markerPoints.size() > 0) {
            if(host != null && host.getMap() != null){
                //reset seves icon state
                resetIcons();
                //重置下载状态
                pendingPoints = markerPoints;
                resetIcons();
                //download icon
                HeatInfoResult.MarkerPoints first = markerPoints.get(0);
                Glide.with(context).load(first.iconNormalUrl).into(normalIconTarget);
                Glide.with(context).load(first.iconSelectedUrl).into(selectedIconTarget);

                //draw markers after a short delay
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs 300 ms later on the handler's thread; if destroy ran in the
                        // meantime, markers is null and nothing is drawn.
                        if (markers == null) {
                            return;
                        }
                        // draw markers
                        for (HeatInfoResult.MarkerPoints item : markerPoints) {
                            // Reused markers are taken out of markers, so the following
                            // clearAroundMarkers removes from the map only markers whose positions
                            // are absent from the new points.
                            LatLng point = new LatLng(item.markerLat, item.markerLng);
                            if (selectedMarker != null && point.equals(selectedMarker.marker.getPosition())) {
                                mNewAroundMarkers.add(selectedMarker);
                                markers.remove(selectedMarker);
                            } else {
                                AroundMarker find = findMarker(point);
                                if (find != null) {
                                    mNewAroundMarkers.add(find);
                                    markers.remove(find);
                                } else {
                                    // Reflects only the last created marker: if Glide has not
                                    // delivered within the 300 ms, normalIcon is null and
                                    // normalIconTarget will redraw.
                                    needRedraw = normalIcon == null;
                                    AroundMarker marker = createMarker(item);
                                    mNewAroundMarkers.add(marker);
                                }
                            }
                        }
                        // Example: old markers at A and B, new points B and C; B moves to the new
                        // list, C is created, the clear removes A, and the list becomes [B, C].
                        clearAroundMarkers();

                        AppLogger.logInfo(TAG,"add all mNewAroundMarkers :"+ mNewAroundMarkers.size());
                        markers.addAll(mNewAroundMarkers);
                    }
                },300);




            }
        }
    }

    /**
     * Linear scan that returns the first marker whose position equals latLng, or null for a null
     * latLng or an empty list.
     */
    public final AroundMarker findMarker(LatLng latLng) {
        if (markers != null && markers.size() > 0 && latLng != null) {
            for (AroundMarker aroundMarker : markers) {
                if (aroundMarker.marker != null && aroundMarker.marker.getPosition().equals(latLng)) {
                    return aroundMarker;
                }
            }
        }
        return null;
    }

    /**
     * Stores the icon and, if a redraw is pending, recreates every pending point with it, keeping
     * the selected marker in place of a new one at its position.
     */
    public final CustomTarget<Drawable> normalIconTarget=new CustomTarget<Drawable>() {
        @Override
        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
            normalIcon=resource;
            if(needRedraw){
                clearAroundMarkers();
                for (HeatInfoResult.MarkerPoints item:pendingPoints){
                    LatLng point = new LatLng(item.markerLat, item.markerLng);
                    if (selectedMarker != null && selectedMarker.marker != null && point.equals(selectedMarker.marker.getPosition())) {
                        markers.add(selectedMarker);
                    } else {
                        markers.add(createMarker(item));
                    }
                }
                needRedraw=false;
            }
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {

        }
    };

    /**
     * Only stores the drawable; markers already drawn keep their icon until selectMarker or
     * refreshSelectedIcon rebuilds them.
     */
    public final CustomTarget<Drawable> selectedIconTarget=new CustomTarget<Drawable>() {
        @Override
        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
            selectedIcon=resource;
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {

        }
    };

    /**
     * With both icons null, markers created before the loads finish get no icon, and the delayed
     * draw then sets needRedraw.
     */
    public final void resetIcons(){
        normalIcon=null;
        selectedIcon=null;
    }

    /**
     * The previous selection is first returned to the normal icon; the passed wrapper is discarded
     * and selectedMarker points to a rebuilt marker with selectedIcon, z-index 74 and anchor
     * 0.5/1.0.
     */
    public void selectMarker(AroundMarker aroundMarker){
        if (selectedMarker != null) {
            deselectMarker();
        }
        if (markers != null) {
            markers.remove(aroundMarker);
        }
        aroundMarker.marker.remove();
        AroundMarker newAroundMarker = buildMarker(aroundMarker.marker.getPosition(), aroundMarker.labelType, aroundMarker.aroundId, selectedIcon, 0.5F, 1.0F, 74);
        selectedMarker = newAroundMarker;
        markers.add(newAroundMarker);

    }

    /**
     * Acts only while markers is non-null, so a second call does nothing; the selected marker is
     * removed here because clearAroundMarkers skips it.
     */
    @Override
    public void destroy() {
        if (markers != null) {
            if (selectedMarker != null && selectedMarker.marker != null) {
                selectedMarker.marker.remove();
            }
            selectedMarker = null;
            clearAroundMarkers();
            markers = null;
            listener = null;
        }
    }



    /**
     * Adds a marker to the host's map; the click handler reads listener at click time, so a later
     * addAroundMarkers call redirects clicks from existing markers.
     */
    public final AroundMarker buildMarker(LatLng latLng, String labelType, String aroundId, final Drawable icon, float anchorU, float anchorV, int zIndex) {
        final AroundMarker aroundMarker = new AroundMarker();
        aroundMarker.setLabelType(labelType);
        aroundMarker.setAroundId(aroundId);
        BaseMarker marker = new nn.AroundMarker.Options()
                .setContext(context)
                .setMap(host.getMap())
                .setPosition(latLng)
                .setZIndex(zIndex)
                .setAnchor(anchorU,anchorV)
                .setIcon(icon)
                .setListener(new nn.AroundMarker.ClickListener() {
                    @Override
                    public void onClick(BaseMarker marker) {
                        // 当选中的地图围栏覆盖物被点击后
                        if (marker != null && selectedMarker != null && selectedMarker.marker != null && marker.getPosition().equals(selectedMarker.marker.getPosition())) {
                            return;
                        }
                        if (listener != null) {
                            listener.onMarkerClick(aroundMarker);
                        }
                    }
                }).build().addMarker();
        aroundMarker.setMarker(marker);
        return aroundMarker;
    }
}
