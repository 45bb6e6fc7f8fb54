/*
 * Shows a two-button dialog that cannot be cancelled, whose title, body, button texts, positive
 * text colour and click callbacks are set through Builder before it is shown. Builder writes
 * straight into the fragment's public fields. onViewCreated then looks up the four text views in
 * the inflated layout, and bindViews copies the stored values onto them and wires the clicks. Each
 * button runs its callback, if there is one, and then dismisses the dialog.
 */
package com.didi.safety.onesdk.permission;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.didi.safety.onesdk.R;

/**
 * 权限弹窗对话框
 */
public class PermissionDialogFragment extends DialogFragment {

    /**
     * Run when a button is pressed, before the dialog is dismissed.
     */
    public interface ActionCallback{
        void onClick();
    }

    public ActionCallback positiveCallback;
    public ActionCallback negativeCallback;

    public String title;
    public String content;
    public String positiveText;
    public String negativeText;
    /**
     * Passed straight to setTextColor, so it holds a colour value, not a resource id.
     */
    public int positiveTextColor;


    /**
     * Assigned in onViewCreated and null before it.
     */
    public TextView positiveView;
    public TextView negativeView;
    public TextView titleView;
    public TextView contentView;

    /**
     * Uses all four views without null checks, so it must run after the findViewById lookups in
     * onViewCreated.
     */
    public final void bindViews(){
        titleView.setText(title);
        contentView.setText(content);

        positiveView.setText(positiveText);
        positiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A button whose callback was never set just closes the dialog.
                if (positiveCallback != null) {
                    positiveCallback.onClick();
                }
                // The callback runs first, so it still sees the dialog attached.
                dismiss();
            }
        });
        positiveView.setTextColor(positiveTextColor);


        negativeView.setText(negativeText);
        // Wired like the positive button, but no text colour is applied here.
        negativeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (negativeCallback != null) {
                    negativeCallback.onClick();
                }
                dismiss();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog places the returned view itself.
        return inflater.inflate(R.layout.safety_jalnovel_permission_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Recreated by the system (rotation, process restore): the builder's texts and callbacks
        // were not kept, so the blank dialog is closed instead of being shown.
        if (savedInstanceState != null) {
            dismiss();
            return;
        }
        // These lookups must come before bindViews, which reads the fields directly.
        positiveView = view.findViewById(R.id.tv_positive);
        negativeView = view.findViewById(R.id.tv_negative);
        titleView = view.findViewById(R.id.tv_title);
        contentView = view.findViewById(R.id.tv_content);
        bindViews();
    }


    /**
     * The constructor creates the fragment, and each setter writes one field and returns the
     * builder for chaining. build returns that same instance, so repeated build calls give the
     * same fragment.
     */
    public static class Builder{

        public PermissionDialogFragment dialog;

        public Builder(){
            dialog = new PermissionDialogFragment();
            // Back press and touches outside do not close it, so only the two buttons dismiss it.
            dialog.setCancelable(false);
        }

        public Builder setTitle(String title){
            dialog.title = title;
            return this;
        }

        public Builder setContent(String content){
            dialog.content = content;
            return this;
        }

        public Builder setPositiveTextColor(int positiveTextColor){
            dialog.positiveTextColor = positiveTextColor;
            return this;
        }

        /**
         * Text and callback are set together; a null callback leaves a button that only dismisses.
         */
        public Builder setNegativeButton(String text, ActionCallback callback){
            dialog.negativeText = text;
            dialog.negativeCallback = callback;
            return this;
        }

        public Builder setPositiveButton(String text, ActionCallback callback){
            dialog.positiveText = text;
            dialog.positiveCallback = callback;
            return this;
        }

        public PermissionDialogFragment build(){
            return dialog;
        }
    }
}
