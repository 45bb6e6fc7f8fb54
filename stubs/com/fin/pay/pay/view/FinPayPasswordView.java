// Stand-in for the payment SDK's password view: a six-digit entry with close button, loading and error states.
package com.fin.pay.pay.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.fin.pay.pay.view.errorstate.FinPayErrorStateView;

import callback.PayDetailInfo;
import modesettings.PayView;

/**
 * Shows one of the input, spinner or error view at a time through show; the listener gets the
 * password once the entry reaches six characters, and both showError forms pass their listener to
 * the error view. The close image stays blank until setCloseDrawable is called.
 */
public class FinPayPasswordView extends LinearLayout implements PayView {
    public static final int PASSWORD_LENGTH = 6;

    public final ImageView close;
    public final EditText input;
    public final ProgressBar loading;
    public final FinPayErrorStateView errorView;
    public PayDetailInfo listener;

    public FinPayPasswordView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        close = new ImageView(context);
        close.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClose();
            }
        });
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == PASSWORD_LENGTH && listener != null) {
                    listener.onPasswordSubmit(s.toString());
                }
            }
        });
        loading = new ProgressBar(context);
        errorView = new FinPayErrorStateView(context);
        addView(close);
        addView(input);
        addView(loading);
        addView(errorView);
        showContent();
    }

    @Override
    public void setPageListener(PayDetailInfo listener) {
        this.listener = listener;
    }

    @Override
    public void setCloseDrawable(int resId) {
        close.setImageResource(resId);
    }

    @Override
    public void showLoading() {
        show(loading);
    }

    @Override
    public void showContent() {
        show(input);
    }

    @Override
    public void resetInput() {
        input.setText("");
    }

    @Override
    public void showError(int code, String message, FinPayErrorStateView.ErrorStateListener listener) {
        errorView.show(message, listener);
        show(errorView);
    }

    @Override
    public void showError(int code, String message, FinPayErrorStateView.RetryListener listener) {
        errorView.show(message, listener);
        show(errorView);
    }

    private void show(View state) {
        input.setVisibility(state == input ? VISIBLE : GONE);
        loading.setVisibility(state == loading ? VISIBLE : GONE);
        errorView.setVisibility(state == errorView ? VISIBLE : GONE);
    }
}
