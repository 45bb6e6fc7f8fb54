// Stand-in for the business SDK's IM contracts: what an order exposes to the in-app chat.
package com.didi.sdk.business.api;

public interface IMServiceProvider {

    /** Anything with a chat session id. */
    interface ImInfo {
        String getImId();
    }

    interface ImOrder extends ImInfo {
    }

    interface OrderInfo extends ImInfo {
    }

    interface ServiceOrder {
        String getOrderId();
    }

    /** The order data a chat page needs. */
    interface ImOrderInfo {
        String cityId();

        String secretKey();

        long passengerImId();

        String appVersion();

        String deviceId();

        long driverId();

        String driverName();

        int textBackgroundRes();

        int productId();

        int sourceType();

        String driverAvatarUrl();

        int orderStatus();

        String orderId();

        String passengerAvatarUrl();

        String carLevel();

        String passengerNickname();
    }

    /** How the contact (call/chat) button of a passenger card is shown. */
    class ContactBtnControlInfo {
    }
}
