/*
 * Shows a bottom-anchored verification prompt with two labelled buttons, a close icon and a
 * countdown, then reports which outcome ended it. show() triggers onCreate, which configures the
 * window and builds views and timer in initViews; show() then applies day or night styling and
 * starts the countdown, while onShow stamps the start time. Either button, the close icon, the
 * timer finishing and cancelIfShowing all route into finishWithResult. That method records
 * duration and result on the shared param, logs tracking events, sends the verification request
 * and dismisses while the activity is alive. onDismiss hands the stored result to the listener,
 * stops the timer and resets the result to -1.
 */
package app.verify2;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.didi.sdk.keyreport.R;
import com.didi.sdk.keyreport.tools.CommonUtil;
import com.didi.sdk.keyreport.tools.VerifyRequestUtil;
import com.didi.sdk.keyreport.unity.VerificationEventParam;
import com.didi.sdk.keyreport.unity.VerificationEventResult;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

/**
 * Acts as its own click, show and dismiss listener, so every input and lifecycle event is handled
 * inside this class.
 */
public class MapVerifyDialog extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener,
        DialogInterface.OnShowListener {

    public static final String TAG = "MapVerifyDialog";

    public static final int RESULT_CLOSE         = 4; // 关闭时的状态
    public static final int RESULT_TIMEOUT       = 5; // 超时时的状态
    /**
     * Passed by cancelIfShowing when the dialog is withdrawn while still on screen.
     */
    public static final int RESULT_CANCEL        = 6;

    // 同是左右按钮显示的判断,同时超时的判断也是在这里进行判断的
    public static long timeoutMillis   = 12 * 1000;

    public TextView leftButton    = null;
    public TextView rightButton   = null;
    public TextView titleText     = null;

    public ImageView    closeButton = null;
    public ImageView    titleImage  = null;

    /**
     * Outcome of the current showing; -1 until finishWithResult sets it, and reset to -1 after
     * each dismissal, so a dismissal that bypasses finishWithResult reports -1.
     */
    public int              result      = -1;
    /**
     * Set in onShow and subtracted in finishWithResult to get how long the prompt stayed visible.
     */
    public long             startTime   = 0;
    /**
     * Created in initViews, started in show() and cancelled in onDismiss.
     */
    public CountDownTimer   timer;

    public Activity            activity;
    public VerificationEventParam    param;
    public VerifyListener    listener;

    /**
     * The inflated root view's background, recoloured for day or night in applyNightMode.
     */
    public GradientDrawable background  = null;


    /**
     * Keeps the activity for inflating the layout and for the isFinishing check before dismissing;
     * no views exist until onCreate runs.
     */
    public MapVerifyDialog(@NonNull Activity context, @NonNull VerificationEventParam param) {
        super(context, R.style.verifyDialog);
        this.activity = context;
        this.param = param;
    }

    /**
     * Needs the views from initViews, so it only works after onCreate, which is why show() calls
     * it after super.show().
     */
    public final void applyNightMode(boolean isNightMode) {
        // Empty title or labels leave the layout's own text in place.
        if (!TextUtils.isEmpty(param.mDialogTitilValue)) {
            titleText.setText(param.mDialogTitilValue);
        }

        if (!TextUtils.isEmpty(param.getLeftButton(getContext()).label)) {
            // Sets the starting countdown text, e.g. a 12000 ms timeout gives "label(12s)".
            leftButton.setText(param.getLeftButton(getContext()).label + "(" + timeoutMillis / 1000 + "s)");
        }

        if (!TextUtils.isEmpty(param.getRightButton(getContext()).label)) {
            rightButton.setText(param.getRightButton(getContext()).label);
        }

        // The icon follows param.isNightMode and param.mType, while the colors and drawables below
        // follow the argument.
        titleImage.setImageResource(CommonUtil.getVerifyIconRes(param.isNightMode, String.valueOf(param.mType)));

        background.setColor(getContext().getResources().getColor(isNightMode ?
                R.color.driver_key_report_road_night_bg : R.color.driver_key_report_road_bg));
        rightButton.setTextColor(getContext().getResources().getColor(isNightMode ?
                R.color.driver_key_report_button_night_text_color : R.color.driver_key_report_button_text_color));
        rightButton.setBackgroundResource(isNightMode ? R.drawable.driver_report_night_submit_agree_or_not_button_selector :
                R.drawable.driver_report_submit_agree_or_not_button_selector);
        leftButton.setBackgroundResource(isNightMode ? R.drawable.driver_report_night_submit_agree_or_not_button_selector :
                R.drawable.driver_report_submit_agree_or_not_button_selector);
        leftButton.setTextColor(getContext().getResources().getColor(isNightMode ?
                R.color.driver_key_report_button_night_text_color : R.color.driver_key_report_button_text_color));
        titleText.setTextColor(getContext().getResources().getColor(isNightMode ?
                R.color.driver_key_report_title_night_text_color : R.color.driver_key_report_title_text_color));

        closeButton.setImageResource(isNightMode ? R.drawable.driver_report_verify_dialog_night_close :
                R.drawable.driver_report_verify_dialog_day_close);
    }

    public void setListener(VerifyListener listener) {
        this.listener = listener;
    }

    /**
     * Every outcome path ends here, whether button, close icon, timeout or cancel.
     */
    public final void finishWithResult(final int result) {
        // startTime comes from onShow, so finishing 3500 ms after the dialog appeared stores 3500.
        param.duration = (int) (System.currentTimeMillis() - startTime);
        this.result    = result;
        param.result   = result;

        // Logged after param.result is set, so the begin event carries this outcome.
        MapVerifyTracker.trackVerifyBegin(param);
        // The request runs asynchronously and is not awaited; its callback logs the end event with
        // 1 on success or 2 on failure.
        VerifyRequestUtil.requestVerification(getContext(), param, new RpcService.Callback<VerificationEventResult>() {
            @Override
            public void onSuccess(VerificationEventResult driverToggleResponse) {
                MapVerifyTracker.trackVerifyEnd(MapVerifyDialog.this.param, driverToggleResponse, 1);
            }

            @Override
            public void onFailure(IOException e) {
                MapVerifyTracker.trackVerifyEnd(MapVerifyDialog.this.param, null, 2);
            }
        });

        // When the activity is finishing, no dismiss happens here, so onDismiss and the listener's
        // onDismiss are not triggered by this call.
        if (activity != null && !activity.isFinishing()) {
            dismiss();
        }
    }

    /**
     * Replaces the param object; later labels, tracking and the request read from the new one.
     */
    public void setParam(VerificationEventParam param) {
        this.param = param;
    }

    /**
     * Does nothing unless the dialog is visible, so it is harmless to call on a hidden dialog.
     */
    public void cancelIfShowing(int reason) {
        if (!isShowing()) {
            return;
        }

        finishWithResult(RESULT_CANCEL);
    }

    public final void initViews() {
        // Inflated without a parent; setContentView then attaches it to the dialog window.
        View verifyView = LayoutInflater.from(activity).inflate(R.layout.report_map_verify_dialog, null);

        setContentView(verifyView);

        leftButton   = verifyView.findViewById(R.id.left_button);
        rightButton  = verifyView.findViewById(R.id.right_button);
        closeButton  = verifyView.findViewById(R.id.close_image_view);
        titleImage   = verifyView.findViewById(R.id.title_image_view);
        titleText    = verifyView.findViewById(R.id.title_content_name);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // The layout's root background must be a GradientDrawable, or this cast throws.
        background   = (GradientDrawable) verifyView.getBackground();

        // Runs one second longer than timeoutMillis and ticks each second, so with 12000 ms the
        // label counts down from about 12 and onFinish reports RESULT_TIMEOUT after roughly 13
        // seconds.
        timer = new CountDownTimer(timeoutMillis + 1000, 1000L) {
            @Override
            public void onFinish() {
                finishWithResult(RESULT_TIMEOUT);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (leftButton != null) {
                    // Integer division floors the remaining time, e.g. 7400 ms shows "(7s)".
                    leftButton.setText(param.getLeftButton(getContext()).label + "(" + millisUntilFinished / 1000 + "s)");
                }
            }
        };
    }

    /**
     * Same effect as setParam.
     */
    public void updateParam(VerificationEventParam param) {
        this.param = param;
    }

    @Override
    public void onClick(View view) {
        // Both buttons tell the listener their resultCode first and then finish with that same
        // code; any other view id is ignored.
        if (view.getId() == R.id.left_button) {
            if (listener != null) {
                listener.onButtonClick(param.getLeftButton(getContext()).resultCode);
            }
            finishWithResult(param.getLeftButton(getContext()).resultCode);
        } else if (view.getId() == R.id.right_button) {
            if (listener != null) {
                listener.onButtonClick(param.getRightButton(getContext()).resultCode);
            }
            finishWithResult(param.getRightButton(getContext()).resultCode);
        } else if (view.getId() == R.id.close_image_view) {
            finishWithResult(RESULT_CLOSE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pins the window to the bottom edge with no decor padding, full width and content height.
        final Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width  = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Assigning rather than OR-ing replaces all other window flags with just not-focusable.
        params.flags  = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        getWindow().getAttributes().windowAnimations = R.style.verifyDialog;

        // Taps outside the dialog do not dismiss it.
        setCanceledOnTouchOutside(false);

        setOnDismissListener(this);
        setOnShowListener(this);

        // Runs last, after window setup, so the views and timer exist before show() styles them
        // and starts the timer.
        initViews();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (listener != null) {
            listener.onDismiss(result);
        }
        if (timer != null) {
            timer.cancel();
        }
        result = -1;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        startTime = System.currentTimeMillis();
        if (listener != null) {
            listener.onShown();
        }
        MapVerifyTracker.trackVerifyShow(param);
    }

    @Override
    public void show() {
        super.show();
        applyNightMode(param.isNightMode);
        timer.start();
    }
}
