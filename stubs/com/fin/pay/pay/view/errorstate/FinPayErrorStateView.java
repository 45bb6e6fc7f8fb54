// Stand-in for the payment SDK's error view: a message with retry and cancel buttons that call its listener.
package com.fin.pay.pay.view.errorstate;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FinPayErrorStateView extends LinearLayout {
    private final TextView message;
    private final Button retry;
    private final Button cancel;

    public FinPayErrorStateView(Context context) {
        this(context, null);
    }

    public FinPayErrorStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        message = new TextView(context);
        retry = new Button(context);
        retry.setText("重试");
        cancel = new Button(context);
        cancel.setText("取消");
        addView(message);
        addView(retry);
        addView(cancel);
    }

    public void show(String text, final ErrorStateListener listener) {
        message.setText(text);
        retry.setOnClickListener(v -> listener.onRetry());
        cancel.setOnClickListener(v -> listener.onCancel());
        cancel.setVisibility(VISIBLE);
    }

    public void show(String text, final RetryListener listener) {
        message.setText(text);
        retry.setOnClickListener(v -> listener.onRetry());
        cancel.setVisibility(GONE);
    }

    /** How the error is shown; the default look is used. */
    public static class ErrorStateConfig {
    }

    public interface ErrorStateListener {
        void onRetry();

        void onCancel();
    }

    public interface RetryListener {
        void onRetry();
    }
}
