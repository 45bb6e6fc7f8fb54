/*
 * Builds a reusable dialog shell from one fixed layout: the constructor inflates it and keeps its
 * title, icon, message, content and button views in public fields, hiding the title bar and both
 * icon areas at first. Callers fill it through setTitleText, setContentLayout or addContentView
 * and the two button setters, each of which makes its own views visible, and then call showDialog.
 * Subclasses use the same fields directly and may add their own layout into contentLayout. The
 * fillScreenWidth flag is only read in onStart, so it must be set before the dialog is shown.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltelin.driver.R;
import com.peltelin.driver.util.ScreenUtils;

/**
 * 公共的dialog
 */
public class BaseDialog extends Dialog {
    public View titleLayout;
    public TextView titleText;
    public RelativeLayout contentLayout;
    public Button submitButton;
    public Button cancelButton;
    public View buttonSeparator;
    public View iconView;
    public ImageView iconTitleImage;
    public LinearLayout msgLayout;
    public FrameLayout iconTitleLayout;
    public View iconTitleBg;
    public ImageView titleBgImage;

    /**
     * Only read in onStart, so a change made after the dialog has started takes effect the next
     * time it starts.
     */
    public boolean fillScreenWidth = false; // Dialog是否填充满屏幕宽度

    public BaseDialog(Context context) {
        super(context, R.style.Dialog);
        initViews();
    }

    private void initViews() {
        // Uses the superclass setContentView so the whole window gets this layout; every
        // findViewById below depends on it being set first.
        super.setContentView(R.layout.hh_main_driver_sdk_ride_ex_dialog_layout);
        titleLayout = findViewById(R.id.layout_title);
        // The title bar stays hidden until setTitleText is called.
        titleLayout.setVisibility(View.GONE);
        titleText = (TextView) findViewById(R.id.title_tv);
        iconView = findViewById(R.id.ivIcon);
        iconView.setVisibility(View.GONE);
        titleBgImage = (ImageView) findViewById(R.id.imgTitleBg);
        iconTitleImage = (ImageView) findViewById(R.id.ivIconTitle);
        iconTitleLayout = (FrameLayout) findViewById(R.id.iconTitleLayout);
        iconTitleLayout.setVisibility(View.GONE);
        iconTitleBg = findViewById(R.id.iconTitlebg);
        msgLayout = (LinearLayout) findViewById(R.id.msg_layout);
        contentLayout = (RelativeLayout) findViewById(R.id.layout_content);
        buttonSeparator = findViewById(R.id.item_btn_sep);
        submitButton = (Button) findViewById(R.id.submit_btn);
        cancelButton = (Button) findViewById(R.id.cancel_btn);
    }

    public void setTitleText(int resId) {
        setTitleText(getContext().getString(resId));
    }

    public void setTitleText(String title) {
        titleLayout.setVisibility(View.VISIBLE);
        titleText.setText(title);
    }

    public void addContentView(View content) {
        // A view that already has a parent cannot be added again, so its old parent is cleared;
        // this removes all of that parent's children, not only this view. A null content skips
        // this step and is passed straight to addView.
        if (content != null && content.getParent() != null) {
             ((ViewGroup) content.getParent()).removeAllViews();
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayout.addView(content, params);
    }
    
    public ImageView getTitleBgView() {
        return titleBgImage;
    }

    public LinearLayout getMsgLayout() {
        return msgLayout;
    }
    
    public FrameLayout getIconTitleLayout() {
        return iconTitleLayout;
    }

    public void setContentLayout(int layoutId) {
        // Inflating with a null root drops the layout root's own layout params; addContentView
        // then gives it full width and wrapped height.
        addContentView(getLayoutInflater().inflate(layoutId, null));
    }

    public void showDialog(boolean cancelable) {
        // Any exception from show is printed and swallowed, so a failure leaves the dialog unshown
        // without reaching the caller.
        try {
            setCancelable(cancelable);
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSubmitButton(int resId, View.OnClickListener listener) {
        setSubmitButton(getContext().getString(resId), listener);
    }

    public void setSubmitButton(String label, View.OnClickListener listener) {
        submitButton.setText(label);
        submitButton.setVisibility(View.VISIBLE);
        // With no listener the button only dismisses the dialog.
        if (listener != null) {
             submitButton.setOnClickListener(listener);
        } else {
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    BaseDialog.this.dismiss();
                }
            });
        }
    }

    public void setCancelButton(int resId, View.OnClickListener listener) {
        setCancelButton(getContext().getString(resId), listener);
    }

    public void setCancelButton(String label, View.OnClickListener listener) {
        cancelButton.setText(label);
        cancelButton.setVisibility(View.VISIBLE);
        // Showing a cancel button also shows the separator and swaps the submit button's
        // background so the two buttons sit side by side; a null listener again makes the button
        // only dismiss.
        buttonSeparator.setVisibility(View.VISIBLE);
        submitButton.setBackgroundResource(R.drawable.hh_main_driver_sdk_dialog_button_ok_selector);
        if(listener != null){
            cancelButton.setOnClickListener(listener);
        }else{
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                  BaseDialog.this.dismiss();
                }
            });
        }
    }

    public void setFillScreenWidth(boolean b) {
        fillScreenWidth = b;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the dialog starts, once the window exists; for example, a screen 1080
        // pixels wide sets the window width to 1080, replacing the width the theme gave.
        if (fillScreenWidth) {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.width = ScreenUtils.getScreenWidth();
            getWindow().setAttributes(attr);
        }
    }
}
