/*
 * Immutable holder of a price explanation; because it is Serializable, it can be put into an
 * Intent or Bundle.
 */
package com.kf.universal.pay.onecar.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * The question and answer that explain a bill's price, with the page that tells more.
 */
public class FeeExplainModel implements Serializable {
    public final String url;
    public final String question;
    public final String answer;
    public final int scene;

    public FeeExplainModel(String url, String question, String answer, int scene) {
        this.url = url;
        this.question = question;
        this.answer = answer;
        this.scene = scene;
    }

    /** Nothing to explain: no question and no answer. */
    public boolean isEmpty() {
        // TextUtils.isEmpty treats null and "" alike, so a model that has only a url still counts
        // as empty.
        return TextUtils.isEmpty(question) && TextUtils.isEmpty(answer);
    }
}
