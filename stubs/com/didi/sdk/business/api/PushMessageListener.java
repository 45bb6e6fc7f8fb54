// Stand-in for the business SDK's push-message contract: the app registers the listener that turns pushed and API-made messages into home messages (META-INF/services).
package com.didi.sdk.business.api;

public interface PushMessageListener {

    static PushMessageListener getInstance() {
        return BusinessApi.load(PushMessageListener.class);
    }

    void onPushMessage(Object pushMsg);

    void addHomeMessage(String msgId, int msgType, int msgSubType, String title, String content, String source,
                        String btnText, String btnUrl, boolean isNativeBtnUrl);

    void dismissHomeMessage(String msgId, int msgType, int msgSubType, String targetMsgId);
}
