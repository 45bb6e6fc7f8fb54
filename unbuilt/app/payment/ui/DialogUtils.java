/*
 * Static helpers that build and show AlertDialogFragment2 dialogs for icon notices, single-button
 * messages, titled messages, retry prompts and confirm or cancel choices. The Activity and
 * Fragment variants only supply a context and fragment manager, taking the activity's support
 * manager or the fragment's child manager, and then delegate to a shared method that assembles the
 * dialog. Every click handler dismisses the dialog before calling the caller's listener and skips
 * the call when the listener is null. When no button text is given, the label falls back to
 * pay_base_i_know without a listener and to pay_base_confirm with one.
 */
package app.payment.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.didi.payment.base.R;
import com.didi.sdk.view.dialog.AlertController;
import com.didi.sdk.view.dialog.AlertDialogFragment2;

public class DialogUtils {

    /**
     * Called after a single-action dialog has been dismissed by its default or positive button.
     */
    public interface ConfirmListener {
        void onConfirm();
    }

    /**
     * Used only by the confirm/cancel dialogs, where each button dismisses first and then calls
     * its own method.
     */
    public interface ConfirmCancelListener {
        void onConfirm();
        void onCancel();
    }

    //ICON TYPE
    public static void showIconDialogInActivity(FragmentActivity context, String iconTips, AlertController.IconType iconType) {
        // Activity dialogs attach to the support fragment manager, so they are not tied to a child
        // fragment's lifecycle.
        showIconDialog(context, context.getSupportFragmentManager(), iconTips, iconType);
    }

    /**
     * The label follows the icon: WHITECORRECT gets pay_base_i_know, and any other icon, for
     * example INFO, gets pay_base_confirm. No click listener and no callback are passed, so the
     * caller is never told when the dialog closes.
     */
    public static void showIconDialog(Context context, FragmentManager supportFM, String iconTips, AlertController.IconType iconType) {
        new AlertDialogFragment2.Builder(context)
                .setIcon(iconType)
                .setMessage(iconTips)
                .applyDefaultStyle()
                .setDefaultButtonText(iconType == AlertController.IconType.WHITECORRECT
                        ? R.string.pay_base_i_know : R.string.pay_base_confirm)
                .build()
                .show(supportFM, "NormalDialog");
    }

    public static void showCorrectDialogInFragment(Fragment fragment, String iconTips) {
        // The fixed WHITECORRECT icon makes showIconDialog pick the pay_base_i_know label.
        showIconDialogInFragment(fragment, iconTips, AlertController.IconType.WHITECORRECT);
    }

    public static void showCorrectDialogInActivity(FragmentActivity context, String iconTips) {
        showIconDialogInActivity(context, iconTips, AlertController.IconType.WHITECORRECT);
    }

    ///---------------------------------------------------SINGLE BUTTON---------------------------------------------------------
    public static void showSimpleDialogInActivity(FragmentActivity context, String iconTips, ConfirmListener listener) {
        // Null button text lets showSingleButtonDialog choose the label from whether listener is
        // null.
        showSingleButtonDialog(context, context.getSupportFragmentManager(), iconTips, null, listener);
    }

    public static void showSimpleDialogInFragment(Fragment fragment, String iconTips, ConfirmListener listener) {
        // Needs an attached fragment, since getChildFragmentManager throws otherwise and
        // getContext then returns null.
        showSingleButtonDialog(fragment.getContext(), fragment.getChildFragmentManager(), iconTips, null, listener);
    }

    public static void showSingleButtonDialogInActivity(FragmentActivity context, String iconTips, String tips, ConfirmListener listener) {
        // The tips argument becomes the button label; a null or empty value falls back to the
        // default label.
        showSingleButtonDialog(context, context.getSupportFragmentManager(), iconTips, tips, listener);
    }

    public static void showSimpleDialog(Context context, FragmentManager supportFM, String iconTips, ConfirmListener listener) {
        showSingleButtonDialog(context, supportFM, iconTips, null, listener);
    }

    /**
     * Icon and default label both follow the listener. With a null listener, the dialog shows
     * WHITECORRECT and pay_base_i_know; with a listener, it shows INFO and pay_base_confirm. A
     * non-empty buttonText replaces only the label, so the icon still depends on the listener.
     */
    public static void showSingleButtonDialog(Context context, FragmentManager supportFM, String iconTips, String buttonText, final ConfirmListener listener) {
        // TextUtils.isEmpty treats null and "" alike, so either one triggers the fallback.
        if (TextUtils.isEmpty(buttonText)) {
            if (listener == null) {
                buttonText = context.getResources().getString(R.string.pay_base_i_know);
            } else {
                buttonText = context.getResources().getString(R.string.pay_base_confirm);
            }
        }
        new AlertDialogFragment2.Builder(context)
                .setIcon(listener == null ? AlertController.IconType.WHITECORRECT : AlertController.IconType.INFO)
                .setMessage(iconTips)
                .applyDefaultStyle()
                .setDefaultButton(buttonText, new AlertDialogFragment2.OnClickListener() {
                    @Override
                    public void onClick(AlertDialogFragment2 dialog, View button) {
                        // Dismissing first means the callback runs with this dialog already gone,
                        // even if it shows another dialog under the same tag.
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                })
                .build()
                .show(supportFM, "NormalDialog");
    }

    ///---------------------------------------------------RETRY---------------------------------------------------------
    public static void showRetryDialog(FragmentActivity context, String iconTips, final ConfirmListener listener) {
        // Always uses the activity's support manager and the tag RetryDialog. Only the orange
        // Retry button reaches the listener; Close just dismisses, so callers get no signal when
        // the user gives up.
        new AlertDialogFragment2.Builder(context)
                .setIcon(AlertController.IconType.INFO)
                .setMessage(iconTips)
                .applyDefaultStyle()
                .setPositiveTextColor(R.color.pay_base_orange)
                .setPositiveButton(R.string.pay_base_retry, new AlertDialogFragment2.OnClickListener() {
                    @Override
                    public void onClick(AlertDialogFragment2 dialog, View button) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                })
                .setNegativeButton(R.string.pay_base_close, new AlertDialogFragment2.OnClickListener() {
                    @Override
                    public void onClick(AlertDialogFragment2 dialog, View textView) {
                        // Close runs no listener method.
                        dialog.dismiss();
                    }
                })
                .build()
                .show(context.getSupportFragmentManager(), "RetryDialog");
    }

    ///---------------------------------------------------BUTTON---------------------------------------------------------
    public static void showTitleDialogInActivity(FragmentActivity context, String title, String iconTips, String buttonText, ConfirmListener listener) {
        showTitleDialog(context, context.getSupportFragmentManager(), title, iconTips, buttonText, listener);
    }

    /**
     * Uses the same label fallback as showSingleButtonDialog but shows a title instead of an icon,
     * so a null listener no longer changes what icon appears.
     */
    public static void showTitleDialog(Context context, FragmentManager supportFM, String title, String iconTips, String buttonText, final ConfirmListener listener) {
        if (TextUtils.isEmpty(buttonText)) {
            if (listener == null) {
                buttonText = context.getResources().getString(R.string.pay_base_i_know);
            } else {
                buttonText = context.getResources().getString(R.string.pay_base_confirm);
            }
        }
        new AlertDialogFragment2.Builder(context)
                .setTitle(title)
                .setMessage(iconTips)
                .applyDefaultStyle()
                .setDefaultButton(buttonText, new AlertDialogFragment2.OnClickListener() {
                    @Override
                    public void onClick(AlertDialogFragment2 dialog, View button) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                })
                .build()
                .show(supportFM, "NormalDialog");
    }

    ///---------------------------------------------------ICON---------------------------------------------------------
    public static void showIconDialogInFragment(Fragment fragment, String iconTips, AlertController.IconType iconType) {
        // Call this only while the fragment is attached, for the same reason as the other Fragment
        // variants.
        showIconDialog(fragment.getContext(), fragment.getChildFragmentManager(), iconTips, iconType);
    }

    ///---------------------------------------------------CONFIRM CANCEL---------------------------------------------------------
    public static void showConfirmCancelDialogInActivity(FragmentActivity context, String iconTips, ConfirmCancelListener listener) {
        showConfirmCancelDialog(context, context.getSupportFragmentManager(), iconTips, listener);
    }

    public static void showConfirmCancelDialogInFragment(Fragment fragment, String iconTips, ConfirmCancelListener listener) {
        // The dialog attaches to the child manager, so it is scoped to this fragment.
        showConfirmCancelDialog(fragment.getContext(), fragment.getChildFragmentManager(), iconTips, listener);
    }

    public static void showConfirmCancelDialog(Context context, FragmentManager supportFragmentManager, String iconTips, final ConfirmCancelListener listener) {
        // Both labels are fixed resources and only the positive text is tinted orange. The cancel
        // handler mirrors the confirm handler: it dismisses, then calls onCancel if a listener is
        // set.
        new AlertDialogFragment2.Builder(context)
                .setIcon(AlertController.IconType.INFO)
                .setMessage(iconTips)
                .applyDefaultStyle()
                .setPositiveTextColor(R.color.pay_base_orange)
                .setPositiveButton(R.string.pay_base_confirm, new AlertDialogFragment2.OnClickListener() {
                    @Override
                    public void onClick(AlertDialogFragment2 dialog, View button) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                })
                .setNegativeButton(R.string.pay_base_cancel, new AlertDialogFragment2.OnClickListener() {
                    @Override
                    public void onClick(AlertDialogFragment2 dialog, View textView) {
                        // Cancel also dismisses before notifying, which keeps the order of both
                        // callbacks the same.
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .build()
                .show(supportFragmentManager, "NormalDialog");
    }

    ///---------------------------------------------------CONFIRM---------------------------------------------------------
    public static void showConfirmDialogInActivity(FragmentActivity activity, String title, String iconTips, String buttonText,
                                                   boolean showCancelButton, ConfirmListener listener) {
        showConfirmDialog(activity, activity.getSupportFragmentManager(), title, iconTips, buttonText,
                showCancelButton, listener);
    }

    /**
     * Combines an optional title with a cancel button whose visibility is switched by
     * showCancelButton. No click listener is set for that cancel button here, so only the default
     * button reaches listener.onConfirm.
     */
    public static void showConfirmDialog(Context context, FragmentManager supportFragmentManager, String title,
                                         String iconTips, String buttonText, boolean showCancelButton,
                                         final ConfirmListener listener) {
        // Same fallback as the other single-action dialogs; for example, a null buttonText with a
        // non-null listener yields the pay_base_confirm string.
        if (TextUtils.isEmpty(buttonText)) {
            if (listener == null) {
                buttonText = context.getResources().getString(R.string.pay_base_i_know);
            } else {
                buttonText = context.getResources().getString(R.string.pay_base_confirm);
            }
        }
        new AlertDialogFragment2.Builder(context)
                .setTitle(title)
                .setCancelButtonVisible(showCancelButton)
                .setMessage(iconTips)
                .applyDefaultStyle()
                .setDefaultButton(buttonText, new AlertDialogFragment2.OnClickListener() {
                    @Override
                    public void onClick(AlertDialogFragment2 dialog, View button) {
                        // The dialog is dismissed before onConfirm runs, so the listener can
                        // safely start the next step of the flow.
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                })
                .build()
                .show(supportFragmentManager, "NormalDialog");
    }
}
