/*
 * buildRequest snapshots the Wi-Fi access points and cells into a LocationServiceRequest, sorting
 * the cells into one serving cell and its neighbors and setting a validity flag from what was
 * found. addLocation appends hint positions to that stored request. request() serializes the
 * request with toJson, posts it with a shared OkHttp client and turns the body into a
 * LocationServiceResponse with parse. Send and reply failures fill the ErrInfo passed in instead
 * of throwing. Later sends reuse the stored request until buildRequest runs again.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import android.content.Context;
import android.location.Location;

import com.didichuxing.bigdata.dp.locsdk.Cgi;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.LocDataDef;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One network locating request: collects the Wi-Fi access points and cells in sight, posts them
 * as JSON to the locating service at the base URL of the "rpc.base.url" setting and reads the
 * candidate positions it answers.
 */
public class DIDINLPRequester {
    public static final String PATH = "/location/v1/network_locate";
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One client serves all requesters, so connections are shared; each request waits at most five
     * seconds to connect and five to read.
     */
    public static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS).readTimeout(5, TimeUnit.SECONDS).build();

    private final Context context;
    private LocationServiceRequest request;

    public DIDINLPRequester(Context context) {
        this.context = context.getApplicationContext();
    }

    public static String baseUrl() {
        String base = System.getProperty("rpc.base.url", "http://127.0.0.1");
        // A base ending in a slash still joins PATH with a single slash; only one trailing slash
        // is removed.
        return base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
    }

    /** Reads the Wi-Fi scan and the cells and sets what the request can be answered from. */
    public LocationServiceRequest buildRequest() {
        LocationServiceRequest req = new LocationServiceRequest();
        req.timestamp = System.currentTimeMillis();
        WifiManagerWrapper wifi = WifiManagerWrapper.getInstance();
        // init runs on every build, so the wrapper always has the context before scan results are
        // read.
        wifi.init(context);
        req.wifis.addAll(wifi.filterWifiList(wifi.getScanResults(), true));
        List<Cgi> cells = CellManager.getInstance(context).getCgiList();
        for (Cgi cgi : cells) {
            // cellid_bsid 0 means no serving cell yet. The first registered cell with a nonzero id
            // fills it, and every later cell becomes a neighbor. For [registered LTE id 5, GSM,
            // registered NR], LTE is the serving cell and GSM and NR are neighbors. A registered
            // cell with id 0 is written in but then overwritten by the next registered cell.
            if (cgi.registered && req.cell.cellid_bsid == 0) {
                req.cell.type = cgi.type;
                req.cell.mcc = cgi.mcc;
                req.cell.mnc = cgi.mnc;
                req.cell.lac_nid = cgi.lac;
                req.cell.cellid_bsid = cgi.cid;
                req.cell.rssi = cgi.rssi;
            } else {
                req.cell.neighcells.add(cgi);
            }
        }
        boolean hasWifi = !req.wifis.isEmpty();
        boolean hasCell = req.cell.cellid_bsid != 0 || !req.cell.neighcells.isEmpty();
        ValidFlagEnum flag = hasWifi && hasCell ? ValidFlagEnum.mixed
                : hasWifi ? ValidFlagEnum.wifi : hasCell ? ValidFlagEnum.cell : ValidFlagEnum.invalid;
        // Only the ordinal is sent, so the enum's order is part of the wire format; three access
        // points and no cells give wifi.
        req.valid_flag = flag.ordinal();
        // Replacing the stored request drops any positions added to the previous one.
        request = req;
        return req;
    }

    public LocationServiceRequest getRequest() {
        return request;
    }

    /** Adds a recent position (coordinate type 0 WGS-84, 1 GCJ-02) that helps the service. */
    public void addLocation(Location location, int coordinateType) {
        // Before any build this does nothing, and a null location is ignored too.
        if (request == null || location == null) {
            return;
        }
        gps_info_t info = new gps_info_t();
        info.lon = location.getLongitude();
        info.lat = location.getLatitude();
        info.dir = location.getBearing();
        info.acy = location.getAccuracy();
        info.spd = location.getSpeed();
        info.ts = location.getTime();
        info.coordinate = coordinateType;
        request.gps.add(info);
    }

    /** Sends the built request; null with the reason in errInfo when there is no answer. */
    public LocationServiceResponse request(ErrInfo errInfo) {
        // Builds lazily, so a send without buildRequest still carries a fresh scan; later sends
        // reuse that scan.
        if (request == null) {
            buildRequest();
        }
        Request httpRequest;
        try {
            httpRequest = new Request.Builder().url(baseUrl() + PATH)
                    .post(RequestBody.create(JSON, toJson(request).toString())).build();
        } catch (JSONException | IllegalArgumentException e) {
            errInfo.setErrNo(ErrInfo.ERR_CODE_1000);
            errInfo.setErrMsg(e.getMessage());
            return null;
        }
        // try-with-resources closes the response and its body on every path.
        try (Response response = CLIENT.newCall(httpRequest).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                errInfo.setErrNo(ErrInfo.ERR_CODE_304);
                errInfo.setErrMsg(ErrInfo.ERR_MSG_03);
                return null;
            }
            LocationServiceResponse resp = parse(new JSONObject(response.body().string()));
            // A service error or an empty answer fills errInfo but still returns the response, so
            // callers must check both.
            if (resp.ret_code != 0 || resp.locations.isEmpty()) {
                errInfo.setErrNo(ErrInfo.ERR_CODE_107);
                errInfo.setErrMsg(ErrInfo.ERR_MSG_11);
            }
            return resp;
        } catch (IOException e) {
            LogHelper.log("network locate failed: " + e.getMessage());
            errInfo.setErrNo(ErrInfo.ERR_CODE_302);
            errInfo.setErrMsg(e.getMessage());
            return null;
        } catch (JSONException e) {
            errInfo.setErrNo(ErrInfo.ERR_CODE_304);
            errInfo.setErrMsg(ErrInfo.ERR_MSG_03);
            return null;
        }
    }

    public static JSONObject toJson(LocationServiceRequest req) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("valid_flag", req.valid_flag);
        o.put("timestamp", req.timestamp);
        JSONArray wifis = new JSONArray();
        for (LocDataDef.LocWifiInfo w : req.wifis) {
            wifis.put(new JSONObject(w.toJson()));
        }
        o.put("wifis", wifis);
        JSONObject cell = new JSONObject();
        cell.put("type", req.cell.type);
        cell.put("mcc", req.cell.mcc);
        cell.put("mnc", req.cell.mnc);
        cell.put("lac_nid", req.cell.lac_nid);
        cell.put("cellid_bsid", req.cell.cellid_bsid);
        cell.put("rssi", req.cell.rssi);
        JSONArray neigh = new JSONArray();
        for (Cgi c : req.cell.neighcells) {
            // Neighbors carry only type, lac, cid and rssi, and the hint positions below leave out
            // bearing and speed.
            neigh.put(new JSONObject().put("type", c.type).put("lac", c.lac).put("cid", c.cid).put("rssi", c.rssi));
        }
        cell.put("neighcells", neigh);
        o.put("cell", cell);
        JSONArray gps = new JSONArray();
        for (gps_info_t g : req.gps) {
            gps.put(new JSONObject().put("lon", g.lon).put("lat", g.lat).put("acy", g.acy)
                    .put("coordinate", g.coordinate).put("ts", g.ts));
        }
        o.put("gps", gps);
        return o;
    }

    public static LocationServiceResponse parse(JSONObject o) {
        LocationServiceResponse resp = new LocationServiceResponse();
        // Missing fields take defaults: ret_code becomes -1, so request() reports a failure;
        // confidence becomes 0, transprob 1, provider didi_wifi and accuracy 0, and missing
        // coordinates become NaN.
        resp.ret_code = o.optInt("ret_code", -1);
        resp.ret_msg = o.optString("ret_msg");
        resp.timestamp = o.optLong("timestamp");
        JSONArray locations = o.optJSONArray("locations");
        for (int i = 0; locations != null && i < locations.length(); i++) {
            JSONObject l = locations.optJSONObject(i);
            // Entries that are not objects are skipped, and a missing locations array leaves the
            // list empty.
            if (l == null) {
                continue;
            }
            location_info_t info = new location_info_t();
            info.lon_gcj = l.optDouble("lon_gcj");
            info.lat_gcj = l.optDouble("lat_gcj");
            info.accuracy = l.optInt("accuracy");
            info.confidence = l.optDouble("confidence", 0);
            info.transprob = l.optDouble("transprob", 1);
            info.provider = l.optString("provider", "didi_wifi");
            resp.locations.add(info);
        }
        return resp;
    }
}
