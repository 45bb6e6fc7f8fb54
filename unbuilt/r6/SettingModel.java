/*
 * Keeps a driver's navigation settings in step between the device and the server. requestSetting
 * posts the cached or default settings with their conf version to the fetch URL, then compares the
 * server's version with the local one. Depending on that result it saves the server copy locally,
 * or pushes the local copy back through onSettingSaved. The local copy lives in MapSettingManager,
 * either in the shared slot or in the slot picked by settingId when multiSetting is set. The
 * settings are also kept per driver id in the SettingStore passed to each call. Both network calls
 * run asynchronously on freshly built clients, and their callbacks can change that shared state.
 */
package r6;

import android.content.Context;
import android.text.TextUtils;

import com.didi.map.nettransformation.UrlRpcInterceptorV2;
import com.didi.map.setting.sdk.business.data.MapSettingData;
import com.didi.map.setting.sdk.business.pb.ConfInfo;
import com.didi.map.setting.sdk.business.pb.MusicControl;
import com.didi.map.setting.sdk.business.pb.NaviType;
import com.didi.map.setting.sdk.business.pb.NightMode;
import com.didi.map.setting.sdk.business.pb.Request;
import com.didi.map.setting.sdk.business.pb.Response;
import com.didi.map.setting.sdk.business.pb.ViewMode;
import com.didi.map.setting.sdk.MapSettingManager;
import com.didi.map.setting.sdk.SettingLog;
import com.didi.map.setting.sdk.SettingStore;
import com.didi.map.setting.sdk.VersionUtil;
import com.didichuxing.foundation.io.ByteArrayDeserializer;
import com.didichuxing.foundation.net.http.HttpMethod;
import com.didichuxing.foundation.net.rpc.http.HttpRpc;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.squareup.wire.Wire;

import java.io.IOException;
import java.lang.ref.WeakReference;

import crypto.CertEncryptionToggle;
import httpbody.RequestBody2;
import media.MediaTypes;
import settingapi.DriverInfo;
import settingapi.SettingUrls;

/**
 * 拉取和上传导航设置数据，并同步至本地缓存。
 */
public class SettingModel extends BaseModel implements ISettingModel {
    public static final String TAG = "SettingModel ";
    /**
     * Read only when multiSetting is true, where it picks the MapSettingManager slot through
     * withSettingId; otherwise the default -1 is never used.
     */
    public int settingId = -1;
    public boolean multiSetting = false;


    public SettingModel(Context context) {
        super(context);
    }

    /**
     * With multiSetting true, every read and write of the cached settings goes to the slot for
     * settingId instead of the shared one.
     */
    public SettingModel(Context context, int settingId, boolean multiSetting) {
        super(context);
        this.settingId = settingId;
        this.multiSetting = multiSetting;
    }

    @Override
    public void requestSetting(SettingStore store, DriverInfo driverInfo) {
        // Fetches without a completion callback, which is the form the push path uses when it
        // re-syncs.
        requestSetting(store, driverInfo, null);
    }


    @Override
    public void requestSetting(final SettingStore store, DriverInfo driverInfo,
                                        final SettingCallback callback) {
        SettingLog.log(TAG, "requestSettingData begin driverInfo=" + driverInfo);
        // An invalid driver fails synchronously, so the callback runs on the caller's thread
        // before any request is made, and nothing is sent.
        if (driverInfo == null || driverInfo.isInvalid()) {
            SettingLog.log(TAG, "requestSettingData bug driverInfo is null");
            if (callback != null) {
                callback.onResult(SettingCallback.CODE_FAILURE);
            }
            return;
        }
        // The callback is held weakly, so if the caller keeps no other reference it may be
        // collected and no result is delivered.
        final WeakReference<SettingCallback> callbackRef = new WeakReference<>(callback);
        final  Request.Builder builder = buildRequest(driverInfo);
        // Sends the settings stored for this driver, or the store's defaults when none exist, so
        // the server receives the device's current state along with the request.
        ConfInfo confInfo = buildConfInfoFor(driverInfo.getDriverId(), store);
        builder.confInfo(confInfo);
        HttpRpcRequest.Builder requestBuilder = new HttpRpcRequest.Builder();
        requestBuilder.setUrl(SettingUrls.GET_SETTING)
                .setMethod(HttpMethod.POST,
                        RequestBody2.newInstance(MediaTypes.PROTOBUF, builder.build().toByteArray()));

        // Each call derives a fresh client from the shared rpcService, applies the
        // certificate-encryption toggle and adds the URL interceptor, leaving the base client
        // unchanged.
        HttpRpcClient.Builder clientBuilder =
                CertEncryptionToggle.applyCertificateEncryption(rpcService.newBuilder());
        clientBuilder.addInterceptor(new UrlRpcInterceptorV2());

        clientBuilder.build().newRpc(requestBuilder.build())
                .enqueue(new HttpRpc.Callback() {
                    @Override
                    public void onSuccess(HttpRpcResponse response) {
                        SettingLog.log(TAG, "requestSettingData onSuccess");
                        try {
                            ByteArrayDeserializer deserializer = new ByteArrayDeserializer();
                            // Any IOException from reading or parsing the body is caught below,
                            // and the callback still receives a success code.
                            byte[] responseBody = deserializer.deserialize(response.getEntity().getContent());
                            if (responseBody != null) {
                                Wire wire = new Wire();
                                Response resp = wire.parseFrom(responseBody, Response.class);
                                if (resp != null) {
                                    SettingLog.log(TAG, "update version code is " + resp.confVersion +
                                            "response.errCode = " + resp.errCode);
                                    // A missing errCode counts as success, the same as 0.
                                    if (resp.errCode == null || resp.errCode == 0) {
                                        //第一步：判断版本信息
                                        if (resp.confVersion == 0) {
                                            //如果为0 则把本地数据同步至云端
                                            SettingLog.log(TAG, "response response.confVersion == 0");
                                            // A server version of 0 means the server holds no
                                            // settings, so the local or default settings are
                                            // uploaded instead of read back.
                                            onSettingSaved(store, driverInfo, null);
                                        } else if (resp.confVersion > confVersionOf(SettingModel.this)) {
                                            //如果云端的版本号，比本地的大，就保存至本地
                                            SettingLog.log(TAG, "response.confVersion is bigger "+resp.confVersion+" the local version is " + confVersionOf(SettingModel.this));
                                            // For example, with a server version of 5 and a cached
                                            // version of 3, the server data replaces the store
                                            // entry and the cached settings. With no cached data
                                            // the local version is 0, so any positive server
                                            // version wins.
                                            store.saveResponse(driverInfo.getDriverId(), resp);
                                            writeSetting(SettingModel.this, store, resp);
                                        } else if (resp.confVersion <= confVersionOf(SettingModel.this)){
                                            SettingLog.log(TAG, "response.confVersion is smaller "+resp.confVersion+" the local version is "+ confVersionOf(SettingModel.this));
                                            // If the server version is not newer, local data is
                                            // pushed only when the cache marks it as not yet
                                            // uploaded. With no cached data isUploadSuccess
                                            // returns true, so nothing is pushed.
                                            if (!checkUploadSuccess(SettingModel.this)) {
                                                //如果不同步过去，就把本地同步过去
                                                onSettingSaved(store, driverInfo, null);
                                            }
                                            // A driver with no stored entry still takes the server
                                            // copy even though its version is not newer, so the
                                            // store is never left empty for this driver after a
                                            // fetch.
                                            if (store.getSettingData(driverInfo.getDriverId()) == null) {
                                                store.saveResponse(driverInfo.getDriverId(), resp);
                                                writeSetting(SettingModel.this, store, resp);
                                            }
                                        }
                                    } else {
                                        SettingLog.log(TAG, "response "+resp.errCode+" errmsg"+resp.errMsg);
                                    }
                                }
                            }
                        } catch (IOException e) {
                            SettingLog.log(TAG, "requestSettingData IOException, e:" + e);
                            VersionUtil.reportError("getSetting", 1);
                            e.printStackTrace();
                        }
                        // The callback gets CODE_SUCCESS whenever the transport succeeded,
                        // including after a nonzero errCode, a null body or a caught parse error.
                        SettingCallback cb = callbackRef.get();
                        if (cb != null) {
                            cb.onResult(SettingCallback.CODE_SUCCESS);
                        }
                    }
                    @Override
                    public void onFailure(HttpRpcRequest request, IOException e) {
                        SettingLog.log(TAG, "requestSettingData onFailure + e = " + e);
                        // Transport failures are reported under "getSetting" before the callback
                        // receives CODE_FAILURE.
                        VersionUtil.reportError("getSetting", 1);
                        SettingCallback cb = callbackRef.get();
                        if (cb != null) {
                            cb.onResult(SettingCallback.CODE_FAILURE);
                        }
                    }
                });
    }

    /**
     * A non-empty driver id must be numeric, since Long.valueOf parses it, while an empty id
     * becomes 0. The idempotence key concatenates the raw id with the current millis as text, so
     * id "42" at time 1000 gives "421000".
     */
    public final Request.Builder buildRequest(DriverInfo driverInfo) {
        String id = driverInfo.getDriverId();
        // The conf version comes from the cached settings, so a fetch or push always reports the
        // version the device currently holds. The phone field is always sent empty.
        return new Request.Builder()
                .driverId(TextUtils.isEmpty(id) ? 0 : Long.valueOf(id))
                .bizType(driverInfo.getBizType())
                .confVersion(getConfVersion())
                .version(driverInfo.getVersion())
                .timestamp(System.currentTimeMillis())
                .idempotence(String.valueOf(id+System.currentTimeMillis()))
                .token(driverInfo.getToken())
                .phone("");
    }


    /**
     * Static wrapper used from the anonymous callbacks to reach this instance's cached version.
     */
    public static long confVersionOf(SettingModel model) {
       return model.getConfVersion();
    }

    /**
     * Returns 0 when no settings are cached, which the fetch path compares against the server
     * version.
     */
    public final long getConfVersion() {
        MapSettingData data = getSettingData();
        if (data != null) {
            return data.confVersion;
        }
        return 0;
    }

    /**
     * Static entry point used by the fetch callback, which delegates to writeSettingToStore on the
     * given model.
     */
    public static void writeSetting(SettingModel settingModel, SettingStore store, Response response) {
        settingModel.writeSettingToStore(store, response);
    }
    /**
     * Converts the server's ConfInfo and version into MapSettingData through the store, then
     * replaces the cached settings in the slot that getSettingData reads.
     */
    public final void writeSettingToStore(SettingStore store, Response response) {
        if (multiSetting) {
            MapSettingManager.getInstance(context).withSettingId(settingId).setSettingData(
                    store.toSettingData(response.confInfo, response.confVersion));
        } else {
            MapSettingManager.getInstance(context).setSettingData(
                    store.toSettingData(response.confInfo, response.confVersion));
        }
    }

    /**
     * A null store yields an empty ConfInfo. Otherwise the driver's stored settings are used,
     * falling back to the store's defaults.
     */
    public final ConfInfo buildConfInfoFor(String id, SettingStore store) {
        ConfInfo.Builder info = new ConfInfo.Builder();
        if (store != null) {
            MapSettingData data = store.getSettingData(id);
            MapSettingData defData = data == null ? store.getDefaultSettingData() : data;
            fillConfInfo(defData, info);
        }
        return info.build();
    }

    /**
     * Builds the payload directly from explicit settings, skipping the store lookup that
     * buildConfInfoFor does.
     */
    public final ConfInfo buildConfInfo(MapSettingData info) {
        ConfInfo.Builder builder = new ConfInfo.Builder();
        fillConfInfo(info, builder);
        return builder.build();
    }


    /**
     * Status codes passed to onResult: 0 for success and -1 for failure. The default onResult does
     * nothing, so implementers need only override it.
     */
    public interface SettingCallback {
        int CODE_SUCCESS = 0;
        int CODE_FAILURE = -1;
        default void onResult(int status){}
    }

    public static boolean checkUploadSuccess(SettingModel settingModel) {
        return settingModel.isUploadSuccess();
    }
    /**
     * Treats the absence of cached settings as already uploaded, which keeps the fetch path from
     * pushing when there is nothing local.
     */
    public final boolean isUploadSuccess() {
        MapSettingData settingData = getSettingData();
        if (settingData != null) {
            return settingData.isUploadSuccess;
        }
        return true;
    }

    /**
     * 上传设置数据至云端。
     *
     * @param store
     * @param driverInfo 获取司机数据
     * @param settingData 待上传的数据参数，如为空，则取本地缓存的
     */
    @Override
    public void onSettingSaved(SettingStore store, DriverInfo driverInfo, MapSettingData settingData) {
        // Uploads settings to the server. When settingData is null, the driver's stored settings
        // or the store's defaults are sent instead.
        SettingLog.log(TAG, "pushSettingData begin");
        // Unlike the fetch, an invalid driver here returns silently with no callback and no error
        // report.
        if (driverInfo == null || driverInfo.isInvalid()) {
            SettingLog.log(TAG, "pushSettingData bug driverInfo is null");
            return;
        }
        final  Request.Builder builder = buildRequest(driverInfo);
        // A null settingData means the upload uses whatever the store holds for this driver, or
        // its defaults.
        if (settingData == null) {
            builder.confInfo(buildConfInfoFor(driverInfo.getDriverId(), store));
        } else {
            builder.confInfo(buildConfInfo(settingData));
            new StringBuilder().append("  code is ").append(settingData.confVersion);
        }

        HttpRpcRequest.Builder requestBuilder = new HttpRpcRequest.Builder();
        // Same protobuf Request format as the fetch, but posted to the push URL.
        requestBuilder.setUrl(SettingUrls.PUSH_SETTING)
                .setMethod(HttpMethod.POST,
                        RequestBody2.newInstance(MediaTypes.PROTOBUF, builder.build().toByteArray()));

        HttpRpcClient.Builder clientBuilder =
                CertEncryptionToggle.applyCertificateEncryption(rpcService.newBuilder());
        clientBuilder.addInterceptor(new UrlRpcInterceptorV2());

        clientBuilder.build().newRpc(requestBuilder.build())
                .enqueue(new HttpRpc.Callback() {
                    @Override
                    public void onSuccess(HttpRpcResponse response) {
                        SettingLog.log(TAG, "pushSettingData onSuccess");
                        try {
                            ByteArrayDeserializer deserializer = new ByteArrayDeserializer();
                            byte[] responseBody = deserializer.deserialize(response.getEntity().getContent());
                            if (responseBody != null) {
                                Wire wire = new Wire();
                                Response resp = wire.parseFrom(responseBody, Response.class);
                                if (resp != null) {
                                    // On success, the version the server assigned is recorded so
                                    // later fetches compare against it.
                                    if (resp.errCode == null || resp.errCode == 0) {
                                        SettingLog.log(TAG, "pushSettingData  onSuccess push version code is " + resp.confVersion);
                                        // The store is updated first, then the in-memory cached
                                        // copy is given the server version and flagged uploaded.
                                        // If getSettingData returns null here, only the store is
                                        // updated.
                                        store.saveConfVersion(driverInfo.getDriverId(), resp.confVersion);

                                        // 刷新缓存的version
                                        MapSettingData cached = getSettingDataOf(SettingModel.this);
                                        if (cached != null) {
                                            cached.updateConfVersion(resp.confVersion, true);
                                        }

                                    } else {
                                        SettingLog.log(TAG, "pushSettingData response.errCode " + resp.errCode);
                                        // Only the specific code 10003 triggers a fresh fetch,
                                        // with no callback; any other error code is just logged.
                                        if (resp.errCode == 10003) {
                                            requestSetting(store, driverInfo);
                                        }
                                    }
                                }
                            }
                        } catch (IOException e) {
                            SettingLog.log(TAG, "pushSettingData IOException = " + e);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpRpcRequest request, IOException e) {
                        SettingLog.log(TAG, "onFailure e = " + e);
                        // Only transport failures are reported, under "pushSetting". Parse errors
                        // in onSuccess are logged but not reported.
                        VersionUtil.reportError("pushSetting", 1);
                    }
                });
    }
    public static MapSettingData getSettingDataOf(SettingModel settingModel) {
        return settingModel.getSettingData();
    }
    /**
     * The single read point for cached settings: the multiSetting flag picks the per-id slot or
     * the shared one, matching the slot that writeSettingToStore writes.
     */
    public final MapSettingData getSettingData() {
        if (multiSetting) {
            return MapSettingManager.getInstance(context).withSettingId(settingId).getSettingData();
        }
        return MapSettingManager.getInstance(context).getSettingData();
    }


    /**
     * Does nothing if either argument is null. Otherwise it stamps the current time and copies
     * each field, passing the int and string modes through the converters below.
     */
    public final void fillConfInfo(MapSettingData orgInfo, ConfInfo.Builder info) {
        if (info != null && orgInfo != null) {
            info.timestamp(System.currentTimeMillis())
                    .naviType(toNaviType(orgInfo.naviType))
                    .autoNavi(orgInfo.autoNav)
                    .tripAutoNavi(orgInfo.tripAutoNav)
                    .nightmode(toNightMode(orgInfo.nightMode))
                    .viewMode(toViewMode(orgInfo.viewModel))
                    .traffic(orgInfo.traffic)
                    .dstGuideLine(orgInfo.dstGuideLine)
                    .broadcast(orgInfo.broadCast)
                    .lightColumn(orgInfo.lightColumn)
                    .mjoNavi(orgInfo.mjoNavi)
                    .voiceAssist(orgInfo.voiceAssist)
                    .exploreWay(orgInfo.exploreWay)
                    .pathPreference(orgInfo.pathPreference)
                    .audioFocusStyle(toMusicControl(orgInfo.audioFocusStyle))
                    .playTtsWhenCall(orgInfo.isPlayTtsWhenCall)
                    .recordLocation(orgInfo.recordLocation);
        }
    }
    /**
     * For example, 2 gives DayOnly and 3 gives NightOnly, while 1, 0 and any unknown value fall
     * back to Auto.
     */
    public final NightMode toNightMode(int value) {
        switch (value) {
            case 1 :
                return NightMode.Auto;
            case 2 :
                return NightMode.DayOnly;
            case 3 :
                return NightMode.NightOnly;
            default:
                return NightMode.Auto;
        }
    }
    /**
     * For example, 1 gives Pause, while 0 and any other value give TurnDown.
     */
    public final MusicControl toMusicControl(int value) {
        switch (value) {
            case 0 :
                return MusicControl.TurnDown;
            case 1 :
                return MusicControl.Pause;
            default:
                return MusicControl.TurnDown;
        }
    }
    /**
     * For example, 2 gives North, while 1 and any other value give FollowCar.
     */
    public final ViewMode toViewMode(int value) {
        switch (value) {
            case 1 :
                return ViewMode.FollowCar;
            case 2 :
                return ViewMode.North;
            default:
                return ViewMode.FollowCar;
        }
    }
    /**
     * Maps known package-name strings, plus "local" for the built-in map, to NaviType, and any
     * other string to Unknown. pkgName must not be null, because a switch on a String throws
     * NullPointerException for null.
     */
    public final NaviType toNaviType(String pkgName) {
        switch (pkgName) {
            case "com.baidu.BaiduMap" :
                return NaviType.BaiduMap;
            case "com.baidu.navi" :
                return NaviType.BaiduNavi;
            case "com.autonavi.minimap" :
                return NaviType.GaodeMap;
            case "com.autonavi.xmgd.navigator" :
                return NaviType.GaodeNavi;
            case "local" :
                return NaviType.NativeMap;
            case "" :
                return NaviType.Unknown;
            default:
                return NaviType.Unknown;
        }
    }
}
