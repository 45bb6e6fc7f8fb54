/*
 * Turns a locator request into a single LocData. The request is built and checked, then sent, and
 * the answer is screened by the ILocBuffer. Each candidate then becomes a LocData, and the most
 * confident one is returned. Every failure returns null, and the invalid-request and
 * rejected-answer cases also set an error code on the caller's ErrInfo. The handle* methods only
 * remember the last fixes they are given. setNetworkEnabled(false) empties the buffer, so it
 * starts empty again.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.os.SystemClock;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.LocData;
import com.didichuxing.bigdata.dp.locsdk.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a locating request into one position: sends it, drops answers that jump too far from the
 * recent ones (LocBuffer) and takes the most confident candidate. Also keeps the last GPS and
 * network fixes handed to it.
 */
public class DIDINetworkLocateProxy implements IDIDINetworkLocateProxy {
    private final Context context;
    private final ILocBuffer buffer = new LocBuffer();
    private boolean networkEnabled;
    private DIDILocation lastGpsLocation;
    private DIDILocation lastLocation;

    public DIDINetworkLocateProxy(Context context) {
        this.context = context;
    }

    @Override
    public void setNetworkEnabled(boolean enabled) {
        networkEnabled = enabled;
        if (!enabled) {
            buffer.clear();
        }
    }

    @Override
    public void handleLocationReady(DIDILocation loc) {
        lastLocation = loc;
    }

    @Override
    public void handleGpsLocation(DIDILocation loc) {
        lastGpsLocation = loc;
        lastLocation = loc;
    }

    @Override
    public void handleNetworkLocation(DIDILocation loc) {
        lastLocation = loc;
    }

    @Override
    public LocData locate(DIDINLPRequester requester, ErrInfo errInfo) {
        LocationServiceRequest request = requester.buildRequest();
        // A request flagged invalid is never sent; the caller sees ERR_CODE_103 with ERR_MSG_21.
        if (request.valid_flag == ValidFlagEnum.invalid.ordinal()) {
            errInfo.setErrNo(ErrInfo.ERR_CODE_103);
            errInfo.setErrMsg(ErrInfo.ERR_MSG_21);
            return null;
        }
        LocationServiceResponse response = requester.request(errInfo);
        // A null answer, a nonzero ret_code or an empty candidate list all return null without
        // writing errInfo here, so errInfo keeps whatever requester.request put in it.
        if (response == null || response.ret_code != 0 || response.locations.isEmpty()) {
            return null;
        }
        if (!buffer.acceptResponse(response)) {
            errInfo.setErrNo(ErrInfo.ERR_CODE_107);
            errInfo.setErrMsg(ErrInfo.ERR_MSG_11);
            return null;
        }
        // An answer that passed the buffer turns networkEnabled back on, even after
        // setNetworkEnabled(false).
        networkEnabled = true;
        List<LocData> candidates = new ArrayList<>();
        // Read once before the loop, so every candidate shares this wall-clock time, while
        // elapsedRealtime below is read again for each candidate.
        long now = System.currentTimeMillis();
        for (location_info_t info : response.locations) {
            LocData data = new LocData();
            data.lon = info.lon_gcj;
            data.lat = info.lat_gcj;
            data.accuracy = info.accuracy;
            data.confidence = info.confidence;
            data.transprob = info.transprob;
            data.provider = info.provider;
            data.coordinateType = 1;
            data.timestamp = now;
            data.elapsedRealtime = SystemClock.elapsedRealtime();
            candidates.add(data);
        }
        return Utils.getMaxConfidenceLoc(candidates);
    }
}
