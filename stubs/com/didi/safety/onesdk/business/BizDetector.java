// Stand-in for the identity-check SDK's detection business: the card (capture step) being detected and where its result goes.
package com.didi.safety.onesdk.business;

import com.didi.safety.onesdk.business.model.GuideResponseResult;

import org.json.JSONObject;

import result.ErrorCode;

public class BizDetector {
    public interface ResultListener {
        void onResult(ErrorCode errorCode, JSONObject extra);
    }

    private final GuideResponseResult.Card card;
    private final ResultListener listener;

    public BizDetector(GuideResponseResult.Card card, ResultListener listener) {
        this.card = card;
        this.listener = listener;
    }

    /** The card being detected: its layout (vertical or not) and its switches. */
    public GuideResponseResult.Card getRequestParam() {
        return card;
    }

    public void onDetectResult(ErrorCode errorCode, JSONObject extra) {
        if (listener != null) {
            listener.onResult(errorCode, extra);
        }
    }
}
