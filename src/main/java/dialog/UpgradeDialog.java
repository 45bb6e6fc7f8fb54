/*
 * Shows an upgrade prompt built from an UpgradeInfo: a title, up to three description lines, an
 * optional ignore button and a confirm button. setUpgradeInfo has to come before the dialog is
 * first shown, because onCreate reads the info's fields to fill the views. After a confirm, the
 * same window can switch to a progress bar through showProgress and then to an install button
 * through showInstallButton. Forced updates hide the ignore button, block cancelling, and keep the
 * dialog open after the confirm and install clicks. User actions and visibility changes are
 * reported to the optional Listener.
 */
package dialog;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.didichuxing.upgrade.R;
import com.didichuxing.upgrade.sdk.UpgradeConfig;

import model.UpgradeInfo;

import upgrade.util.FileUtils;
import deviceinfo.DeviceInfo;

public class UpgradeDialog extends Dialog implements UpgradeView {

    public static final String TAG = "UpgradeSDK_Dialog";
    public Context context;
    public Listener listener;
    public UpgradeInfo upgradeInfo;

    public TextView titleView;
    public LinearLayout msgRoot;
    public ImageView ignoreButton;
    public Button confirmButton;
    public FrameLayout progressLayout;
    public TextView progressText;
    public ProgressBar progressBar;


    public UpgradeDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before content is set, so this call precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_mas_upgrade_dialog);
        setCanceledOnTouchOutside(false);
        initViews();
    }

    public final void initViews() {
        this.titleView = findViewById(R.id.tv_upgrade_title);
        titleView.setText(upgradeInfo.title);

        this.msgRoot = findViewById(R.id.ll_msg_root);
        fillMessages(msgRoot, upgradeInfo.updateDesc);

        this.ignoreButton = findViewById(R.id.iv_upgrade_btn_ignore);
        // A forced update offers no way to skip it.
        ignoreButton.setVisibility(upgradeInfo.forceUpdate ? View.GONE : View.VISIBLE);
        ignoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onIgnore();
                close();
            }
        });

        this.confirmButton = findViewById(R.id.btn_upgrade_one_btn);
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setText(upgradeInfo.buttonText);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onConfirm(upgradeInfo);
                // For a forced update, or in debug mode, the dialog stays open after confirming so
                // progress and the install button can appear in it; otherwise it closes right
                // away.
                if (upgradeInfo.forceUpdate || UpgradeConfig.debugMode)
                    return;
                close();
            }
        });

        this.progressLayout = findViewById(R.id.fl_progress);
        progressLayout.setVisibility(View.GONE);
        this.progressText = findViewById(R.id.tv_progress);
        this.progressBar = findViewById(R.id.pb_progress);
    }

    // Shows at most the first three "|"-separated lines of the description
    public final void fillMessages(ViewGroup msgView, String msg) {
        if (msgView == null || TextUtils.isEmpty(msg)) return;
        // The brackets make the pipe a literal separator rather than regex alternation, so
        // "a|b|c|d" yields four items, of which only a, b and c are added.
        String[] items = msg.split("[|]");
        int index = 0;
        for (String item : items) {
            if (index > 2) break;
            View subMsgView = LayoutInflater.from(msgView.getContext()).inflate(R.layout.layout_mas_upgrade_msg_item, null);
            TextView txt = subMsgView.findViewById(R.id.tv_upgrade_msg);
            txt.setText(item);
            msgView.addView(subMsgView);
            index++;
        }
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void showProgress(int value) {
        // The switch to progress mode happens before the range check, so an out-of-range value
        // still hides the button but leaves the text and bar unchanged.
        progressLayout.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.GONE);
        if (value < 0 || value > 100) {
            return;
        }

        // For a value of 45 the string resource is formatted with "45%".
        String progressMsg = context.getString(R.string.download_progress_tv, value + "%");
        progressText.setText(progressMsg);
        progressBar.setProgress(value);
    }

    @Override
    public void reset() {

    }

    @Override
    public void setUpgradeInfo(UpgradeInfo upgradeInfo) {
        this.upgradeInfo = upgradeInfo;
        // Forced updates cannot be dismissed with the back key; touches outside are blocked for
        // every update in onCreate.
        setCancelable(!upgradeInfo.forceUpdate);
    }

    @Override
    public void showDialog() {
        if (context == null) return;
        // An application context cannot host a dialog window, and a finishing activity must not
        // get a new one, so both cases skip showing.
        if (context instanceof Application) return;
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;
        show();
    }

    @Override
    public void close() {
        dismiss();
        if (context != null) {
            // Dropping the context makes later showDialog calls return without showing.
            context = null;
        }
    }

    @Override
    public boolean isDialogShowing() {
        return isShowing();
    }

    @Override
    public void showInstallButton(boolean isForce, final String filePath) {
        // A non-forced, non-debug install click dismisses the dialog; otherwise it stays up and
        // the button can be pressed again to retry installation.
        if (!isForce && !UpgradeConfig.debugMode){
            progressLayout.setVisibility(View.GONE);
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setText(context.getString(R.string.go_to_install));
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FileUtils.installApk(context, filePath);
                    dismiss();
                }
            });
        } else {
            progressLayout.setVisibility(View.GONE);
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setText(context.getString(R.string.go_to_install));
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FileUtils.installApk(context, filePath);
                }
            });
        }
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window != null) {
            // Clamps the shared width factor into the range above 0 and up to 0.88, writing the
            // result back to the config; a value of 0 or below becomes 0.712.
            if (UpgradeConfig.delayFactor <= 0) {
                UpgradeConfig.delayFactor = 0.712;
            } else if (UpgradeConfig.delayFactor >= 0.88) {
                UpgradeConfig.delayFactor = 0.88;
            }
            // With a 1080-pixel screen and factor 0.712 the width is 768.96, truncated to 768,
            // while the height wraps the content.
            window.setLayout((int) (DeviceInfo.getScreenWidth() * UpgradeConfig.delayFactor), WindowManager.LayoutParams.WRAP_CONTENT);
            // 然后设置背景阴影
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = 0.4f;
            lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(lp);
            // A transparent window background lets only the layout's own background show.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        if (listener != null) {
            listener.onShow();
        }
    }

    @Override
    public void hide() {
        // The listener's onDismiss is reported from hide; dismiss and close do not call it
        // themselves.
        super.hide();
        if (listener != null)
            listener.onDismiss();
    }

    public interface Listener {

        void onConfirm(UpgradeInfo upgradeInfo);

        void onIgnore();

        void onShow();

        void onDismiss();
    }
}
