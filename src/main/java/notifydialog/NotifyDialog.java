/*
 * Builds and shows a non-cancelable bottom sheet with a title, optional message and up to two
 * buttons. Setters only store values and most return this for chaining; show() reads them and
 * fills the views, so values set after show() do not reach the screen. Each button click runs its
 * listener and then dismiss(), which closes the sheet and runs the stored dismiss action.
 */
package notifydialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.didi.safety.onesdk.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.codec.DrawableUtils;

public class NotifyDialog {

    public String title;
    public String secondaryButtonText;
    public String primaryButtonText;
    public CharSequence message;
    public Context context;
    /**
     * Both gradient colors stay 0 unless setPrimaryGradient is called; show() uses them either
     * way.
     */
    public int primaryStartColor;
    public int primaryEndColor;
    /**
     * 0 means the secondary button keeps the look from the layout.
     */
    public int secondaryColor;
    public ClickListener primaryListener;
    public final BottomSheetDialog dialog;
    public ClickListener secondaryListener;
    /**
     * Runs only through dismiss() here, not when the sheet is closed another way.
     */
    public Runnable dismissAction = null;


    public NotifyDialog(@NonNull Context context) {
        this.context = context;
        dialog = new BottomSheetDialog(context, R.style.DiMaskNotifyDialogStyle);

        dialog.setContentView(R.layout.safety_jalnovel_df_notify_dialog_layout);
        // With this off, back presses and outside taps do not close the sheet, so the buttons are
        // the way out.
        dialog.setCancelable(false);
    }

    /**
     * The given layout must hold views with the ids dialog_title, dialog_msg, main_btn and
     * secondary_btn, since show() uses each one without a null check.
     */
    public NotifyDialog(@NonNull Context context, @LayoutRes int layid) {
        this.context = context;
        dialog = new BottomSheetDialog(context, R.style.DiMaskNotifyDialogStyle);

        dialog.setContentView(layid);
        dialog.setCancelable(false);
    }

    public static ClickListener getSecondaryListener(NotifyDialog notifyDialog) {
        return notifyDialog.secondaryListener;
    }

    public static ClickListener getPrimaryListener(NotifyDialog notifyDialog) {
        return notifyDialog.primaryListener;
    }


    public NotifyDialog setPrimaryButton(String text, ClickListener listener) {
        this.primaryButtonText = text;
        this.primaryListener = listener;
        return this;
    }

    public NotifyDialog setMessage(CharSequence msg) {
        message = msg;
        return this;
    }

    public NotifyDialog setPrimaryGradient(int start, int end) {
        this.primaryStartColor = start;
        this.primaryEndColor = end;
        return this;
    }

    public NotifyDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public NotifyDialog setSecondaryButton(String secondaryButtonText, ClickListener secondaryListener) {
        this.secondaryButtonText = secondaryButtonText;
        this.secondaryListener = secondaryListener;
        return this;
    }

    /**
     * The sheet closes before the action runs, so the action sees it already dismissed.
     */
    public void dismiss() {
        dialog.dismiss();
        if (dismissAction != null) {
            dismissAction.run();
        }
    }

    /**
     * Stores a single action; a later call replaces the earlier one.
     */
    public void setOnDismissListener(Runnable action) {
        dismissAction = action;
    }

    /**
     * Needs the context passed in the constructor to resolve the string.
     */
    public NotifyDialog setMessageRes(@StringRes int res) {
        message = context.getString(res);
        return this;
    }

    public void show() {
        dialog.show();
        ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
        TextView msg_tv = dialog.findViewById(R.id.dialog_msg);
        if (!TextUtils.isEmpty(message)) {
            msg_tv.setText(message);
            msg_tv.setVisibility(View.VISIBLE);
        } else {
            msg_tv.setVisibility(View.GONE);
        }
        Button mainBtn = dialog.findViewById(R.id.main_btn);
        // Applied before the text check, so the main button stays shown with this background even
        // without text.
        mainBtn.setBackground(DrawableUtils.createGradientDrawable(primaryStartColor, primaryEndColor));

        // Without text the main button gets no click listener from here.
        if (!TextUtils.isEmpty(primaryButtonText)) {
            mainBtn.setText(primaryButtonText);

            mainBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (primaryListener != null) {
                        primaryListener.onClick();
                    }
                    // Dismisses even when no listener was given.
                    dismiss();
                }
            });
        }

        Button secondBtn = dialog.findViewById(R.id.secondary_btn);
        // The color sets both the stroke background and the text color; e.g. 0 skips both.
        if (secondaryColor != 0) {
            secondBtn.setBackground(DrawableUtils.createRoundedStrokeDrawable(secondaryColor));
            secondBtn.setTextColor(secondaryColor);
        }
        // Empty text hides the button, so its listener is never reached.
        if (!TextUtils.isEmpty(secondaryButtonText)) {
            secondBtn.setText(secondaryButtonText);
            secondBtn.setVisibility(View.VISIBLE);

            secondBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (secondaryListener != null) {
                        secondaryListener.onClick();
                    }
                    dismiss();
                }
            });
        } else {
            secondBtn.setVisibility(View.GONE);
        }
    }

    public NotifyDialog setSecondaryColor(int color) {
        secondaryColor = color;
        return this;
    }

    public interface ClickListener {
        void onClick();
    }
}
