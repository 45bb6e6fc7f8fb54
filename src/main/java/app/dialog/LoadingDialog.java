/*
 * Shows a progress layout with an optional message line. Each constructor inflates the layout
 * right after storing the context, and show decides whether the message is visible.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.didi.sdk.tools.utils.TextUtil;
import com.peltelin.driver.R;

/**
 * 展示loading样式的Dialog
 */
public class LoadingDialog extends Dialog{

    public Context context;
    public TextView msgText;

    public LoadingDialog(Context context) {
        super(context, R.style.Dialog);
        this.context=context;
        initView();
    }

    public LoadingDialog(Context context,int theme) {
        super(context, theme);
        // The context must be stored before initView runs, because the layout is inflated with it.
        this.context=context;
        initView();
    }

    public void show(boolean iscancel){
        show(iscancel,context.getString(R.string.hh_main_driver_sdk_loading));
    }

    public void show(boolean canCancel,String msg) {
        try {
            setCancelable(canCancel);
            // An empty message hides the text line entirely instead of showing a blank label.
            if (TextUtil.isEmpty(msg)) {
                msgText.setVisibility(View.GONE);
            } else {
                msgText.setVisibility(View.VISIBLE);
                msgText.setText(msg);
            }
            // Exceptions from show are printed and swallowed, leaving the dialog unshown.
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化布局
     */
    public final void initView() {
        View rootView = View.inflate(context, R.layout.hh_main_driver_sdk_ride_ex_progress_dialog_layout, null);
        super.setContentView(rootView);
        msgText = (TextView) rootView.findViewById(R.id.tv_msg);
    }
}
