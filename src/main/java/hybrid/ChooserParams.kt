/*
 * Describes a file-chooser request (mode, accepted types, capture flag, title and filename hint),
 * with createIntent to ask the system for files and parseResult to turn the activity result into
 * Uris.
 */
package hybrid

import android.content.Intent
import android.net.Uri

/**
 * 参见 [WebChromeClient.FileChooserParams]
 */
interface ChooserParams : AttachmentSource {

    /**
     * 解析input的返回值
     *
     * @return Uri[] 成功则返回Uri[]，否则返回null
     */
    fun parseResult(resultCode: Int, data: Intent?): Array<Uri?>?

    val mode: Int

    val acceptTypes: Array<String?>?

    val isCaptureEnabled: Boolean

    val title: CharSequence?

    fun getFilenameHint(): String?

    /**
     * 创建一个向系统请求选择文件的Intent
     *
     * @return Intent
     */
    fun createIntent(): Intent?
}
