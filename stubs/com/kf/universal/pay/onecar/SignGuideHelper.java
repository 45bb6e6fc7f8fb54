// Stand-in for the pay SDK's password-free agreement: shows the offer's bubble; signing is a payment service and answers "not signed".
package com.kf.universal.pay.onecar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kf.universal.pay.sdk.method.model.SignGuideModel;

import kotlin.Unit;

public class SignGuideHelper {
    public static final SignGuideHelper INSTANCE = new SignGuideHelper();
    public static final SignGuideHelper Companion = INSTANCE;

    /** Puts the offer's bubble into the container, under the row it is for. */
    public void showGuideBubble(Context context, ViewGroup container, SignGuideModel model, View anchor,
                                View bubble, boolean isQueryOrder) {
        if (bubble instanceof TextView && model != null) {
            ((TextView) bubble).setText(model.getGuideText());
        }
        if (bubble.getParent() == null) {
            container.addView(bubble);
        }
        if (anchor != null) {
            bubble.setY(anchor.getBottom());
        }
    }

    /** Signing is not available here: the callback hears false. */
    public void signGuide(Context context, SignGuideModel model, functions.Function1<Boolean, Unit> callback) {
        callback.invoke(false);
    }

    /** Signing is not available here: the callback hears false. */
    public void showSignGuide(Context context, SignGuideModel model, kotlin.jvm.functions.Function1<Boolean, Unit> callback) {
        callback.invoke(false);
    }
}
