/*
 * Holds at most one loading dialog per manager, plus a loading flag that tracks whether it is up.
 * Each show call dismisses and replaces any current dialog, then sets the flag. dismissLoading
 * clears both the dialog and the flag, and the cancel listener clears the flag when the user
 * cancels. The two show variants differ only in the dialog theme they use.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.peltelin.driver.R;

public class DialogManager {

    public LoadingDialog loadingDialog;

    public Context context;

    public boolean loading = false;
    
    /**
     * Dismissing through dismissLoading does not reach this listener, which is why that method
     * resets the flag itself.
     */
    public DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface arg0) {
            loading = false;
        }
    };

    public DialogManager(Context con) {
        this.context = con;
    }

    public void showLoading(boolean cancelable, String msg){
        try {
            if (loadingDialog != null) {
                 loadingDialog.dismiss();
                 loadingDialog = null;
            }
             // Uses the no-dim theme; showLoadingWithDim below uses the default dialog style
             // instead.
             loadingDialog = new LoadingDialog(context, R.style.LoadingDialogWithoutDim);
             loadingDialog.setOnCancelListener(cancelListener);
             loadingDialog.show(cancelable, msg);
             loading = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * 展示带半透明背景的Loading对话框
     *
     * @param canCancel 是否可以取消
     * @param msg       加载信息
     */
    public void showLoadingWithDim(boolean canCancel, String msg) {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            loadingDialog = new LoadingDialog(context);
            loadingDialog.setOnCancelListener(cancelListener);
            loadingDialog.show(canCancel, msg);
            loading = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭loading
     */
    public void dismissLoading() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
        }
        // Reset again outside the try so that a failing dismiss still leaves the manager with no
        // dialog and the flag false.
        loadingDialog = null;
        loading = false;
    }

    /**
     * 显示默认的loading带半透明背景
     *
     * @param cancelable 是否可取消
     */
    public void showDefaultLoading(boolean cancelable) {
        try {
            showLoadingWithDim(cancelable, context.getString(R.string.hh_main_driver_sdk_loading));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
