/*
 * Builds the whole agreement dialog in code: a title, a fixed-height scrolling text, three link
 * rows and a row of two equal buttons. setModel fills the texts and shows only the links that have
 * text. The link rows report to a PrivacyLinkListener and the buttons to the ButtonListener. Both
 * listeners are read at click time, so they can be set before or after setModel.
 */
package com.peltelin.driver.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.didi.sdk.business.view.dialog.KfDialog;
import com.peltelin.driver.R;

/**
 * The privacy agreement dialog: title, agreement text, the policy and user-agreement links, and
 * agree / disagree buttons. It cannot be dismissed by tapping outside or by back. The buttons go
 * to the listener set with setDialogListener (disagree: cancel, agree: onConfirm); without one
 * they close the dialog.
 */
public class PrivacyDialog extends KfDialog {

    /** What the dialog shows. */
    public static class Model {
        public String title;
        public CharSequence content;
        /** One link line under the text (the agreements); taps go to the user agreement. */
        public String linkText;
        /**
         * Separate policy and user-agreement links, each shown only when its text is non-empty.
         */
        public String privacyLinkText;
        public String userLinkText;
        public String confirmText;
        public String cancelText;
    }

    private final TextView titleView;
    private final TextView contentView;
    private final TextView linkView;
    private final TextView privacyLinkView;
    private final TextView userLinkView;
    private final android.widget.Button confirmButton;
    private final android.widget.Button cancelButton;
    private PrivacyLinkListener linkListener;
    /**
     * Copy of the listener given to setDialogListener, kept here because the button handlers call
     * it directly.
     */
    private ButtonListener buttonListener;

    public PrivacyDialog(Context context) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are in dp scaled by density; at density 3.0 the 20 dp padding is 60 px.
        int padding = (int) (20 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(Color.WHITE);

        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView);

        ScrollView scroll = new ScrollView(context);
        contentView = new TextView(context);
        contentView.setTextColor(Color.DKGRAY);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        scroll.addView(contentView);
        // The scroll area is fixed at 240 dp, so long agreement text scrolls instead of pushing
        // the buttons off screen.
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (240 * density)));

        // All three link rows start hidden; setModel makes each one visible when it gives that row
        // text.
        linkView = link(context, root);
        privacyLinkView = link(context, root);
        userLinkView = link(context, root);
        // The combined link line reports as the user agreement.
        linkView.setOnClickListener(v -> {
            if (linkListener != null) {
                linkListener.onUserAgreementClick();
            }
        });
        privacyLinkView.setOnClickListener(v -> {
            if (linkListener != null) {
                linkListener.onPrivacyLinkClick();
            }
        });
        userLinkView.setOnClickListener(v -> {
            if (linkListener != null) {
                linkListener.onUserLinkClick();
            }
        });

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        cancelButton = new android.widget.Button(context);
        cancelButton.setText(R.string.shared_app_privacy_cancel);
        confirmButton = new android.widget.Button(context);
        confirmButton.setText(R.string.shared_app_privacy_confirm);
        // Weight 1 with zero width gives each button half of the row.
        LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        buttons.addView(cancelButton, half);
        buttons.addView(confirmButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        cancelButton.setOnClickListener(v -> {
            // Disagree goes to the listener's cancel; when a listener is set, this handler does
            // not dismiss the dialog itself.
            if (buttonListener != null) {
                buttonListener.cancel();
            } else {
                dismiss();
            }
        });
        confirmButton.setOnClickListener(v -> {
            if (buttonListener != null) {
                buttonListener.onConfirm();
            } else {
                dismiss();
            }
        });
        root.addView(buttons);

        setContentView(root);
    }

    /**
     * Creates a hidden, link-coloured text row and appends it to parent in call order, which fixes
     * the on-screen order of the three links.
     */
    private static TextView link(Context context, LinearLayout parent) {
        TextView view = new TextView(context);
        view.setTextColor(Color.rgb(0xFA, 0x80, 0x02));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setVisibility(View.GONE);
        parent.addView(view);
        return view;
    }

    @Override
    public void setDialogListener(ButtonListener listener) {
        // Passes the listener to KfDialog as well as keeping it here, so both use the same one.
        super.setDialogListener(listener);
        this.buttonListener = listener;
    }

    public void setLinkListener(PrivacyLinkListener listener) {
        this.linkListener = listener;
    }

    public void setModel(Model model) {
        // A null model leaves the dialog unchanged.
        if (model == null) {
            return;
        }
        titleView.setText(model.title);
        contentView.setText(model.content);
        show(linkView, model.linkText);
        show(privacyLinkView, model.privacyLinkText);
        show(userLinkView, model.userLinkText);
        // Empty button texts keep the default string resources set in the constructor.
        if (!TextUtils.isEmpty(model.confirmText)) {
            confirmButton.setText(model.confirmText);
        }
        if (!TextUtils.isEmpty(model.cancelText)) {
            cancelButton.setText(model.cancelText);
        }
    }

    private static void show(TextView view, String text) {
        // Text and visibility are set together, so a later empty text hides a row that was shown
        // earlier.
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
