// Stand-in for the face-check base SDK's loading dialog: a small dialog with the given image and show/dismiss listeners.
package com.didichuxing.dfbasesdk.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

public class DiSafetyLoading {
    private final Dialog dialog;
    private final ImageView image;
    private StateListener stateListener;
    private OnStateListener onStateListener;

    public DiSafetyLoading(Context context) {
        dialog = new Dialog(context);
        dialog.setCancelable(false);
        image = new ImageView(context);
        dialog.setContentView(image);
        dialog.setOnShowListener(d -> {
            if (stateListener != null) {
                stateListener.onShow();
            }
            if (onStateListener != null) {
                onStateListener.onShow();
            }
        });
        dialog.setOnDismissListener(d -> {
            if (stateListener != null) {
                stateListener.onDismiss();
            }
            if (onStateListener != null) {
                onStateListener.onDismiss();
            }
        });
    }

    public DiSafetyLoading setIcon(int resId) {
        image.setImageResource(resId);
        return this;
    }

    public DiSafetyLoading setLoadingImage(int resId) {
        return setIcon(resId);
    }

    public DiSafetyLoading setLoadingDrawable(int resId) {
        return setIcon(resId);
    }

    public DiSafetyLoading setStateListener(StateListener listener) {
        this.stateListener = listener;
        return this;
    }

    public DiSafetyLoading setOnStateListener(OnStateListener listener) {
        this.onStateListener = listener;
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface StateListener {
        void onShow();

        void onDismiss();
    }

    public interface OnStateListener {
        void onShow();

        void onDismiss();
    }
}
