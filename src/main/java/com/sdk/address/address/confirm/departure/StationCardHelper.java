/*
 * A process-wide singleton that builds one vertical panel of text rows for a station and reports
 * user actions through a static StationListener. showStations creates or reuses the panel and
 * fills it. setContainer then attaches it to the bottom of a FrameLayout; it does nothing while no
 * panel exists, so showStations must come first. hide and dismissPanel only hide the panel, while
 * clear detaches and forgets it. After clear, showStations builds a new panel that needs
 * setContainer again.
 */
package com.sdk.address.address.confirm.departure;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.poi.StationFencePoi;
import com.sdk.poibase.model.poi.StationInfo;
import com.sdk.poibase.model.poi.StationV2FunctionArea;
import com.sdk.poibase.model.poi.StationV2FunctionAreaList;

/**
 * The station card of the confirm page: when the pick-up place is a station, its pick-up places
 * are listed in the page's container; a tap moves the pin to that place
 * ({@link StationListener#onStationFenceSelected}), and dismissing the panel asks the page to
 * search instead.
 */
public class StationCardHelper {

    public interface StationListener {
        void onStationExpand(boolean halfExpand);

        void onStationClose();

        void onStationDismiss();

        void onFunctionAreaSelected(StationV2FunctionAreaList stationList, StationV2FunctionArea selectedItem);

        void onStationFenceSelected(int defaultStationInfoIndex, StationFencePoi stationInfo);
    }

    private static StationCardHelper instance;
    /**
     * Static, so it is shared by every use and outlives clear; the last listener set receives all
     * callbacks.
     */
    private static StationListener listener;

    private LinearLayout panel;
    private ViewGroup container;
    private StationInfo stationInfo;
    private boolean showing;
    private boolean expanded;

    public static synchronized StationCardHelper getInstance() {
        if (instance == null) {
            instance = new StationCardHelper();
        }
        return instance;
    }

    public static void setListener(StationListener stationListener) {
        listener = stationListener;
    }

    /** Lists the station's pick-up places; the proposed one is selected. */
    public void showStations(StationInfo info, PoiSelectParam param, RpcPoiBaseInfo baseInfo, Context context) {
        stationInfo = info;
        if (panel == null) {
            panel = new LinearLayout(context);
            panel.setOrientation(LinearLayout.VERTICAL);
            panel.setBackgroundColor(0xFFFFFFFF);
        }
        // Old rows are removed before the null check. A call without a station list therefore
        // leaves an empty, hidden panel and fires onStationClose.
        panel.removeAllViews();
        if (info == null || info.stationList == null) {
            hide();
            return;
        }
        TextView title = new TextView(context);
        // The title falls back from the station name to the place's display name, then to empty
        // text.
        title.setText(info.stationName != null ? info.stationName : baseInfo != null ? baseInfo.displayname : "");
        panel.addView(title);
        for (int i = 0; i < info.stationList.size(); i++) {
            final int index = i;
            final RpcPoi poi = info.stationList.get(i);
            TextView item = new TextView(context);
            item.setText(poi != null && poi.base_info != null ? poi.base_info.displayname : "");
            // Only the row at defaultIndex starts selected; an index outside the list selects
            // none.
            item.setSelected(i == info.defaultIndex);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Each tap wraps the row's place in a new StationFencePoi and reports it
                        // with the row's position in stationList.
                        StationFencePoi fencePoi = new StationFencePoi();
                        fencePoi.poi = poi;
                        listener.onStationFenceSelected(index, fencePoi);
                    }
                }
            });
            panel.addView(item);
        }
        showing = true;
        panel.setVisibility(View.VISIBLE);
    }

    public void setContainer(FrameLayout frameLayout) {
        // Attaching the same container again is skipped. A different container first takes the
        // panel from its current parent, since a view can have only one parent.
        if (panel == null || frameLayout == null || container == frameLayout) {
            return;
        }
        if (panel.getParent() instanceof ViewGroup) {
            ((ViewGroup) panel.getParent()).removeView(panel);
        }
        container = frameLayout;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM);
        frameLayout.addView(panel, lp);
    }

    /**
     * Only sets the flag and reports a full expansion (halfExpand false); the panel itself is not
     * changed.
     */
    public void expand() {
        expanded = true;
        if (listener != null) {
            listener.onStationExpand(false);
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Fires onStationClose on every call, even when nothing was showing.
     */
    public void hide() {
        showing = false;
        expanded = false;
        if (panel != null) {
            panel.setVisibility(View.GONE);
        }
        if (listener != null) {
            listener.onStationClose();
        }
    }

    /** The user closed the list: hidden, and the page searches instead. */
    public void dismissPanel() {
        // The listener hears onStationClose first, then onStationDismiss.
        hide();
        if (listener != null) {
            listener.onStationDismiss();
        }
    }

    public StationInfo getStationInfo() {
        return stationInfo;
    }

    /** Removes the card from its container and forgets the station. */
    public void clear() {
        if (panel != null && panel.getParent() instanceof ViewGroup) {
            ((ViewGroup) panel.getParent()).removeView(panel);
        }
        panel = null;
        container = null;
        stationInfo = null;
        showing = false;
        expanded = false;
    }
}
