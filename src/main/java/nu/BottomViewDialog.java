/*
 * Popup that hosts a View passed in by the caller. initViews detaches that view from any current
 * parent and adds it to the inflated FrameLayout, and onDismiss removes it again so the view can
 * be reused elsewhere. When an Activity is attached, onCreateDialog builds its own untitled Dialog
 * with the fragment's theme, a transparent background and the popup animation; otherwise it falls
 * back to the parent's dialog. onStart turns off cancelling by an outside touch.
 */
package nu;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.didi.sdk.base.privatelib.R;

public class BottomViewDialog extends BasePopupDialog {

    public View view;

    public BottomViewDialog(View view) {
        this.view = view;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_bottom_view;
    }

    @Override
    public void initViews() {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        if (contentView instanceof FrameLayout) {
            ((FrameLayout) contentView).addView(view);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getActivity() != null){
            Dialog dialog = new Dialog(getActivity(),getTheme());
            Window dialogWindow = dialog.getWindow();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (dialogWindow != null) {
                final int lastApplicationWindow = 99;
                dialogWindow.setType(lastApplicationWindow);
                dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogWindow.getAttributes().windowAnimations = R.style.common_popup_anim_style;
                // Zero dim is set here, but BasePopupDialog.onStart, reached through
                // super.onStart, later sets dimAmount to 0.4 with FLAG_DIM_BEHIND, so the shown
                // window is dimmed.
                dialogWindow.setDimAmount(0f);
            }
            return dialog;
        }else {
            return super.onCreateDialog(savedInstanceState);
        }



    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (contentView instanceof FrameLayout){
            ((FrameLayout) contentView).removeView(view);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null){
            getDialog().setCanceledOnTouchOutside(false);
        }
    }


}
