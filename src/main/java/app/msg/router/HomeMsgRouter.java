/*
 * Routes a tap on a home message to a screen or action. dispatchByType takes a URL and a portal
 * code from the message's action button, bottom area or portal URL. A non-empty URL opens through
 * UriRouter for the person-center code, or as an in-app web page otherwise. An empty URL goes to
 * dispatchPortal, which switches on the code. Every method is static and keeps no state, reading
 * only the message and global singletons.
 */
package app.msg.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.didi.sdk.business.api.AppEnvironment;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.HomePageNameResolver;
import com.didi.sdk.business.api.NavParams;
import com.didi.sdk.business.api.PageJumper;
import com.didi.sdk.business.api.TimeSource;
import com.didi.sdk.business.api.UriRouter;
import com.didi.sdk.business.api.UserInfoService;
import com.didi.sdk.business.core.msg.R;
import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.business.core.msg.msgbox.MsgBoxActivity;
import com.didi.sdk.tools.utils.TextUtil;
import com.didichuxing.foundation.util.EncodeUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import portal.PortalActions;

import route.RouteCenter;

import setting.api.SettingServiceImpl;

/**
 * 导航枢纽模块
 */
public final class HomeMsgRouter {

    /** 行程订单 */
    public static final int travelOrder = 99;

    /**
     * entityTypeAlt and entityTypeCode share 1001; dispatchPortal matches on entityTypeCode.
     */
    public static final int entityTypeAlt = 1001;

    public static final int entityTypeCode = 1001;
    /** 个人信息 */
    public static final int personInfo = 11;
    /** 消息盒子 */
    public static final int portalEight = 8;

    public static final int portalSeven = 7;

    public static final String typeKey = "type";

    public static final int portalFourteen = 14;

    public static final String orderIdKey = "oid";

    public static final int portalNine = 9;

    public static final int portalFifteen = 15;

    public static final int webUrl = 16;

    public static final int personCenter = 18;

    public static final int portalZero = 0;

    public static final int portalOne = 1;

    public static final int portalOneAlt = 1;

    public static final int portalTwo = 2;

    public static final int portalThree = 3;

    public static final int portalFour = 4;

    public static final int portalFive = 5;

    public static final int portalSix = 6;

    public static final int portalTen = 10;

    public static final int portalThirteen = 13;

    /**
     * These type codes select which message field dispatchByType reads and are numbered apart from
     * the portal codes, so sharing 1 with portalOne is no conflict.
     */
    public static final int typeActionButton = 1;

    public static final int typeBottom = 2;

    public static final int typePortalUrl = 3;

    /**
     * A null context is ignored; otherwise opens a dialog carrying the current session id and the
     * localized modify-person-info text.
     */
    public static void openPersonInfo(Context context) {
        if (context == null) {
            return;
        }
        HomePageNameResolver.getInstance()
                .openDialog(context,
                        TimeSource.getInstance().getSession().getId(),
                        context.getString(R.string.hh_msg_modify_person_info));
    }

    public static void openMsgBox(Context context, String msgEntityWrapperIdx) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MsgBoxActivity.class);//打开消息盒子列表
        intent.putExtra("idx", msgEntityWrapperIdx);
        context.startActivity(intent);

    }

    /**
     * Blank URLs are dropped, and entity must be non-null because both branches read its title.
     * Code 16 (webUrl) adds a query of t= plus the encoded, upper-cased phone when a phone is
     * known, and sets no title-bar option. Any other code sets no query and lets
     * shouldShowTitleBar decide the title bar.
     */
    public static void openPortalUrl(String url, int portalType, HomeMsg entity) {
        if (TextUtil.isBlank(url)) {
            return;
        }

        if (webUrl != portalType) {
            HomePageNameResolver.getInstance().openUrl(AppEnvironment.getInstance().getAppContext(), url,
                    new NavParams.Options.Builder().setTitle(entity.mTitle)
                            .setTitleBarVisible(shouldShowTitleBar(entity)).build());
        } else {
            String phone = UserInfoService.getInstance().getPhone();
            HomePageNameResolver.getInstance().openUrl(AppEnvironment.getInstance().getAppContext(), url,
                    new NavParams.Options.Builder().setTitle(entity.mTitle)
                            .setQuery(!TextUtils.isEmpty(phone) ? "t=" + EncodeUtil.encode(phone).toUpperCase() : null).build());
        }
    }

    /**
     * 将消息的扩展字段交给 {@link PageJumper} 处理
     */
    public static void forwardExtend(final HomeMsg entity) {
        PageJumper.getInstance().jump(entity.mExtendValue);
    }

    /**
     * Opens the order detail with the request id and a true flag only for a non-blank order id;
     * otherwise does nothing.
     */
    public static void forwardTravelOrder(Context c, String orderId, String requestId, int status) {
        if (!TextUtil.isBlank(orderId)) {
            RouteCenter.getInstance().getOrderRouter().openOrderDetail(
                    orderId,
                    requestId,
                    true,
                    null
            );
        }
    }

    /**
     * Parses the extend value as ExtendPayload JSON and forwards order id, travel id and jump
     * type; a null or invalid payload, or any parse or routing exception, ends the call silently.
     */
    public static void handleOrderMsg(Context c, HomeMsg entity) {
        try {
            HomeMsg.ExtendPayload payload = new Gson().fromJson(entity.mExtendValue, HomeMsg.ExtendPayload.class);
            if (payload == null || !payload.isValid()) {
                return;
            }
            forwardTravelOrder(c, payload.orderId, payload.travelId, payload.jumpType);
        } catch (Exception e) {
        }
    }

    /**
     * A null message or context returns at once. Only codes 7, 8, 11, 15, 16, 99 and 1001 have an
     * effect; others such as 0 or 18 do nothing.
     */
    public static void dispatchPortal(Context c, int portalType, HomeMsg entity) {
        if (entity == null || c == null) {
            return;
        }

        switch (portalType) {
            case portalSeven:
                SettingServiceImpl.getInstance().shutdown(c);
                break;
            case portalEight:
                openMsgBox(c, entity.mMsgId);//打开消息盒子
                break;

            case personInfo:
                openPersonInfo(c);
                break;

            case travelOrder://处理行程订单类型数据
                handleOrderMsg(c, entity);
                break;

            case portalFifteen:
                PortalActions.getInstance().openTab();
                break;


            case entityTypeCode:
                forwardExtend(entity);
                break;
            case webUrl:
                // Uses the message's own portal URL, so openPortalUrl returns early if it is
                // blank.
                openPortalUrl(entity.mPortalUrl, portalType, entity);
                break;
        }
    }

    /**
     * portalType starts as the message's own code, but the button and bottom cases replace it with
     * that element's code, or 0 when the element is null. Example: type 2 with a bottom of code 18
     * and URL u opens u through UriRouter. The same bottom with a blank URL sends 18 to
     * dispatchPortal, which ignores it. An unknown type leaves url empty and dispatches the
     * message's own code.
     */
    public static void dispatchByType(Context c, HomeMsg entity, int type) {
        if (entity == null) {
            return;
        }
        int portalType = entity.mPortalType;
        String url = "";

        switch (type) {
            case typeActionButton:
                if (entity.mActionButton != null && !TextUtil.isBlank(entity.mActionButton.mUrl)) {
                    url = entity.mActionButton.mUrl;
                }
                portalType = entity.mActionButton != null ? entity.mActionButton.mType : 0;
                break;
            case typeBottom:
                if (entity.mBottom != null && !TextUtil.isBlank(entity.mBottom.mUrl)) {
                    url = entity.mBottom.mUrl;
                }
                portalType = entity.mBottom != null ? entity.mBottom.mType : 0;
                break;
            case typePortalUrl:
                url = entity.mPortalUrl;
                break;
        }

        if (!TextUtils.isEmpty(url)) {
            if (portalType == personCenter) {
                UriRouter.getInstance().open(Uri.parse(url));
            } else {
                openPortalUrl(url, portalType, entity);
            }
        } else {
            dispatchPortal(c, portalType, entity);
        }
    }

    /**
     * Returns false only when the extend value is a JSON object whose showTitleBar reads as 0, and
     * a value such as 1 gives true. A missing key, non-object JSON or null extend value throws
     * inside the try, is logged, and also yields true.
     */
    public static boolean shouldShowTitleBar(HomeMsg entity) {
        boolean landscape = false;
        try {
            int landsNum = new JsonParser().parse(entity.mExtendValue).getAsJsonObject().get("showTitleBar").getAsInt();
            landscape = landsNum == 0;
        } catch (Throwable e) {
            AppLogger.getLogger().error("Failed to isShowH5TitleBar");
        }
        return !landscape;
    }
}
