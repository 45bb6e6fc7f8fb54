/*
 * Keeps a set of place markers on the map in step with incoming heat-marker data, with one entry
 * at a time tracked as highlighted. Each entry pairs a map marker with the two views it can show:
 * normal entries show the icon view centred on the point, while the highlighted one shows the info
 * view anchored at its bottom centre one layer higher. A marker's look is never changed in place;
 * each state change removes it from the map and the list and builds a new one through
 * createMarker. Data-driven updates are posted to the main thread, and destroy drops pending posts
 * before releasing the list.
 */
package map.commonmarker;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import app.nav.common.AppLogger;
import app.util.CollectionUtils;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.BaseMarker;
import map.heat.HeatMarkerInfo;
import overlay.MapOverlay;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用地marker管理类
 */
public class CommonMarkerManager extends MapOverlay {

    public static final String TAG = "CommonMarker";
    /**
     * The highlighted entry, normally also present in mCommonMarkers; null means nothing is
     * highlighted.
     */
    public CommonMarkerItem mSelectedMarker = null;
    public List<CommonMarkerItem> mCommonMarkers = new ArrayList<>();
    public SelectListener mSelectListener;
    /**
     * Bound to the main looper so updateMarker and showCommonMarkers do their list and map work on
     * the UI thread whichever thread calls them.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public CommonMarkerManager(Context context, Host host) {
        super(context, host);
    }

    /**
     * Linear search returning the first entry whose marker position equals the given point exactly
     * and whose name matches; returns null for an empty list, a null position or an empty name.
     */
    public final CommonMarkerItem findMarker(LatLng position, String name) {
        if (!CollectionUtils.isCollectionEmpty(mCommonMarkers) && position != null && !TextUtils.isEmpty(name)) {
            for (CommonMarkerItem item : mCommonMarkers) {
                if (item.marker != null && item.marker.getPosition().equals(position) && name.equals(item.name)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * 清空所有的常用地数据
     */
    public void clearCommonMarkers() {
        AppLogger.logInfo(TAG, "clearCommonMarker ");
        if (!CollectionUtils.isCollectionEmpty(mCommonMarkers)) {
            AppLogger.logInfo(TAG, "clearCommonMarker: data size:" + mCommonMarkers.size());
            for (CommonMarkerItem item : mCommonMarkers) {
                if (item != null && item.marker != null) {
                    if (mSelectedMarker != null && mSelectedMarker.marker != null) {
                        // The highlighted marker is left on the map so it does not flicker away,
                        // but the list is still cleared in full below, so its entry leaves the
                        // list either way.
                        if (item.marker.getPosition() != null && item.marker.getPosition().equals(mSelectedMarker.marker.getPosition())
                                && !TextUtils.isEmpty(item.name) && item.name.equals(mSelectedMarker.name)) {
                            AppLogger.logInfo(TAG, "clearCommonMarker: find highlight marker，continue");
                            continue;
                        }
                    }
                    item.marker.remove();
                }
            }
            mCommonMarkers.clear();
        }
    }

    /**
     * 根据传入的数据更新常用地marker的展示
     */
    public void updateMarker(HeatMarkerInfo info) {
        // Posted rather than run directly, so it executes after any showCommonMarkers work queued
        // earlier on the same handler.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (info != null && info.locationInfo != null && !CollectionUtils.isCollectionEmpty(mCommonMarkers)) {
                    AppLogger.logInfo(TAG, "updateMarker" + info + " mCommonMarkers:" + mCommonMarkers.size());
                    for (CommonMarkerItem item : mCommonMarkers) {
                        //跳过已经选中的选项
                        if (!item.selected) {
                            if (item.marker != null && item.marker.getPosition() != null && item.marker.getPosition().equals(info.locationInfo.location)) {
                                if (item.name != null && item.name.equals(info.locationInfo.address)) {
                                    item.selected = true;
                                    if (mSelectedMarker != null && mSelectedMarker.marker != null && mSelectedMarker.marker.getPosition() != null
                                            && mSelectedMarker.marker.getPosition().equals(info.locationInfo.location)
                                            && !TextUtils.isEmpty(mSelectedMarker.name) && mSelectedMarker.name.equals(info.locationInfo.address)) {
                                        AppLogger.logInfo(TAG, "update isSelect");
                                        mSelectedMarker.marker.remove();
                                        mCommonMarkers.remove(mSelectedMarker);
                                        // The highlighted copy takes its views from the new data
                                        // but keeps the old entry's index, so its layer order
                                        // stays the same.
                                        mSelectedMarker = createMarker(info.locationInfo.location, info.locationInfo.address, info.locationInfo.title, true, info.popupView, info.infoView, 0.5f, 1, item.index);
                                        mSelectedMarker.selected = true;
                                        mCommonMarkers.add(mSelectedMarker);
                                        // Breaking right after removing from and adding to
                                        // mCommonMarkers is required, since continuing the
                                        // for-each over the modified list would throw
                                        // ConcurrentModificationException.
                                        break;
                                    } else {
                                        AppLogger.logInfo(TAG, "update unSelect");
                                        item.marker.remove();
                                        mCommonMarkers.remove(item);
                                        // Rebuilt in normal state from the fresh data, then
                                        // flagged so later calls leave it alone.
                                        CommonMarkerItem commonMarkerItem = createMarkerFromData(info, false);
                                        commonMarkerItem.selected = true;
                                        mCommonMarkers.add(commonMarkerItem);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 将指定的常用地marker替换为高亮态
     */
    public void removeCommonMarker(CommonMarkerItem deleteMarker) {
        if (deleteMarker == null) {
            return;
        }
        if (mSelectedMarker != null) {
            // Any current highlight is first turned back into a normal marker, so two highlighted
            // markers never coexist.
            unselectMarker();
        }
        if (mCommonMarkers != null) {
            mCommonMarkers.remove(deleteMarker);
        }
        if (deleteMarker.marker != null) {
            deleteMarker.marker.remove();
            // Despite the method's name, the entry is not dropped: it is rebuilt highlighted from
            // its own stored views and index and becomes the new mSelectedMarker.
            mSelectedMarker = createMarker(deleteMarker.marker.getPosition(), deleteMarker.name,
                    deleteMarker.title, true, deleteMarker.iconView, deleteMarker.infoView,
                    0.5f, 1, deleteMarker.index);
            mCommonMarkers.add(mSelectedMarker);
        }
    }

    /**
     * 刷新高亮marker
     */
    public void refreshSelectedMarker() {
        if (mSelectedMarker != null && mSelectedMarker.marker != null) {
            LatLng latLng = mSelectedMarker.marker.getPosition();
            // A new highlighted marker is built from the current one and appended to the list. The
            // old marker is first removed from the map and the list.
            mSelectedMarker.marker.remove();
            mCommonMarkers.remove(mSelectedMarker);
            mSelectedMarker = createMarker(latLng,
                    mSelectedMarker.name, mSelectedMarker.title,
                    true, mSelectedMarker.iconView, mSelectedMarker.infoView,
                    0.5f, 1, mSelectedMarker.index);
            mCommonMarkers.add(mSelectedMarker);
        }
    }

    /**
     * 根据不同的状态，获取不同的view
     */
    public final CommonMarkerItem createMarker(LatLng latLng, String name, String title, boolean isSelected, View iconView, View infoView, float anchorX, float anchorY, int index) {
        // 将所需的数据添加到item
        final CommonMarkerItem item = new CommonMarkerItem();
        item.name = name;
        item.title = title;
        item.index = index;
        if (iconView != null) {
            item.iconView = iconView;
        }
        if (infoView != null) {
            item.infoView = infoView;
        }

        // Highlighted markers sit one layer above their index, e.g. index 3 gives zIndex 4 when
        // highlighted and 3 otherwise, and show infoView instead of iconView.
        item.marker = new ViewMarker.Builder()
                .context(context)
                .map(host.getMap())
                .position(latLng)
                .zIndex(isSelected ? index + 1 : index)
                .anchor(anchorX, anchorY)
                .view(isSelected ? infoView : iconView)
                .clickListener(new ViewMarker.OnMarkerClickListener() {
                    @Override
                    public void onMarkerClick(BaseMarker marker) {
                        if (marker != null) {
                            if (mSelectedMarker != null && mSelectedMarker.marker != null) {
                                LatLng position = marker.getPosition();
                                // A click on the marker at the highlighted position is ignored, so
                                // re-tapping the highlight does not notify the listener again.
                                if (position.equals(mSelectedMarker.marker.getPosition())) {
                                    return;
                                }
                            }
                        }
                        if (mSelectListener != null) {
                            // The item captured here is the entry built by this call, so a rebuilt
                            // marker reports its new entry.
                            mSelectListener.onMarkerSelected(item);
                        }
                    }
                }).build().addToMap();
        return item;
    }

    public static class CommonMarkerItem {

        /**
         * Base z-index of the marker; also passed on each time the marker is rebuilt.
         */
        public int index;
        public String name;
        public BaseMarker marker;
        public View iconView;
        public View infoView;
        public String title;
        /**
         * Set by updateMarker once it has rebuilt this entry from fresh data.
         */
        public boolean selected;
    }

    public void destroy() {
        // Pending posted updates are cancelled first so none runs after the list is set to null
        // below.
        handler.removeCallbacksAndMessages(null);
        if (mCommonMarkers != null) {
            clearCommonMarkers();
            AppLogger.logInfo(TAG, "onDestroy clear data");
            mCommonMarkers = null;
            mSelectListener = null;
        }
    }

    /**
     * 去掉已经选中的marker，变成icon为正常态
     */
    public void unselectMarker() {
        if (mSelectedMarker != null && mSelectedMarker.marker != null) {
            mSelectedMarker.marker.remove();
            if (mCommonMarkers != null) {
                mCommonMarkers.remove(mSelectedMarker);
            }
            LatLng latLng = mSelectedMarker.marker.getPosition();
            mSelectedMarker = createMarker(latLng,
                    mSelectedMarker.name, mSelectedMarker.title,
                    false, mSelectedMarker.iconView, mSelectedMarker.infoView,
                    0.5f, 0.5f, mSelectedMarker.index);
            // The rebuilt normal entry stays in the list while the highlight reference is cleared.
            mCommonMarkers.add(mSelectedMarker);
            mSelectedMarker = null;
        }
    }

    /**
     * 比对数据，展示新的常用地
     */
    public void showCommonMarkers(final List<HeatMarkerInfo> infos, final SelectListener selectListener, Handler markerHandler) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                AppLogger.logInfo(TAG, "showCommonMarker: " + (infos == null ? 0 : infos.size()));
                // 传入的为空，不处理。
                if (CollectionUtils.isCollectionEmpty(infos)) {
                    AppLogger.logInfo(TAG, "data is null");
                    return;
                }
                mSelectListener = selectListener;
                // New list assembled from the incoming data; reused entries are taken out of the
                // old list so clearCommonMarkers below only removes markers absent from the new
                // data.
                List<CommonMarkerItem> markers = new ArrayList<>();
                if (host != null && host.getMap() != null) {
                    for (HeatMarkerInfo info : infos) {
                        if (info.locationInfo == null || info.locationInfo.location == null) {
                            continue;
                        }
                        LatLng location = info.locationInfo.location;
                        // Places are matched by exact position plus address, so the same point
                        // with a different address gets its own marker.
                        String name = info.locationInfo.address;
                        // 与当前高亮的marker相同则复用
                        if (mSelectedMarker != null && mSelectedMarker.marker != null
                                && location.equals(mSelectedMarker.marker.getPosition()) && name != null && name.equals(mSelectedMarker.name)) {
                            // 如果判断可以复用，则从老的列表里面移除
                            markers.add(mSelectedMarker);
                            // The highlighted marker is reused unchanged, keeping its highlighted
                            // look.
                            mCommonMarkers.remove(mSelectedMarker);
                            continue;
                        }
                        // 如果老的列表里面存在，查看是否可以复用
                        final CommonMarkerItem markerItem = findMarker(location, name);

                        if (markerItem != null) {
                            markers.add(markerItem);
                            mCommonMarkers.remove(markerItem);
                        } else {// 老的列表里面不存在的话
                            markers.add(createMarkerFromData(info, false));
                        }
                    }
                    // 移除老的marker
                    clearCommonMarkers();
                    AppLogger.logInfo(TAG, "add all mNewCommonMarkers :" + markers.size());
                    // The old list object is kept and refilled rather than replaced.
                    mCommonMarkers.addAll(markers);
                }
            }
        });
    }

    /**
     * 根据数据创建MarkerItem
     */
    public final CommonMarkerItem createMarkerFromData(HeatMarkerInfo info, boolean isSelected) {
        CommonMarkerItem item = null;
        if (info != null && info.locationInfo != null) {
            // Always uses the centred anchor, even when isSelected is true; popupView serves as
            // the icon view. Returns null when info or its location data is null.
            item = createMarker(info.locationInfo.location, info.locationInfo.address, info.locationInfo.title,
                    isSelected, info.popupView, info.infoView, 0.5f, 0.5f, info.locationInfo.index);
        }
        return item;
    }

    public interface SelectListener {

        /**
         * Called from a marker's click listener with the clicked entry.
         */
        void onMarkerSelected(CommonMarkerItem mSelectedMarker);
    }
}
