/*
 * Builds the rows of the message-box list. Each call inflates the layout that matches the view
 * type into the parent without attaching it, then wraps it in a view holder that receives the
 * caller's callback.
 */
package driver.msgbox

import android.view.LayoutInflater
import android.view.ViewGroup
import com.didi.sdk.business.core.msg.api.config.MsgViewFactory
import com.didi.sdk.business.core.msg.api.config.MsgViewHolder
import com.peltelin.driver.R
import l80.ImageMsgViewHolder
import l80.H5MsgViewHolder
import l80.TextMsgViewHolder
import l80.VoiceMsgViewHolder

class MsgboxViewHolderFactory: MsgViewFactory {
    override fun createViewHolder(parent: ViewGroup, viewType: Int, callBack: MsgViewFactory.MsgCallback): MsgViewHolder? {
        // view types: 0 text, 1 voice, 2 image, 3 service notice
        val mView = when(viewType){
            // Type 0 inflates the text row layout and binds it with H5MsgViewHolder.
            0 ->
                LayoutInflater.from(parent.context).inflate(R.layout.hh_main_msgbox_list_item_text, parent, false).run {
                    H5MsgViewHolder(this,callBack)
                }
            1 ->
                LayoutInflater.from(parent.context).inflate(R.layout.hh_main_msgbox_list_item_speaker, parent, false).run {
                    VoiceMsgViewHolder(this,callBack)
                }
            2 -> {
                LayoutInflater.from(parent.context).inflate(R.layout.hh_main_msgbox_list_item_image, parent, false).run {
                    ImageMsgViewHolder(this, callBack)
                }
            }
            // Type 3 inflates the service-notice layout and binds it with TextMsgViewHolder.
            3 ->
                LayoutInflater.from(parent.context).inflate(R.layout.hh_main_msgbox_list_item_service_notice, parent, false).run {
                    TextMsgViewHolder(this,callBack)
                }
            else -> null
        }
        // Any viewType other than 0 to 3 returns null, so the caller must cope with having no
        // holder.
        return mView
    }
}
