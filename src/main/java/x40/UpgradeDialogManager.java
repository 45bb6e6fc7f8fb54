/*
 * Shows the upgrade prompt and a separate loading dialog, and passes download progress and
 * install-button requests to whichever upgrade view is open. show() first closes both dialogs. It
 * then stops on a null response, a finishing Activity or an Application context. Otherwise it
 * tries the view set in UpgradeConfig.dialog and falls back to a new UpgradeDialog if that view is
 * unset or throws. The customDialog field is the shared state, and every forwarding method acts
 * only while it is non-null and reports itself showing.
 */
package x40;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.didichuxing.upgrade.R;
import com.didichuxing.upgrade.sdk.UpgradeConfig;

import dialog.UpgradeDialog;
import dialog.UpgradeView;
import upgrade.response.UpdateResponse;
import upgrade.util.UpgradeLog;

public class UpgradeDialogManager
{
	public static final String TAG = "UpgradeSDK_Dialog";
	public UpgradeView customDialog=null;
	public Dialog loadingDialog=null;

	public UpgradeDialogManager(){

	}

	/**
	 * Returns the instance held by InstanceHolder, which is created once when that class is
	 * initialized.
	 */
	public static UpgradeDialogManager getInstance(){
		return InstanceHolder.getInstance();
	}

	/**
	 * Progress is dropped silently when no upgrade view is open, so calls before show() or after
	 * dismissal have no effect.
	 */
	public void updateProgress(int downloadPercent) {
		if(customDialog!=null && customDialog.isDialogShowing()){
			customDialog.showProgress(downloadPercent);
		}
	}

	public boolean isCustomDialogShowing(){
		return customDialog!=null && customDialog.isDialogShowing();
	}

	public void showLoadingDialog(Context context) {
		loadingDialog = new Dialog(context);
		loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		loadingDialog.setContentView(R.layout.layout_mas_request_dialog);
		loadingDialog.show();
	}

	public void dismissLoadingDialog() {
		try{
			// The field is cleared only when the dialog was showing and dismiss() did not throw;
			// otherwise the reference is kept.
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public final boolean showCustomDialog(UpdateResponse response, UpgradeDialog.Listener listener) {
		UpgradeLog.info(TAG,"showCustomDialog");
		try{
			// customDialog is assigned before the calls below, so if any of them throws it still
			// points at the configured view until showDefaultDialog replaces it.
			customDialog= UpgradeConfig.dialog;
			customDialog.setUpgradeInfo(response.upgradeInfo);
			customDialog.setListener(listener);
			customDialog.showDialog();
			// A non-null oldApk adds an install button for that file's absolute path, passing the
			// forced flag along.
			if(response.oldApk!=null){
				UpgradeLog.info(TAG,"old apk exists, show install btn.");
				customDialog.showInstallButton(response.forced,response.oldApk.getAbsolutePath());
			}
			// Returning true tells show() not to fall back to the default dialog.
			return true;
		}catch (Exception e){
			e.printStackTrace();
			UpgradeLog.info(TAG,"showCustomDialog failed :" + e.getMessage());
			return false;
		}
	}

	public final void showDefaultDialog(Context context, UpdateResponse response, UpgradeDialog.Listener listener) {
		UpgradeLog.info(TAG,"showDefaultDialog");
		try{
			customDialog=new UpgradeDialog(context);
			customDialog.setUpgradeInfo(response.upgradeInfo);
			customDialog.setListener(listener);
			customDialog.showDialog();
			if(response.oldApk!=null){
				UpgradeLog.info(TAG,"old apk exists, show install btn.");
				customDialog.showInstallButton(response.forced,response.oldApk.getAbsolutePath());
			}
		}catch (Exception e){
			// Failures here are only logged, and there is no further fallback.
			UpgradeLog.info(TAG,"showDefaultDialog failed :" + e.getMessage());
		}
	}

	public void dismissCustomDialog(){
		if(customDialog!=null && customDialog.isDialogShowing()){
			try{
				// If close() throws, the field is not cleared.
				customDialog.close();
				customDialog=null;
				UpgradeLog.debug(TAG,"remove dialog");
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}

	public void showInstallButton(boolean isForce, String absolutePath) {
		if(customDialog!=null && customDialog.isDialogShowing()){
			customDialog.showInstallButton(isForce,absolutePath);
		}
	}

	public void show(Context context, final UpdateResponse response, final UpgradeDialog.Listener listener) {
		// Both dismissals run before the null check, so show() with a null response still closes
		// any open dialogs.
		dismissLoadingDialog();
		dismissCustomDialog();

		if(response==null){
			return;
		}

		if(context instanceof Activity){
			Activity activity=(Activity) context;
			if(activity.isFinishing()){
				return;
			}
		}

		if(context instanceof Application){
			UpgradeLog.debug(TAG,"context is application, can not show a upgradeDialog");
			return;
		}

		// Example: a configured view whose setUpgradeInfo throws makes showCustomDialog return
		// false, and a new UpgradeDialog built on context is shown instead.
		if(UpgradeConfig.dialog!=null){
			if(!showCustomDialog(response,listener)){
				showDefaultDialog(context,response,listener);
			}
		}else{
			showDefaultDialog(context,response,listener);
		}

	}

	public static class InstanceHolder{
		public static UpgradeDialogManager INSTANCE=new UpgradeDialogManager();
		public static UpgradeDialogManager getInstance() {
			return InstanceHolder.INSTANCE;
		}
	}

	/**
	 * Resets only the configured view, if any, and leaves customDialog as it is.
	 */
	public void notifyConfigDialogShown() {
		UpgradeView configDialog = UpgradeConfig.dialog;
		if(configDialog!=null){
			configDialog.reset();
		}

	}
}
