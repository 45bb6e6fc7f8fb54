/*
 * Builds and shows a modal alert from an AlertInfo description: it inflates a layout, fills in the
 * icon and message, then adds one equally weighted text button per entry, with a thin divider
 * between neighbours. The static dialog field holds the current alert. Each showAlert call
 * dismisses the previous dialog before creating and showing its replacement. show and dismiss act
 * on that shared field and do nothing while it is null. showPasswordError is a preset that fills
 * an AlertInfo with two buttons and hands it to showAlert.
 */
package app.alert;

import android.app.AlertDialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.pay.R;

import java.util.ArrayList;
import java.util.List;

public class AlertHelper {

    /**
     * Shared by all callers; it still points at the last dialog after dismiss(), so show() can
     * display that dialog again.
     */
    public static AlertDialog dialog;

    /**
     * 密码错误
     */
    public static void showPasswordError(Context context, View.OnClickListener retry, View.OnClickListener forget) {
        AlertInfo info = new AlertInfo();
        info.iconRes = R.mipmap.ic_launcher;
        info.message = "密码错误，请重试";
        info.buttons = new ArrayList<>();

        // AlertButton is an inner class, so each instance has to be created through the enclosing
        // info object.
        AlertInfo.AlertButton buttonOne = info.new AlertButton();
        buttonOne.text = "重新输入";
        // showAlert applies sizes in sp, so this button is drawn at 14sp and the forget button at
        // 18sp.
        buttonOne.textSize = 14;
        buttonOne.colorRes = R.color.color_666666;
        buttonOne.listener = retry;

        AlertInfo.AlertButton buttonTwo = info.new AlertButton();
        buttonTwo.text = "忘记密码";
        buttonTwo.textSize = 18;
        buttonTwo.colorRes = R.color.colorAccent;
        buttonTwo.listener = forget;

        // Insertion order is display order: retry comes first, then a divider, then forget.
        info.buttons.add(buttonOne);
        info.buttons.add(buttonTwo);

        showAlert(context, info);
    }

    /**
     * 打开警告框
     */
    public static void showAlert(Context context, AlertInfo info) {
        // With a null argument nothing is built, and any dialog already showing stays up.
        if (context == null || info == null) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.fin_pay_alert, null);
        ImageView icon = view.findViewById(R.id.fin_pay_alert_icon);
        TextView message = view.findViewById(R.id.fin_pay_alert_message);
        LinearLayout layout = view.findViewById(R.id.fin_pay_alert_btnlayout);

        // 填充icon和message
        icon.setBackgroundResource(info.iconRes);
        message.setText(info.message);
        // 填充buttonLayout
        List<AlertInfo.AlertButton> buttons = info.buttons;
        // A null list leaves the button row empty, but the dialog is still shown.
        if (buttons != null) {
            int size = buttons.size();
            for (int index = 0; index < size; index++) {
                AlertInfo.AlertButton infoButton = buttons.get(index);
                TextView button = new TextView(context);
                // Zero width with weight 1 gives each button an equal share of the row and the
                // full height.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                params.weight = 1;
                button.setLayoutParams(params);
                button.setGravity(Gravity.CENTER);
                button.setText(infoButton.text);
                // colorRes must name a color resource; getColor throws for an unknown id, such as
                // an unset 0.
                button.setTextColor(context.getResources().getColor(infoButton.colorRes));
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, infoButton.textSize);
                button.setOnClickListener(infoButton.listener);
                layout.addView(button);

                if (buttons.size() > 1) {
                    // A divider follows every button except the last, so three buttons give
                    // button, divider, button, divider, button.
                    if (index != buttons.size() - 1) {
                        TextView divider = new TextView(context);
                        // The divider is 1 pixel wide and has no weight, so the buttons split the
                        // remaining width.
                        LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
                        divider.setLayoutParams(lineLayoutParams);
                        divider.setBackgroundColor(context.getResources().getColor(R.color.color_EBEBEB));
                        layout.addView(divider);
                    }
                }
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        // The old dialog is closed before the field is overwritten; otherwise it would stay on
        // screen with nothing left to close it.
        if (dialog != null) {
            dismiss();
        }
        dialog = builder.create();
        // Taps outside do not close it; it stays until a listener or the back key dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        show();
    }

    /**
     * Before the first showAlert this does nothing.
     */
    public static void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Hides the dialog but keeps the reference, so a later show() brings back the same dialog.
     */
    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
