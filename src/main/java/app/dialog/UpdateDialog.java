/*
 * Extends the shared dialog shell with a download view. Its layout is inflated into the base
 * content area, and it switches between a download icon and a ring progress bar with a percentage
 * label. While progress is shown, the cancel button becomes a non-clickable status label and the
 * submit button and separator are hidden. The dialog is made non-cancelable at construction, and
 * dismissDialog also detaches both button listeners.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.tools.widgets.RingProgressBar;
import com.peltelin.driver.R;
import com.peltelin.driver.util.StringUtil;

/**
 * 升级窗口
 */
public class UpdateDialog extends BaseDialog {
    public TextView titleText2;
    public ImageView downloadIcon;
    public RingProgressBar progressBar;
    public LinearLayout progressLayout;
    public TextView progressValue;
    public EditText messageEdit;
    public static final int MAX_PROGRESS = 100;

    public UpdateDialog(Context context) {
        super(context);
        // Runs after the base constructor has built the shell, so contentLayout and the buttons
        // exist when this layout is added and its views are looked up. The base class's initViews
        // is private, so it is not overridden here.
        initViews();
    }

    public void setTitleText2(String text2) {
        titleText2.setText(text2);
    }

    public void setProgress(int maxLength, int currLength) {
        // Scales to 0..100 with double division; for example, 300 of 1200 gives 25. The result is
        // only clamped from above, and a zero maxLength with a nonzero currLength gives an
        // infinite ratio that the clamp turns into 100.
        int progress = (int) ((currLength * 1.0 / maxLength) * MAX_PROGRESS);
        if (progress > MAX_PROGRESS) {
            progress = MAX_PROGRESS;
        }
        progressBar.setProgress(progress);
        progressValue.setText(String.valueOf(progress));
    }

    public void showDownloadIcon() {
        downloadIcon.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
    }

    public void dismissDialog() {
        try {
            // The dialog is dismissed before the listeners are cleared; any exception is only
            // logged.
            dismiss();
            submitButton.setOnClickListener(null);
            cancelButton.setOnClickListener(null);
        } catch (Exception e) {
            AppLogger.getInstance().d("removeDialog-exception");
        }
    }

    public void showMessage(String message) {
        messageEdit.setVisibility(View.VISIBLE);
        messageEdit.setText(message);
    }

    public void showProgress() {
        downloadIcon.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.VISIBLE);
        setActionText(StringUtil.getString(getContext(),
                R.string.hh_main_txt_upgrade_percent));
    }

    public final void initViews() {
        setContentLayout(R.layout.hh_main_update_dialog_layout);
        downloadIcon = (ImageView) findViewById(R.id.update_dialog_download_icon);
        progressBar = (RingProgressBar) findViewById(R.id.update_dialog_progress_bar);
        progressLayout = (LinearLayout) findViewById(R.id.update_dialog_progress);
        progressValue = (TextView) findViewById(R.id.update_dialog_progress_value);
        titleText2 = (TextView) findViewById(R.id.update_dialog_title);
        messageEdit = (EditText) findViewById(R.id.update_dialog_msgs_et);
        messageEdit.setCursorVisible(false);
        setCancelable(false);
        progressBar.setmMax(MAX_PROGRESS);
    }

    public void setActionText(String text) {
        cancelButton.setText(text);
        cancelButton.setTextColor(getContext().getResources().getColor(R.color.hh_main_color_update_dialog_loading));
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setClickable(false);
        cancelButton.setBackgroundResource(R.drawable.hh_main_dialog_button_selector);
        submitButton.setVisibility(View.GONE);
        buttonSeparator.setVisibility(View.GONE);
    }
}
