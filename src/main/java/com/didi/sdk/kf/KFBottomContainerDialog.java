/*
 * Bottom dialog whose title, subtitle, tag, text, custom content view, two buttons and background
 * all come from one Params object, usually filled by the Builder. Builder.build creates the dialog
 * and hands it that Params. initViews picks the background, looks up the views, wires the close
 * button and then calls updateViews. updateViews copies the Params values into those views. Button
 * and close clicks go through onButtonClick and onCloseClick, which may dismiss the dialog before
 * calling the caller's listener. onDismiss passes the dismiss event on to the caller's listener.
 */
package com.didi.sdk.kf;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.didi.sdk.base.privatelib.R;

import nu.DetectCallback;

public class KFBottomContainerDialog extends DetectCallback {

    /**
     * Chooses which drawable with rounded top corners initViews applies to the root view.
     */
    public enum BackgroundEnum {
        WHITE, F5F5F5,
    }

    /**
     * Must be set through setParams before initViews or onDismiss run, since both read it
     * directly.
     */
    public Params params;

    public TextView titleView;
    public TextView contentView;

    public TextView titleTagView;
    public TextView subtitleView;
    public FrameLayout containerView;
    public Button leftButton;
    public Button rightButton;


    public static class Params {
        public CharSequence content;
        public CharSequence title;
        public CharSequence subtitle;
        public String leftText;
        public DialogInterface.OnDismissListener onDismissListener;
        public String rightText;
        public String titleTag;
        public View contentView;
        public FrameLayout.LayoutParams contentLayoutParams;
        public View.OnClickListener leftListener;
        public View.OnClickListener rightListener;
        public View.OnClickListener closeListener;
        /**
         * Default true: a click dismisses the dialog before the listener runs. It must not be
         * null, because onButtonClick unboxes it in an if test.
         */
        public Boolean leftDismiss = true;
        public Boolean rightDismiss = true;
        public BackgroundEnum background = BackgroundEnum.WHITE;
        /**
         * Applied in initViews, before any text is set; 2 keeps a long title to two lines.
         */
        public int titleMaxLines = 2;
        public int subtitleMaxLines = 2;
    }

    /**
     * Every setter writes into the same Params instance, and build passes that instance itself to
     * the dialog. Setter calls made after build therefore still change the built dialog's params,
     * and dialogs from repeated build calls share one Params.
     */
    public static class Builder {
        public Params params = new Params();

        public Builder setContent(CharSequence content) {
            params.content = content;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            params.title = title;
            return this;
        }

        public Builder setTitleTag(String tag) {
            params.titleTag = tag;
            return this;
        }

        /**
         * Passing null layout params makes updateViews fall back to full width and wrap-content
         * height.
         */
        public Builder setContentView(View contentView) {
            return setContentView(contentView, null);
        }

        public Builder setTitleMaxLines(int maxLines) {
            params.titleMaxLines = maxLines;
            return this;
        }

        public Builder setSubtitle(CharSequence subtitle) {
            params.subtitle = subtitle;
            return this;
        }

        public Builder setSubtitleMaxLines(int maxLines) {
            params.subtitleMaxLines = maxLines;
            return this;
        }

        /**
         * A null or empty text makes bindButtonWithDismiss hide this button entirely.
         */
        public Builder setLeftButton(String text, View.OnClickListener listener) {
            params.leftText = text;
            params.leftListener = listener;
            return this;
        }

        public Builder setRightButton(String text, View.OnClickListener listener) {
            params.rightText = text;
            params.rightListener = listener;
            return this;
        }

        public Builder setContentView(View contentView, FrameLayout.LayoutParams lp) {
            params.contentView = contentView;
            params.contentLayoutParams = lp;
            return this;
        }

        public Builder setCloseListener(View.OnClickListener listener) {
            params.closeListener = listener;
            return this;
        }

        public Builder setLeftDismiss(Boolean res) {
            params.leftDismiss = res;
            return this;
        }

        public Builder setRightDismiss(Boolean res) {
            params.rightDismiss = res;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            params.onDismissListener = onDismissListener;
            return this;
        }

        public Builder setBackground(BackgroundEnum res) {
            params.background = res;
            return this;
        }

        public KFBottomContainerDialog build() {
            KFBottomContainerDialog dialog = new KFBottomContainerDialog();
            dialog.setParams(params);
            return dialog;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.kf_bottom_container_dialog;
    }

    @Override
    public void initViews() {
        // If getting resources throws IllegalStateException, the error is logged and initViews
        // goes on, leaving the root view's existing background.
        try {
            switch (params.background) {
                case F5F5F5:
                    rootView.setBackground(getResources().getDrawable(R.drawable.kf_bg_f5f5f5_top_corner_16dp));
                    break;
                case WHITE:
                    rootView.setBackground(getResources().getDrawable(R.drawable.kf_bg_white_top_corner_16dp));
                    break;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // These ids must exist in kf_bottom_container_dialog. Max lines are set here, before
        // updateViews assigns text.
        titleView = rootView.findViewById(R.id.dialog_title);
        titleView.setMaxLines(params.titleMaxLines);
        contentView = rootView.findViewById(R.id.dialog_content);

        titleTagView = rootView.findViewById(R.id.dialog_title_tag);
        subtitleView = rootView.findViewById(R.id.dialog_subtitle);
        subtitleView.setMaxLines(params.subtitleMaxLines);
        containerView = rootView.findViewById(R.id.dialog_container);

        leftButton = rootView.findViewById(R.id.dialog_btn_left);
        rightButton = rootView.findViewById(R.id.dialog_btn_right);

        // The close button is always wired, even without a closeListener, so it always dismisses.
        rootView.findViewById(R.id.dialog_close).setOnClickListener(v -> {
            onCloseClick(v);
        });

        // Must come after the lookups above, since updateViews writes into these view fields.
        updateViews();
    }

    /**
     * Dismisses first, then calls the optional close listener with the clicked view.
     */
    public final void onCloseClick(View v) {
        dismiss();
        if (params.closeListener != null) {
            params.closeListener.onClick(v);
        }
    }

    /**
     * With res true the dialog closes and then the listener runs. With res false only the listener
     * runs and the dialog stays open.
     */
    public final void onButtonClick(Boolean res, View.OnClickListener listener, View v) {
        if (res) {
            dismiss();
        }
        if (listener != null) {
            listener.onClick(v);
        }
    }


    /**
     * Each value is applied only when it is non-empty. Subtitle, tag and content become VISIBLE
     * only then, and otherwise keep their layout visibility. The title gets text but no visibility
     * change.
     */
    private void updateViews() {
        if (params == null) {
            return;
        }
        if (!TextUtils.isEmpty(params.title)) {
            titleView.setText(params.title);
        }
        if (!TextUtils.isEmpty(params.subtitle)) {
            subtitleView.setText(params.subtitle);
            subtitleView.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(params.titleTag)) {
            titleTagView.setText(params.titleTag);
            titleTagView.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(params.content)) {
            contentView.setText(params.content);
            contentView.setVisibility(View.VISIBLE);
        }

        if (params.contentView != null) {
            // Clears the container first so a repeat call does not stack views. The view is
            // detached from any old parent because an Android view can have only one parent, and
            // addView throws if it already has one.
            containerView.removeAllViews();
            ViewGroup parent = (ViewGroup) params.contentView.getParent();
            if (parent != null) {
                parent.removeView(params.contentView);
            }
            // 不指定就填充父容器
            FrameLayout.LayoutParams lp = params.contentLayoutParams != null ? params.contentLayoutParams
                    : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            containerView.addView(params.contentView, lp);
        }

        bindButtonWithDismiss(leftButton, params.leftText, params.leftListener, params.leftDismiss);
        bindButtonWithDismiss(rightButton, params.rightText, params.rightListener, params.rightDismiss);
    }

    /**
     * Shortcut that always dismisses the dialog on click.
     */
    public final void bindButton(Button button, String text, View.OnClickListener listener) {
        bindButtonWithDismiss(button, text, listener, true);
    }

    /**
     * Empty text sets GONE, so the button takes no space. A click listener is attached only when
     * the button is shown.
     */
    public final void bindButtonWithDismiss(Button button, String text, View.OnClickListener listener, Boolean res) {
        if (TextUtils.isEmpty(text)) {
            button.setVisibility(View.GONE);
        } else {
            button.setVisibility(View.VISIBLE);
            button.setText(text);

            button.setOnClickListener(v -> {
                onButtonClick(res, listener, v);
            });
        }
    }


    public void setParams(Params params) {
        this.params = params;
    }
    /**
     * The base handling runs first, then the event is passed on to the caller's listener if one
     * was set.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        DialogInterface.OnDismissListener onDismissListener = params.onDismissListener;
        if(onDismissListener != null){
            onDismissListener.onDismiss(dialog);
        }
    }
}
