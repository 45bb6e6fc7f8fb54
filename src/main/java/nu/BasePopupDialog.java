/*
 * Base for popups anchored to the bottom of the screen. A subclass supplies a layout id and an
 * initViews hook; onCreateView inflates the layout into contentView and then calls initViews, so
 * the subclass can look up its views there. onCreateDialog drops the title and sets a transparent
 * background and the popup animation. onStart then sizes the window to the full display width and
 * wrapped height, dims what is behind at 0.4 and pins the window to the bottom. Both show
 * overloads ignore the call while the fragment is added, visible or being removed.
 */
package nu;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.didi.sdk.base.privatelib.R;

/**
 * 从底部弹出的全局弹框的基类
 */
public abstract class BasePopupDialog extends BaseDialogFragment {
    public View contentView;

    /**
     * 返回需要展示的layout id
     */
    public abstract int getLayoutRes();

    public abstract void initViews();

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.common_popup_anim_style;
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With a non-null container the layout is attached to it, and inflate returns the
        // container itself, not the layout root.
        contentView = inflater.inflate(getLayoutRes(), container);
        initViews();
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager m = getActivity().getWindowManager();
        dialogWindow.getAttributes().windowAnimations = R.style.common_popup_anim_style;
        dialogWindow.setLayout(getDisplayWidth(m), ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.dimAmount = 0.4f;
        final int windowDimBehind = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.flags |= windowDimBehind;
        params.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(params);
    }

    /**
     * 获取显示宽度
     *
     * @param m WindowManager
     * @return 宽度
     */
    private static int getDisplayWidth(WindowManager m) {
        DisplayMetrics dm = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        // Stops a second show of the same instance while it is attached or on its way out.
        boolean dialogIsNotShowing = !isAdded() && !isVisible() && !isRemoving();
        if (dialogIsNotShowing) {
            super.show(manager, tag);
        }
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        boolean dialogIsNotShowing = !isAdded() && !isVisible() && !isRemoving();
        if (dialogIsNotShowing) {
            return super.show(transaction, tag);
        } else {
            // No transaction is committed here; 0 stands in for the commit id that the real show
            // would return.
            return 0;
        }
    }
}
