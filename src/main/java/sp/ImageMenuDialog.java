/*
 * Bottom popup menu with up to two options and a cancel control, shown over an anchor view. The
 * constructor inflates one of two layouts chosen by driverLayout and fills the option labels from
 * the menu array. It then wraps the view in a popup as wide as the screen. show() and hide() open
 * or close the popup with slide animations. Tapping an option hides the menu and reports index 0
 * or 1, while tapping the background or cancel hides it and notifies the dismiss listener.
 */
package sp;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.didi.sdk.keyreport.R;

public class ImageMenuDialog implements View.OnClickListener {
    public View anchor;
    public View menuView;
    public PopupWindow popupWindow;
    public TextView cancelText;
    public Activity activity;
    public boolean driverLayout;

    public interface ItemClickListener {
        /**
         * Receives 0 for the tack_pic entry, which shows menu[0], and 1 for the select_gallery
         * entry, which shows menu[1].
         */
        void onItemSelected(int index);
    }

    public interface DismissListener {
        void dismiss();
    }

    public ItemClickListener itemClickListener;
    public DismissListener dismissListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Starts exit animations on the bottom and root views. The listener is attached only to the
     * bottom view's animation, so it fires when that one ends.
     */
    public void slideOut(Animation.AnimationListener animationListener) {
        Animation smallAnimation = AnimationUtils.loadAnimation(menuView.getContext(), R.anim.report_tone_share_bg_slide_out);
        Animation largeAnimation = AnimationUtils.loadAnimation(menuView.getContext(), R.anim.report_tone_share_footer_slide_out);
        largeAnimation.setAnimationListener(animationListener);
        menuView.findViewById(R.id.bottom).startAnimation(largeAnimation);
        menuView.findViewById(R.id.root).startAnimation(smallAnimation);
    }

    /**
     * Mirrors slideOut with entry animations; again only the bottom view's animation carries the
     * listener.
     */
    public void slideIn(Animation.AnimationListener animationListener) {
        Animation smallAnimation = AnimationUtils.loadAnimation(menuView.getContext(), R.anim.report_tone_share_bg_slide_in);
        Animation largeAnimation = AnimationUtils.loadAnimation(menuView.getContext(), R.anim.report_tone_share_footer_slide_in);
        largeAnimation.setAnimationListener(animationListener);
        menuView.findViewById(R.id.bottom).startAnimation(largeAnimation);
        menuView.findViewById(R.id.root).startAnimation(smallAnimation);
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public ImageMenuDialog(Activity activity, View anchor, String[] menu, boolean driverLayout) {
        this.driverLayout = driverLayout;
        this.activity = activity;
        this.anchor = anchor;
        menuView = View.inflate(activity, driverLayout ? R.layout.driver_report_v_bottom_list_menu : R.layout.report_v_bottom_list_menu, null);
        cancelText = (TextView) menuView.findViewById(R.id.cancel_text);
        menuView.findViewById(R.id.select_gallery).setOnClickListener(this);
        menuView.findViewById(R.id.tack_pic).setOnClickListener(this);
        // A null or empty array leaves both entries as the layout defines them. One entry labels
        // and shows tack_pic only, two also set select_gallery, and any further entries are
        // ignored.
        if (menu != null) {
            if (menu.length >= 1) {
                ((TextView) menuView.findViewById(R.id.tack_pic)).setText(menu[0]);
                menuView.findViewById(R.id.tack_pic).setVisibility(View.VISIBLE);
            }
            if (menu.length >= 2) {
                ((TextView) menuView.findViewById(R.id.select_gallery)).setText(menu[1]);
                menuView.findViewById(R.id.select_gallery).setVisibility(View.VISIBLE);
            }
        }
        // Shared by the root background and the cancel text, so both close the menu and notify the
        // dismiss listener, unlike option taps.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAndDismiss();
            }
        };
        menuView.findViewById(R.id.root).setOnClickListener(onClickListener);
        cancelText.setOnClickListener(onClickListener);
        popupWindow = createPopupWindow(menuView);
    }

    public final PopupWindow createPopupWindow(View menuView) {
        DisplayMetrics metrics = menuView.getContext().getApplicationContext().getResources().getDisplayMetrics();
        // Width is the screen width in pixels from the application's display metrics, -2 is
        // wrap-content height, and true makes the popup focusable.
        PopupWindow result = new PopupWindow(menuView, metrics.widthPixels, -2, true);
        result.setFocusable(true);
        result.setBackgroundDrawable(new BitmapDrawable());
        // Closing by an outside touch goes through the popup itself, so dismissListener is not
        // called in that case.
        result.setOutsideTouchable(true);
        result.update();
        return result;
    }

    public void hideAndDismiss() {
        hide();
        // Hides first, then notifies the listener if one is set.
        if (dismissListener != null) dismissListener.dismiss();
    }

    public void show() {
        // The isShowing check keeps repeated show calls from reopening the window or restarting
        // the slide-in.
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
            slideIn(null);
        }
    }

    public void hide() {
        // Skips when not showing, so a second hide call does not replay the slide-out.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            slideOut(null);
        }
    }

    @Override
    public void onClick(View v) {
        // Each option hides the menu before reporting its index, and the dismiss listener is not
        // called on this path.
        if (v.getId() == R.id.select_gallery) {
            hide();
            if (itemClickListener != null) itemClickListener.onItemSelected(1);
        } else if (v.getId() == R.id.tack_pic) {
            hide();
            if (itemClickListener != null) itemClickListener.onItemSelected(0);
        }
    }
}
