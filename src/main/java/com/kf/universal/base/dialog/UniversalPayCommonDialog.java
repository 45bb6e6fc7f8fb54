/*
 * Bottom-anchored, full-width dialog with an optional title, a detail text, one action button and
 * a close control. Callers set the texts and the button listener first. onCreateView styles the
 * dialog window and inflates the layout, onStart sizes the window, and onViewCreated binds the
 * views and copies the stored texts into them. Setters called after the view exists change only
 * the fields, not the views already shown.
 */
package com.kf.universal.base.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.kf.universal.pay.onecar.R;

public class UniversalPayCommonDialog extends BaseDialogFragment {

    public TextView mTitleView;

    public TextView mDetailView;

    public TextView mConfirmButton;

    public View mCloseButton;

    public String mTitleText;

    public String mDetailText;

    public String mButtonText;

    public View.OnClickListener mButtonClickListener;


    /**
     * Stores the text and listener for populateViews, so call this before the view is created.
     */
    public void setButton(String btnText, View.OnClickListener listener) {
        mButtonText = btnText;
        mButtonClickListener = listener;
    }

    public void setDetail(String detail) {
        mDetailText = detail;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Assumes the fragment has a dialog. Touches outside never dismiss it, and the no-title
        // feature is requested before the dialog receives this inflated view as its content.
        Dialog dialog = getDialog();
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置动画效果
        dialog.getWindow().getAttributes().windowAnimations = R.style.universal_pay_common_dialog_anim_style;
        return inflater.inflate(R.layout.universal_pay_common_dialog, container, false);
    }
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // The window width is the display's full pixel width, e.g. 1080 on a 1080-pixel-wide
            // screen, and its height wraps the content.
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            dialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
            dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        populateViews();
    }

    private void bindViews(View view) {
        mCloseButton = view.findViewById(R.id.universal_common_dialog_close);
        mTitleView = view.findViewById(R.id.universal_common_dialog_title);
        mDetailView = view.findViewById(R.id.universal_common_dialog_detail);
        mConfirmButton = view.findViewById(R.id.universal_common_dialog_btn);
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void populateViews() {
        mConfirmButton.setText(mButtonText);
        mConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's callback runs first, then the dialog always dismisses, so the
                // listener needs no dismiss of its own; with a null listener the click only
                // dismisses.
                if (mButtonClickListener != null) {
                    mButtonClickListener.onClick(v);
                }
                dismiss();
            }
        });
        mDetailView.setText(mDetailText);
        // A null or empty title sets the title view to GONE, so it takes no layout space.
        if (!TextUtils.isEmpty(mTitleText)) {
            mTitleView.setVisibility(View.VISIBLE);
            mTitleView.setText(mTitleText);
        } else {
            mTitleView.setVisibility(View.GONE);
        }
    }

    public void setTitle(String title) {
        mTitleText = title;
    }

    public interface OnBtnClickListener {
        void onBtnClick(DialogFragment dialog, int which);
    }
}
