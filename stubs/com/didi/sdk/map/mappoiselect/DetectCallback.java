// Stand-in for the map POI-select SDK's departure lookup: asks the POI service (startinfo) for the pick-up place at a position and keeps the fence, candidate POIs and departure address of the last answer, and how many lookups ran.
package com.didi.sdk.map.mappoiselect;

import android.content.Context;

import com.didi.sdk.map.mappoiselect.model.DepartureAddress;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.poi.FenceInfo;
import com.sdk.poibase.model.poi.ReverseStationsInfo;
import com.sdk.poibase.model.poi.StartInfoParam;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.poi.ApiClient;
import signtype.Callback2;

public class DetectCallback {
    private static final DetectCallback INSTANCE = new DetectCallback();

    private FenceInfo fenceInfo;
    private final List<FenceInfo> additionalFences = new ArrayList<>();
    private final List<RpcPoi> candidatePois = new ArrayList<>();
    private int times;
    private boolean needShowSensingCircles;
    private DepartureAddress departureAddress;

    public static DetectCallback getInstance() {
        return INSTANCE;
    }

    public synchronized FenceInfo getFenceInfo() {
        return fenceInfo;
    }

    public synchronized void setFenceInfo(FenceInfo fenceInfo) {
        this.fenceInfo = fenceInfo;
    }

    public synchronized List<FenceInfo> getAdditionalFences() {
        return new ArrayList<>(additionalFences);
    }

    public synchronized List<RpcPoi> getCandidatePois() {
        return new ArrayList<>(candidatePois);
    }

    /** The pick-up place the last lookup found, or null. */
    public synchronized DepartureAddress getDepartureAddress() {
        return departureAddress;
    }

    /** How many departure lookups ran. */
    public synchronized int getTimes() {
        return times;
    }

    public synchronized boolean isNeedShowSensingCircles() {
        return needShowSensingCircles;
    }

    /**
     * A departure asked for a chosen POI: it becomes the departure address at once, under the
     * request's operation and source, inside the fence of the last lookup.
     */
    public synchronized void requestDeparture(RpcPoi poi, boolean recommended, com.didi.common.map.model.LatLng latLng,
                                              String callerId, boolean fromMarker, String cityId, String operation,
                                              String source, DepartureExtraParams params) {
        times++;
        if (poi != null && poi.base_info != null) {
            departureAddress = new DepartureAddress(poi, operation, source, recommended ? 1 : 0,
                    fenceInfo == null ? null : Collections.singletonList(fenceInfo), null);
        }
    }

    /** Starts a new departure lookup: what the last one found is dropped. */
    public synchronized void detect() {
        times++;
        fenceInfo = null;
        additionalFences.clear();
        candidatePois.clear();
        needShowSensingCircles = false;
        departureAddress = null;
    }

    /**
     * Asks the POI service for the pick-up place at the param's position; done runs on the main
     * thread once the answer is kept (no place on an error), unless a newer lookup started.
     */
    public void detect(Context context, StartInfoParam param, final Runnable done) {
        final int lookup;
        synchronized (this) {
            detect();
            lookup = times;
        }
        ApiClient.getInstance(context).requestStartInfo(param, new Callback2<ReverseStationsInfo>() {
            @Override
            public void onSuccess(ReverseStationsInfo info) {
                synchronized (DetectCallback.this) {
                    if (lookup != times) {
                        return;
                    }
                    if (info != null && info.errno == 0) {
                        fenceInfo = info.startFenceInfo;
                        if (info.recStartPoints != null) {
                            candidatePois.addAll(info.recStartPoints);
                        }
                        RpcPoi poi = info.getDeparturePoi();
                        boolean recommended = poi == null && !candidatePois.isEmpty();
                        if (recommended) {
                            poi = candidatePois.get(0);
                        }
                        if (poi != null && poi.base_info != null) {
                            departureAddress = new DepartureAddress(poi, "drag_map", poi.base_info.srctag,
                                    recommended ? 1 : 0, fenceInfo == null ? null : Collections.singletonList(fenceInfo), null);
                        }
                    }
                }
                done.run();
            }

            @Override
            public void onFailure(IOException e) {
                synchronized (DetectCallback.this) {
                    if (lookup != times) {
                        return;
                    }
                }
                done.run();
            }
        });
    }
}
