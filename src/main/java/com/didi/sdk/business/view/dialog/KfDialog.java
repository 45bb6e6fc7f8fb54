/*
 * Builds the dialog's views in code and wires clicks, cancel and dismiss to its own methods. A
 * main-thread handler holds at most one pending auto-dismiss. show clears the old one before
 * arming a new one, and onDismiss clears it so a closed dialog is not dismissed again later.
 */
package com.didi.sdk.business.view.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

/**
 * The app's two-button dialog: title, content, a left (cancel) and a right (confirm) button.
 * A subclass that is a DialogActionListener handles its own buttons; otherwise the buttons go to
 * the listener set with setDialogListener. Shown with auto-dismiss, it closes after its timeout.
 */
public class KfDialog extends AppCompatDialog {
    /**
     * Ten seconds, used until a subclass changes timeoutMs.
     */
    public static final long DEFAULT_TIMEOUT_MS = 10_000L;

    /**
     * Set only through setCurrentDialog; show and dismiss do not touch it.
     */
    private static KfDialog currentDialog;

    /** A button: its text and what it does. */
    public static class Button {
        public String text;
        public int action;
    }

    /** Button clicks: the left one cancels, the right one confirms. */
    public interface ButtonListener {
        void cancel();

        void onConfirm();
    }

    public interface DialogListener extends ButtonListener {
    }

    /** A dialog that handles its own cancel button and being cancelled. */
    public interface DialogActionListener {
        void cancel();

        void onCancel();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single instance, so removeCallbacks finds exactly the posted timer.
     */
    private final Runnable timeout = this::dismiss;
    private final TextView titleView;
    private final TextView contentView;
    private final TextView leftButton;
    private final TextView rightButton;
    private ButtonListener listener;
    /**
     * Read when show(true) is called, so change it before showing.
     */
    protected long timeoutMs = DEFAULT_TIMEOUT_MS;

    public KfDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // 16 dp in pixels, for example 32 at density 2.0; the cast truncates.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        contentView = new TextView(context);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        leftButton = new TextView(context);
        leftButton.setGravity(Gravity.CENTER);
        rightButton = new TextView(context);
        rightButton.setGravity(Gravity.CENTER);
        // Width 0 with weight 1 splits the row evenly between the two buttons, and a hidden button
        // gives its share to the other.
        buttons.addView(leftButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(rightButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(titleView);
        root.addView(contentView);
        root.addView(buttons);
        setContentView(root);
        leftButton.setOnClickListener(v -> onLeftClick());
        rightButton.setOnClickListener(v -> onRightClick());
        // These replace any earlier cancel and dismiss listeners, so outside code that sets its
        // own loses the onCancel and onDismiss hooks.
        setOnCancelListener(d -> onCancel());
        setOnDismissListener(d -> onDismiss());
    }

    public static KfDialog getCurrentDialog() {
        return currentDialog;
    }

    public static void setCurrentDialog(KfDialog dialog) {
        currentDialog = dialog;
    }

    public void setDialogListener(ButtonListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
        // A null or empty title hides the title view.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public void setLeftButton(Button button) {
        bind(leftButton, button);
    }

    public void setRightButton(Button button) {
        bind(rightButton, button);
    }

    private static void bind(TextView view, Button button) {
        // A null button or empty text clears and hides the view.
        view.setText(button == null ? null : button.text);
        view.setVisibility(button == null || TextUtils.isEmpty(button.text) ? View.GONE : View.VISIBLE);
    }

    private void onLeftClick() {
        // When a listener handles the click, the dialog stays open unless the listener closes it.
        // Only the self-handling subclass and the no-listener case dismiss here.
        if (this instanceof DialogActionListener) {
            ((DialogActionListener) this).cancel();
            dismiss();
        } else if (listener != null) {
            listener.cancel();
        } else {
            dismiss();
        }
    }

    private void onRightClick() {
        // As on the left side, a listener must close the dialog itself.
        if (listener != null) {
            listener.onConfirm();
        } else {
            dismiss();
        }
    }

    public void show(boolean autoDismissWhenTimeout) {
        super.show();
        // Clears a timer left by an earlier show, so show(false) also cancels auto-dismiss.
        handler.removeCallbacks(timeout);
        if (autoDismissWhenTimeout) {
            handler.postDelayed(timeout, timeoutMs);
        }
    }

    /** The dialog was cancelled (back or outside touch). */
    public void onCancel() {
    }

    /** The dialog closed. */
    public void onDismiss() {
        // Subclasses that override this should call super, or the pending timer stays posted.
        handler.removeCallbacks(timeout);
    }
}
