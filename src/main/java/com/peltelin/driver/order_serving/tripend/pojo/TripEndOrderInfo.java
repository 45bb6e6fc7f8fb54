/*
 * Per-order model filled by Gson from the trip-end response. It also serves as IM order info by
 * implementing ImOrderInfo. Most interface methods return parsed fields directly. Driver id,
 * driver name, app version and device id come from singleton providers at call time. The IM secret
 * key is released only when the IM control block enables it. The nested BanInfo converts its
 * parsed confirm payload into a two-button dialog on first request and caches it.
 */
package com.peltelin.driver.order_serving.tripend.pojo;

import com.didi.sdk.business.api.AppInfoProvider;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.DriverServiceProvider;
import com.didi.sdk.business.api.IMServiceProvider;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.carpool.model.PriceInfo;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;

import tags.OrderTag;

import java.util.List;

/**
 * Implementing ImOrderInfo lets any parsed order, including TripEndDetail, be handed to IM code
 * without building a separate object.
 */
public class TripEndOrderInfo implements IMServiceProvider.ImOrderInfo {

    @SerializedName("order_id")
    public String oid;
    @SerializedName("order_status")
    public int status;
    @SerializedName("pay_status")
    public int isPay;
    @SerializedName("passenger_nickname")
    public String nickname;
    @SerializedName("passenger_headpic")
    public String mPsgHeadUrl;
    @SerializedName("from")
    public String startPOIName;
    @SerializedName("to")
    public String endPOIName;
    @SerializedName("stopover_point_text")
    public String stopoverPointText;
    @SerializedName("area")
    public String area;
    @SerializedName("car_level")
    public String carLevel;
    @SerializedName("price_info")
    public PriceInfo priceInfo;
    @SerializedName("im_passenger_id")
    public long im_passenger_id;
    @SerializedName("im_key")
    public String imSecretKey;
    @SerializedName("im_driver_head_url")
    public String imDriverAvatarUrl;
    @SerializedName("im_product_id")
    public int mImProductId;
    @SerializedName("pay_status_txt")
    public String payTypeTxt;
    /**
     * Holds both the text shown before a ban and the confirm dialog used to carry it out.
     */
    @SerializedName("ban_info")
    public BanInfo banInfo;
    @SerializedName("im_control")
    public NOrderInfo.TripEndContactBtnControlInfo imControlInfo;
    @SerializedName("tag_list")
    public List<OrderTag> tagList;

    /**
     * isShow and hasBaned are kept as the raw integers from the response; nothing in this class
     * interprets them.
     */
    public static class BanInfo {
        @SerializedName("is_show")
        public int isShow;

        @SerializedName("not_ban_text")
        public String notBanText;

        @SerializedName("not_ban_button_text")
        public String notBanButtonText;

        @SerializedName("has_baned_title")
        public String hasBanedTitle;

        @SerializedName("has_baned")
        public int hasBaned;

        @SerializedName("confirm")
        public BanInfoDialog confirm;

        @Expose
        public String remark;

        /**
         * Cache for getDialogInfo. It has no serialized name, so it is filled only by
         * getDialogInfo or by code that sets it directly.
         */
        @Expose
        public DialogServiceProvider.DialogInfo dialogInfo;

        /**
         * Lazily builds the confirm dialog from {@link #confirm}; returns null when there is none.
         */
        public DialogServiceProvider.DialogInfo getDialogInfo() {
            // After the first successful build the same instance is returned, so later changes to
            // confirm are not reflected.
            if (dialogInfo != null) {
                return dialogInfo;
            }

            // When confirm is null, dialogInfo stays null and each later call tries the build
            // again.
            if (confirm != null) {
                // The left-button text (cancel) becomes the first button, not highlighted. The
                // right-button text (confrim) becomes the second button, highlighted.
                dialogInfo = new DialogServiceProvider.DialogInfo.Builder()
                        .setTitle(confirm.title)
                        .setContent(confirm.content)
                        .setDialogType(1)
                        .addButton(
                                new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                                        .setClickType(2)
                                        .setHighlight(false)
                                        .setText(confirm.cancel)
                                        .build())
                        .addButton(
                                new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                                        .setClickType(1)
                                        .setHighlight(true)
                                        .setText(confirm.confrim)
                                        .build())
                        .build();
            }

            return dialogInfo;
        }
    }

    /**
     * Maps the confirm JSON: sub_title fills content, button_left fills cancel and button_right
     * fills confrim, which getDialogInfo then uses as dialog content and button texts.
     */
    public class BanInfoDialog {
        @SerializedName("title")
        public String title;

        @SerializedName("sub_title")
        public String content;

        @SerializedName("button_left")
        public String cancel;

        @SerializedName("button_right")
        public String confrim;
    }


    @Override
    public String cityId() {
        // The IM city id is the raw area string from the order.
        return area;
    }


    @Override
    public String secretKey() {
        // The parsed key is withheld unless im_control is present and reports IM enabled, so a
        // missing control block disables IM for this order even when im_key was sent.
        if (imControlInfo != null && imControlInfo.isImEnabled()) {
            return this.imSecretKey;
        }
        return null;
    }

    @Override
    public long passengerImId() {
        return im_passenger_id;
    }

    @Override
    public String appVersion() {
        // Read from the app provider on each call rather than from the response, so every order
        // reports the same value.
        return AppInfoProvider.getInstance().getAppVersion();
    }

    @Override
    public String deviceId() {
        return AppInfoProvider.getInstance().getDeviceId();
    }

    @Override
    public long driverId() {
        // The driver's identity comes from the logged-in driver provider, not from the order data.
        return DriverServiceProvider.getInstance().getId();
    }

    @Override
    public String driverName() {
        return DriverServiceProvider.getInstance().getName();
    }


    @Override
    public int textBackgroundRes() {
        // A fixed drawable, the same for every order.
        return R.drawable.hh_main_im_text_bg;
    }

    @Override
    public int productId() {
        return this.mImProductId;
    }

    @Override
    public int sourceType() {
        return 0;
    }


    @Override
    public String driverAvatarUrl() {
        return imDriverAvatarUrl;
    }

    @Override
    public int orderStatus() {
        return this.status;
    }

    @Override
    public String orderId() {
        return this.oid;
    }

    @Override
    public String passengerAvatarUrl() {
        return this.mPsgHeadUrl;
    }

    @Override
    public String carLevel() {
        return this.carLevel;
    }

    @Override
    public String passengerNickname() {
        return this.nickname;
    }


}
