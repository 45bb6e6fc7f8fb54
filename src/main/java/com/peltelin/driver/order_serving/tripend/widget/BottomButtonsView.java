/*
 * Settlement-screen footer with up to two buttons: a left button and a right container that holds
 * the right button and an optional countdown label. Every constructor calls initViews, which
 * inflates the layout into this view and caches the child views and two padding sizes. All other
 * methods read those fields, so they must not run before construction finishes. setStyle decides
 * which buttons show and how much horizontal padding the row gets, while the setters supply text
 * and click listeners.
 */
package com.peltelin.driver.order_serving.tripend.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.IntDef;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.didi.sdk.tools.widgets.KfTextView;
import com.peltelin.driver.R;

import gm.ButtonStyler;

/**
 * 结算页底部按钮
 */
public class BottomButtonsView extends FrameLayout {

    /**
     * Bit flags that can be OR-ed: LEFT_BUTTON | RIGHT_BUTTON (value 3) shows both buttons, and 0
     * hides the whole view.
     */
    @IntDef(flag = true, value = {Style.LEFT_BUTTON, Style.RIGHT_BUTTON})
    public @interface Style {

        int LEFT_BUTTON = 0x01;

        int RIGHT_BUTTON = 0x02;
    }

    public View buttonsLayout;
    public KfTextView rightButton;
    public KfTextView rightTimeButton;
    public KfTextView   leftButton;
    public int smallPadding;
    public int largePadding;

    public ConstraintLayout rightLayout;

    public BottomButtonsView(Context context) {
        super(context);
        this.initViews();
    }

    public BottomButtonsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews();
    }

    public BottomButtonsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initViews();
    }

    public BottomButtonsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.initViews();
    }

    public void hideRightTimeButton() {
        if (rightTimeButton.getVisibility() != View.GONE) {
            rightTimeButton.setVisibility(View.GONE);
        }
    }

    public void setLeftBtn(@StringRes int textRes, OnClickListener clickListener) {
        this.setLeftBtn(this.getContext().getString(textRes), clickListener);
    }

    public void setLeftBtn(String text, OnClickListener clickListener) {
        leftButton.setText(text);
        leftButton.setOnClickListener(clickListener);
    }

    public void setRightBtn(@StringRes int textRes, OnClickListener clickListener) {
        this.setRightBtn(this.getContext().getString(textRes), clickListener);
    }

    /**
     * The listener goes on the rightLayout container rather than on rightButton, so a tap anywhere
     * on the container triggers it.
     */
    public void setRightBtn(String text, OnClickListener clickListener) {
        rightButton.setText(text);
        rightLayout.setOnClickListener(clickListener);
    }

    public final void initViews() {
        inflate(getContext(), R.layout.hh_main_layout_bottom_btn_trip_end, this);
        buttonsLayout = findViewById(R.id.ll_buttons);
        rightButton = findViewById(R.id.btn_right);
        rightTimeButton = findViewById(R.id.btn_right_time);
        leftButton = findViewById(R.id.btn_left);
        rightLayout = findViewById(R.id.cl_right);
        // The right container gets the blue background, not the right text view, which matches
        // where setRightBtn attaches its listener; the left button gets the dark-grey one.
        ButtonStyler.style(rightLayout,
                R.drawable.hh_main_shape_bg_button_common_blue, false, 3);
        ButtonStyler.style(leftButton,
                R.drawable.hh_main_shape_bg_button_common_dark_grey, false, 3);
        // Horizontal padding for the button row: setStyle uses smallPadding when both buttons
        // share the row and largePadding when a single button is shown.
        smallPadding = getResources().getDimensionPixelSize(R.dimen._5);
        largePadding = getResources().getDimensionPixelSize(R.dimen._55);
    }

    /**
     * Each button's visibility follows its flag bit, and count tallies the shown buttons to pick
     * the padding. Example: styleFlag 3 gives count 2 and smallPadding on both sides; styleFlag 2
     * hides the left button, gives count 1 and uses largePadding; styleFlag 0 hides the whole view
     * and leaves the padding untouched. A nonzero value with neither bit set, such as 4, still
     * makes the view visible, with no buttons and largePadding. Top and bottom padding are kept.
     */
    public void setStyle(@Style int styleFlag) {
        int count = 0;

        if ((styleFlag & Style.LEFT_BUTTON) != 0) {
            leftButton.setVisibility(View.VISIBLE);
            count += 1;
        } else {
            leftButton.setVisibility(View.GONE);
        }

        if ((styleFlag & Style.RIGHT_BUTTON) != 0) {
            rightLayout.setVisibility(View.VISIBLE);
            count += 1;
        } else {
            rightLayout.setVisibility(View.GONE);
        }

        if (styleFlag == 0) {
            this.setVisibility(GONE);
        } else {
            if (count == 2) {
                buttonsLayout.setPadding(smallPadding, buttonsLayout.getPaddingTop(),
                        smallPadding, buttonsLayout.getPaddingBottom());
            } else {
                buttonsLayout.setPadding(largePadding, buttonsLayout.getPaddingTop(),
                        largePadding, buttonsLayout.getPaddingBottom());
            }
            this.setVisibility(VISIBLE);
        }
    }

    /**
     * Shows the countdown label on first use and replaces its text on every call;
     * hideRightTimeButton removes it again.
     */
    public void setTimeRightBtn(String countDown) {
        if (rightTimeButton.getVisibility() != View.VISIBLE) {
            rightTimeButton.setVisibility(View.VISIBLE);
        }
        rightTimeButton.setText(countDown);
    }

}
