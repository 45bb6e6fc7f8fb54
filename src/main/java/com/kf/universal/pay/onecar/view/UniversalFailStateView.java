/*
 * Shows an error message above an optional button, and showError simply forwards to setupView. A
 * null error clears the text and hides the button.
 */
package com.kf.universal.pay.onecar.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kf.universal.pay.biz.model.ErrorMessage;

/**
 * The pay page's error: its text, and its confirm button when it has one.
 */
public class UniversalFailStateView extends LinearLayout {
    public final TextView messageView;
    public final TextView buttonView;

    public UniversalFailStateView(Context context) {
        this(context, null);
    }

    public UniversalFailStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        messageView = new TextView(context);
        buttonView = new TextView(context);
        addView(messageView);
        addView(buttonView);
    }

    public void setupView(ErrorMessage error) {
        messageView.setText(error == null ? null : error.message);
        ErrorMessage.ErrorButton button = error == null ? null : error.confirmBtn;
        // The button shows only when the error has a confirm button with non-empty text. Otherwise
        // it is hidden, and any text and listener from an earlier error stay on it unseen.
        if (button == null || TextUtils.isEmpty(button.text)) {
            buttonView.setVisibility(GONE);
            return;
        }
        buttonView.setVisibility(VISIBLE);
        buttonView.setText(button.text);
        buttonView.setOnClickListener(button.listener);
    }

    public void showError(ErrorMessage error, int theme) {
        setupView(error);
    }
}
