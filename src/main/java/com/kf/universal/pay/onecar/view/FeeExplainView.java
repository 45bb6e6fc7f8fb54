/*
 * Shows a fee question above its answer in a vertical layout. bindModel sets both texts and makes
 * the whole view clickable, handing the model's URL to the given callback.
 */
package com.kf.universal.pay.onecar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kf.universal.pay.onecar.bean.FeeExplainModel;

import functions.Function1;
import kotlin.Unit;

/**
 * A bill's price question and answer; a tap hands the explanation page's URL to the listener.
 */
public class FeeExplainView extends LinearLayout {
    public final TextView questionView;
    public final TextView answerView;

    public FeeExplainView(Context context) {
        this(context, null);
    }

    public FeeExplainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        questionView = new TextView(context);
        answerView = new TextView(context);
        addView(questionView);
        addView(answerView);
    }

    public void bindModel(final FeeExplainModel model, final Function1<String, Unit> onClick) {
        questionView.setText(model.question);
        answerView.setText(model.answer);
        // Each bind replaces the previous click listener, and the model is captured here, so a tap
        // reports the URL of the last bound model even when that URL is null or empty.
        setOnClickListener(v -> onClick.invoke(model.url));
    }
}
