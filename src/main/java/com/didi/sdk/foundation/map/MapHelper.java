/*
 * Connects the driver app to the map and navigation SDKs. init sets the route source type,
 * installs permission-description texts and adds a login listener; on login that listener pushes
 * uid, phone and ticket into the map settings SDK, and on logout it clears the session.
 * setOneKeyReportListener gives the map router a report callback that reads the current order,
 * stores a key for the activity in currentReportKey, and clears the callback on ON_DESTROY only if
 * that key still matches. Each arrival broadcast goes out at most once until resetArrivalState
 * clears the two MapPreferences flags. refreshMapEnvParams copies order data into a
 * MapRouter.Builder and sends outgoing traffic bytes over the push connection, and incoming map
 * push data is re-broadcast as an intent.
 */
package com.didi.sdk.foundation.map;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import annotations.Registration;

import com.didi.commoninterfacelib.permission.PermissionDescriptionProvider;
import com.didi.commoninterfacelib.permission.PermissionManager;
import com.didi.map.setting.sdk.MapSettingSdk;
import com.didi.nav.driving.sdk.params.DrivingSdkParams;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.sdk.business.api.AppContextProvider;
import com.didi.sdk.business.api.AppInfo;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.ConfigCenter2;
import com.didi.sdk.business.api.DeviceInfo;
import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.api.LoginManager;
import com.didi.sdk.business.api.MapConfig;
import com.didi.sdk.business.api.SessionManager;
import com.didi.sdk.business.api.UserInfo;
import com.didi.sdk.foundation.protobuf.DispatchMessageType;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.foundation.protobuf.SourceType;
import com.didi.sdk.foundation.push.didi.listener.MapDiPushListener;
import com.didi.sdk.foundation.push.didi.listener.base.DiPushListener;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.didi.sdk.keyreport.history.ReportHistoryParameter;
import com.didi.sdk.keyreport.reportparameter.input.FixInfo;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tpush.protobuf.BinaryMsg;
import com.didichuxing.map.maprouter.sdk.base.BaseOnOnekeyReportListener;
import com.didichuxing.map.maprouter.sdk.base.MapRouter;
import com.didichuxing.map.maprouter.sdk.base.MapRouterParam;
import com.didichuxing.map.maprouter.sdk.base.MapRouterSdk;
import com.squareup.wire.Wire;

import debug.DebugSwitch;

import dns.DnsRecord;

import manager.OrderManager;

import okio.ByteString;

import order.Order;

import org.jetbrains.annotations.NotNull;

import og.PushManager;

import report.order.ReportHistoryHelper;

import jalrira.SourceTypeManager;

import transport.SendCallback;

/**
 * 地图配置相关
 * 申请权限时显示描述消息
 * 处理地图相关push消息
 * 地图广播帮助类
 */
public class MapHelper {


    /**
     * Every log line this class writes starts with this prefix, so its entries can be filtered
     * together.
     */
    public static final String logPrefix = "MapHelper -> ";
    /**
     * Broadcast action strings; receivers only react when they register for exactly these values.
     */
    public static final String actionShowMapBubble = "action_show_map_bubble";
    public static final String actionArrivalStartPosition = "action_arrival_start_position_before_200";

    public static final String actionArrivalDestination = "action_arrival_destination_before_200";
    /**
     * Extra keys written by putBubbleExtras and read back by getBubbleMsg and getBubbleUrl, so all
     * three must use the same keys.
     */
    public static final String bubbleMsgKey = "bubble_msg";
    public static final String bubbleUrlKey = "bubble_url";

    // 当前activity的类名+hashCode, 用于判断是否remove当前的地图一键反馈listener
    public static String currentReportKey;

    /**
     * Sets the driver source type first, then installs the permission texts and the login
     * listener. It turns on debug mode only for debuggable builds and starts the driving SDK with
     * the app key.
     */
    public static void init(@NonNull MapConfig config) {
        SourceTypeManager.setDriverSourceType(toDriverSourceType(config.getSourceType()));
        setPermissionDescriptions(config.getContext());
        UserInfo.getInstance().addLoginStateListener(loginStateListener);
        DebugSwitch.setEnabled(AppInfo.getInstance().isDebuggable());
        DrivingSdkParams.init(config.getContext(), AppInfo.getInstance().getAppKey());
    }

    /**
     * Maps each of the five known SourceType values to the route request enum value of the same
     * name. Any other value, including null, falls through to SourceTypeHonghu. For example,
     * SourceTypeHxz gives SourceTypeHxz, and an unlisted type gives SourceTypeHonghu.
     */
    public static DriverRouteParamReq.DriverSourceType toDriverSourceType(SourceType sourceType) {
        DriverRouteParamReq.DriverSourceType type;
        if (sourceType == SourceType.SourceTypeDefault) {
            type = DriverRouteParamReq.DriverSourceType.SourceTypeDefault;
        } else if (sourceType == SourceType.SourceTypeHxz) {
            type = DriverRouteParamReq.DriverSourceType.SourceTypeHxz;
        } else if (sourceType == SourceType.SourceTypeHonghu) {
            type = DriverRouteParamReq.DriverSourceType.SourceTypeHonghu;
        } else if (sourceType == SourceType.SourceTypeTripcloud) {
            type = DriverRouteParamReq.DriverSourceType.SourceTypeTripcloud;
        } else if (sourceType == SourceType.SouceTypeKeQi) {
            type = DriverRouteParamReq.DriverSourceType.SouceTypeKeQi;
        } else {
            // 默认按红狐发启动
            type = DriverRouteParamReq.DriverSourceType.SourceTypeHonghu;
        }
        return type;
    }

    /**
     * Replaces whatever report callback the map router holds with one bound to this activity. The
     * stored key lets removeOneKeyReportListener tell whether a later destroy belongs to the
     * activity that registered last.
     */
    public static void setOneKeyReportListener(final Activity activity) {
        // Class name followed by hash code, e.g. class com.a.MainActivity with hashCode 12345
        // gives "com.a.MainActivity12345".
        currentReportKey = activity.getClass().getName() + activity.hashCode();

        activity.getApplicationContext();
        // Each getter reads the current order when it is called, not when the callback is
        // registered, so it always reflects the active order. With no order, the string getters
        // return "" and getOrderType returns 0.
        BaseOnOnekeyReportListener reportListener = new BaseOnOnekeyReportListener() {
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public String getOrderID() {
                IMServiceProvider.ServiceOrder serviceOrder = OrderManager.getInstance().getOrderHolder().getOrder();
                return serviceOrder == null ? "" : serviceOrder.getOrderId();
            }

            @Override
            public int getOrderType() {
                Order order = OrderManager.getInstance()
                        .getOrderHolder().getOrder();
                return order == null ? 0 : order.getProductType();
            }

            @Override
            public String getTravelID() {
                Order order = OrderManager.getInstance()
                        .getOrderHolder().getOrder();
                return order == null ? "" : order.getTravelId();
            }


            @Override
            public FixInfo getFixInfo() {
                AppLogger.l().info(logPrefix + "BaseOnOnekeyReportListener -> getFixInfo");
                // Uses the default product type when there is no order; otherwise the order's
                // business type becomes the product type.
                int productId = ProductConfig.ProductInfo.DEFAULT_PRODUCT_TYPE;
                Order order = OrderManager.getInstance().getOrderHolder().getOrder();
                if (order != null) {
                    productId = order.getBusinessType();
                }
                // Fills in the device, user, app version and city fields from their singletons.
                // The literal source, platform, channel and key code values are passed through
                // unchanged.
                return new FixInfo.FixInfoBuilder().setAppVersion(AppInfo.getInstance().getVersionName())
                        .setSource("-1").setDeviceId(DeviceInfo.getInstance().getDeviceId())
                        .setDriverId(UserInfo.getInstance().getDriverId()).setPhone(UserInfo.getInstance().getPhone())
                        .setUid(UserInfo.getInstance().getUid()).setPlatform("1").setChannel("2")
                        .setProductType(String.valueOf(productId)).setCityId(ConfigCenter2.getInstance().getCityId())
                        .setKeyCode("YOUR_KEY_CODE")
                        .build();
            }

            @Override
            public String getStartPoiName() {
                Order order = OrderManager.getInstance()
                        .getOrderHolder().getOrder();
                return order == null ? "" : order.getStartPoi().name;
            }

            @Override
            public String getDestinationName() {
                Order order = OrderManager.getInstance()
                        .getOrderHolder().getOrder();
                return order == null ? "" : order.getDestination().name;
            }

            @Override
            public String getCityId() {
                return ConfigCenter2.getInstance().getCityId();
            }

        };
        AppLogger.l().info(logPrefix + "setOneKeyReportListener: " + reportListener);
        // Registers the callback before observing the lifecycle, so the destroy hook clears this
        // exact callback.
        MapRouterSdk.setReportCallback(reportListener);
        observeActivityLifecycle(activity);
    }

    /**
     * Clears both once-only flags so the next trip can broadcast arrival at the start and at the
     * destination again.
     */
    public static void resetArrivalState() {
        MapPreferences.getInstance().setArriveFromStationPlay(false);
        MapPreferences.getInstance().setBroadcastTts(false);
    }

    /**
     * Sends the broadcast, then sets the flag, so further calls do nothing until resetArrivalState
     * runs.
     */
    public static void notifyArrivalStartPosition() {
        if (!MapPreferences.getInstance().isArriveFromStationPlay()) {
            BroadcastUtil.sendBroadcast(actionArrivalStartPosition);
            MapPreferences.getInstance().setArriveFromStationPlay(true);
        }
    }

    /**
     * Same once-only pattern as notifyArrivalStartPosition, but guarded by the broadcast-TTS flag.
     */
    public static void notifyArrivalDestination() {
        if (!MapPreferences.getInstance().isBroadcastTts()) {
            BroadcastUtil.sendBroadcast(actionArrivalDestination);
            MapPreferences.getInstance().setBroadcastTts(true);
        }
    }

    /**
     * Installs one global description provider whose texts are resolved from the given context
     * each time they are asked for. Permission names match case-insensitively, and coarse,
     * background and fine location all share one text. Any other permission returns its own name
     * as the description.
     */
    public static void setPermissionDescriptions(final Context context) {

        PermissionManager.getInstance().setDescriptionProvider(new PermissionDescriptionProvider() {
            @Override
            public String getPermissionDescription(String permission) {
                if (Manifest.permission.CAMERA.equalsIgnoreCase(permission)) {
                    return context.getString(R.string.driver_sdk_permission_description_camera);
                } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equalsIgnoreCase(permission)) {
                    return context.getString(R.string.driver_sdk_permission_description_readstore);
                } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equalsIgnoreCase(permission)) {
                    return context.getString(R.string.driver_sdk_permission_description_writestore);
                } else if (Manifest.permission.READ_SMS.equalsIgnoreCase(permission)) {
                    return context.getString(R.string.driver_sdk_permission_description_readsms);
                } else if (Manifest.permission.CALL_PHONE.equalsIgnoreCase(permission)) {
                    return context.getString(R.string.driver_sdk_permission_description_callphone);
                } else if (Manifest.permission.ACCESS_COARSE_LOCATION.equalsIgnoreCase(permission)
                        || Manifest.permission.ACCESS_BACKGROUND_LOCATION.equalsIgnoreCase(permission)) {
                    //获取粗略定位权限
                    return context.getString(R.string.driver_sdk_permission_description_location);
                } else if (Manifest.permission.ACCESS_FINE_LOCATION.equalsIgnoreCase(permission)) {
                    //获取精确定位权限
                    return context.getString(R.string.driver_sdk_permission_description_location);
                } else if (Manifest.permission.RECORD_AUDIO.equalsIgnoreCase(permission)) {
                    return context.getString(R.string.driver_sdk_permission_description_recording);
                } else if (Manifest.permission.READ_PHONE_STATE.equalsIgnoreCase(permission)) {
                    return context.getString(R.string.driver_sdk_permission_description_phonestate);
                } else if (Manifest.permission.READ_CONTACTS.equalsIgnoreCase(permission)) {
                    return context.getString(R.string.driver_sdk_permission_description_readcontact);
                }
                return permission;
            }

            @Override
            public String getConfirmText() {
                return context.getString(R.string.driver_sdk_permission_description_dialog_confirm);
            }

            @Override
            public String getCancelText() {
                return context.getString(R.string.driver_sdk_permission_description_dialog_cancel);
            }
        });
    }

    /**
     * Only a FragmentActivity gets automatic cleanup on destroy. For other activities, or null,
     * nothing is observed and the callback stays until it is replaced or removed by hand.
     */
    public static void observeActivityLifecycle(final Activity activity) {

        if (activity != null && activity instanceof FragmentActivity) {
            final FragmentActivity activity1 = (FragmentActivity) activity;
            activity1.getLifecycle().addObserver(new ActivityLifecycleObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    switch (event) {
                        case ON_DESTROY:
                            MapHelper.removeOneKeyReportListener(activity);
                            // Removes this observer after handling ON_DESTROY, so the cleanup runs
                            // once.
                            activity1.getLifecycle().removeObserver(this);
                            break;
                    }
                }
            });
        }
    }

    /**
     * Clears the router callback only if this activity registered the current one. Example: A
     * registers, then B registers, then A is destroyed; A's key differs from currentReportKey, so
     * B keeps its listener.
     */
    public static void removeOneKeyReportListener(final Activity activity) {
        String reportKey = activity.getClass().getName() + activity.hashCode();
        if (reportKey.equals(currentReportKey)) {
            AppLogger.l().d(logPrefix + "removeOneKeyReportListener.");
            MapRouterSdk.setReportCallback(null);
            currentReportKey = null;
        }
    }

    /**
     * A message that TextUtil treats as empty sends nothing. The url is attached as given, even if
     * it is empty.
     */
    public static void showMapBubble(String msg, String url) {
        if (!TextUtil.isEmpty(msg)) {
            BroadcastUtil.sendBroadcast(actionShowMapBubble, intent -> putBubbleExtras(msg, url, intent));
        }
    }

    /**
     * Writes both extras into the given intent and returns that same intent, so it can serve as
     * the broadcast's intent builder.
     */
    public static Intent putBubbleExtras(String msg, String url, Intent intent) {
        intent.putExtra(bubbleMsgKey, msg);
        intent.putExtra(bubbleUrlKey, url);
        return intent;
    }

    /**
     * 保存举报记录
     *
     * @param orderId 订单号
     */
    public static void addReportHistory(String orderId) {
        // Pairs the application context with the order id; ReportHistoryHelper performs the save.
        ReportHistoryParameter parameter = new ReportHistoryParameter(AppContextProvider.getInstance().getAppContext(), orderId);
        ReportHistoryHelper.save(parameter);
    }

    /**
     * Passes uid, product type, phone, ticket, the fixed value 101 and the app version in one
     * updateEnv call, then commits on the same SDK instance.
     */
    public static void updateMapEnv(@NonNull String uid, @NonNull String phone, @NonNull String ticket) {
        MapSettingSdk mapSettingSdk = MapSettingSdk.getInstance(AppContextProvider.getInstance().getAppContext());
        mapSettingSdk.updateEnv(uid
                , ProductConfig.PRODUCT_TYPE
                , phone
                , ticket
                , 101
                , AppInfo.getInstance().getVersionName());
        mapSettingSdk.commit();
    }

    /**
     * Updates only when phone, token and uid are all non-empty. The token is passed in the ticket
     * position of updateMapEnv.
     */
    public static void updateMapEnvIfLoggedIn() {
        UserInfo userInfo =UserInfo.getInstance();
        String phone = userInfo.getPhone();
        String token = userInfo.getToken();
        String uid = userInfo.getUid();
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(token) && !TextUtils.isEmpty(uid)) {
            updateMapEnv(uid, phone, token);
        }
    }

    /**
     * Copies order and user identity into the builder. If the builder or the order is null, it
     * logs and returns with the builder untouched.
     */
    public static void refreshMapEnvParams(@NonNull MapRouter.Builder builder, @Nullable Order order) {
        if (builder == null || order == null) {
            AppLogger.l().f(logPrefix + "refreshMapEnvParams: order or map is null");
            return;
        }
        // The travel id goes in as host, the user id as userId, the phone as alias and the login
        // ticket as ticket.
        DnsRecord dnsRecord = new DnsRecord();
        dnsRecord.host = order.getTravelId();
        dnsRecord.userId = UserInfo.getInstance().getId();
        dnsRecord.alias = UserInfo.getInstance().getPhone();
        dnsRecord.ticket = UserInfo.getInstance().getTicket();
        builder.setDnsRecord(dnsRecord);
        builder.setRouteId(order.getOrderId());
        builder.setTravelType(order.getBusinessType());
        int statusCode = order.getStatusCode();
        // 状态 2011 按 1 上报
        if (statusCode == 2011) {
            statusCode = 1;
        }
        builder.setStatusCode(statusCode);
        builder.setAppVersion(AppInfo.getInstance().getVersionName());
        // Sends only while the push connection is live. The raw bytes become the payload of a
        // BinaryMsg tagged as a traffic status request, and the encoded message is sent as a
        // no-response dispatch request. It returns true only after sendBytes is called; a
        // disconnected channel or any exception returns false.
        builder.setSendCallback(new SendCallback() {
            @Override
            public boolean send(long orderId, byte[] data) {
                if (PushManager.getInstance().isConnected()) {
                    try {
                        int type = DispatchMessageType.kDispatchMessageTypeMapTrafficStatusReq.getValue();
                        BinaryMsg.Builder builder = new BinaryMsg.Builder();
                        // Wraps the whole array from offset 0. A null array throws here, the
                        // exception is caught, and the method returns false.
                        builder.payload(ByteString.of(data, 0, data.length));
                        builder.type(type);
                        byte[] data2 = builder.build().toByteArray();
                        if (data2 != null) {
                            PushManager.getInstance().sendBytes(MsgType.kMsgTypeDispatchSvrNoRspReq.getValue(), data2);
                            return true;
                        }
                    } catch (Exception e) {
                    }
                }
                return false;
            }

        });

        // Sets route parameters only for orders whose route is not fixed; for fixed routes this
        // call sets no param.
        if (!order.isRouteFixed()) {
            MapRouterParam mapRouterParam = new MapRouterParam();
            mapRouterParam.setSubType(String.valueOf(order.getOrderSubType()));
            mapRouterParam.setRouteId(order.getOrderId());
            builder.setParam(mapRouterParam);
        }
        // Logs the order's raw status code, so a 2011 order shows 2011 here even though 1 was set
        // on the builder.
        AppLogger.l().f(logPrefix + "refreshMapEnvParams:" + order.getTravelId() + ", " + order.getOrderId() + ", " + order.getStatusCode());
    }

    /**
     * On login it calls updateMapEnv with the current uid, phone and ticket, without the empty
     * checks of updateMapEnvIfLoggedIn. On logout it only clears the session.
     */
    public static LoginManager.LoginStateListener loginStateListener = new LoginManager.LoginStateListener() {
        @Override
        public void onLoginStateChanged(boolean isLogin) {
            if (isLogin) {
                UserInfo userInfo = UserInfo.getInstance();
                updateMapEnv(userInfo.getUid(), userInfo.getPhone(), userInfo.getTicket());
            } else {
                SessionManager.getInstance().clearSession();
            }
        }
    };

    /**
     * Registered as a DiPushListener through the annotation. Each non-null payload is re-broadcast
     * under action_map_push_req with the bytes in the "data" extra; a null payload is dropped.
     */
    @Registration(DiPushListener.class)
    public static class MapPushDataListener extends MapDiPushListener {
        public static Intent putData(byte[] bytes, Intent intent) {
            intent.putExtra("data", bytes);
            return intent;
        }

        @Override
        public void onReceive(@NotNull Wire wire, byte[] bytes) throws Throwable {
            if (bytes != null) {
                BroadcastUtil.sendBroadcast("action_map_push_req", intent -> putData(bytes, intent));
            }
        }
    }

    /**
     * Reads the extra written by putBubbleExtras; getStringExtra gives null when the intent lacks
     * it.
     */
    public static String getBubbleMsg(Intent data) {
        return data.getStringExtra(bubbleMsgKey);
    }

    public static String getBubbleUrl(Intent data) {
        return data.getStringExtra(bubbleUrlKey);
    }

    /**
     * Named type for the anonymous observer in observeActivityLifecycle; it adds no methods to
     * LifecycleEventObserver.
     */
    public interface ActivityLifecycleObserver extends LifecycleEventObserver {

    }
}
