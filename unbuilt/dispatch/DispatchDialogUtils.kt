/*
 * Turns dispatch hook and pop data into on-screen dialogs. parseHookInfo reads the hook JSON in a
 * DMC message into a DialogInfo, which can then go to showHookDialog for display through the
 * shared dialog service. showPopInfo is a separate path that shows a HookDialogFragment through
 * ShootFragment. The methods keep no shared state.
 */
package dispatch

import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.FragmentManager
import com.didi.sdk.business.api.AppLogger
import com.didi.sdk.business.api.DialogServiceHolder
import com.didi.sdk.business.api.DialogServiceProvider.DialogInfo
import com.didi.sdk.business.core.dispatch.R
import com.didi.sdk.business.core.dispatch.model.DispatchDmcData.Data
import com.didi.sdk.business.core.dispatch.model.DispatchDmcData.ExceptionInfo
import com.didi.sdk.business.core.dispatch.model.DispatchDmcData.PopInfo
import com.didi.sdk.business.view.ShootFragment
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import dialog.HookDialogFragment
import util.CollectionUtils
import dmc.DmcMessage

object DispatchDialogUtils {
    fun showHookDialog(context: Context, hookInfo: DialogInfo?) {
        // Without a title nothing is shown, even when buttons or other fields are set.
        if (hookInfo == null || TextUtils.isEmpty(hookInfo.title)) {
            return
        }
        // A dialog with no buttons gets one highlighted acknowledge button of type 2, so the user
        // always has a way to dismiss it.
        if (CollectionUtils.isEmpty(hookInfo.button)) {
            val buttonInfos: MutableList<DialogInfo.DialogButtonInfo> = ArrayList()
            val buttonInfo = DialogInfo.DialogButtonInfo()
            buttonInfo.text = context.getString(R.string.hh_dispatch_know)
            buttonInfo.is_highlight = true
            buttonInfo.type = 2
            buttonInfos.add(buttonInfo)
            // This sets the list on the caller's object, so the default button stays on hookInfo
            // after the call returns.
            hookInfo.button = buttonInfos
        }
        DialogServiceHolder.get().showDialog(context, hookInfo)
    }

    fun showPopInfo(
        supportFragmentManager: FragmentManager,
        context: Context,
        popInfo: PopInfo?
    ) {
        // Only a non-null popInfo with empty content is skipped; a null popInfo still reaches
        // HookDialogFragment.
        if (popInfo != null && TextUtils.isEmpty(popInfo.popContent())) {
            return
        }
        ShootFragment.getInstance()
            .show(supportFragmentManager, HookDialogFragment(context, popInfo), 0)
    }

    fun parseHookInfo(dmcMsg: DmcMessage<Data>): DialogInfo? {
        // Stays null unless parsing succeeds, so callers get null both for empty data and for
        // malformed JSON.
        var dialogInfo: DialogInfo? = null
        try {
            // Missing data is treated the same as an empty hook info payload.
            if (!TextUtils.isEmpty(dmcMsg.data?.hookInfoJson())) {
                val gson = Gson()
                val exInfo: ExceptionInfo = gson.fromJson(
                    dmcMsg.data?.hookInfoJson(),
                    ExceptionInfo::class.java
                )
                dialogInfo = exInfo.toDialogInfo()
            }
        } catch (e: JsonSyntaxException) {
            // Only JsonSyntaxException is caught here; the failure is logged and null is returned,
            // while any other exception from parsing or toDialogInfo reaches the caller.
            AppLogger.logger().log("DispatchDialogUtils", "解析DMC HookInfo失败")
        }
        return dialogInfo
    }
}
