/*
 * Decodes the page's base64 image, reads only its header to learn whether it is an image and of
 * which type, and writes the raw bytes unchanged into the app's external pictures folder. It then
 * asks the media scanner to index the file. Every outcome reaches the page as one JSON answer
 * built by ShareModule.result, so both modules answer with the same codes.
 */
package com.didi.sdk.foundation.hybrid.module

import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.os.Environment
import android.util.Base64
import bridge.JsCallback
import com.didi.sdk.foundation.hybrid.HybridSpiDepsApi
import com.didi.sdk.foundation.hybrid.view.HybridContainer
import java.io.File
import org.json.JSONObject

/**
 * A page's image save: the base64 image of the params (`image`, a data URL or plain base64) is
 * written to the app's pictures folder and handed to the media scanner. The callback gets
 * `{"code": 0, "path": ...}`, or `{"code": 2}` when the data is no image or can't be written.
 */
class ImageModule(private val container: HybridContainer) {

    fun saveImage(params: JSONObject, callback: JsCallback?) {
        // Falls back to the SDK's context when the page has no activity, so a save can still run
        // without a shown page.
        val context = container.activity ?: HybridSpiDepsApi.getContext()
        // Drops a data-URL prefix, so "data:image/png;base64,AAAA" becomes "AAAA". Text without
        // "base64," is kept whole.
        val data = params.optString("image").substringAfter("base64,")
        val bytes = try {
            Base64.decode(data, Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            // Malformed base64 makes bytes null, and the check below turns that into code 2.
            null
        }
        // Bounds-only decoding fills in the size and MIME type without building a bitmap. Decoding
        // is skipped for empty bytes.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        if (bytes != null && bytes.isNotEmpty()) {
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
        }
        val dir = context?.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        if (bytes == null || options.outWidth <= 0 || dir == null) {
            callback?.onCallBack(ShareModule.result(ShareModule.CODE_ERROR))
            return
        }
        // "image/jpeg" gives the extension "jpeg". When no type was found, the extension is png.
        val type = options.outMimeType?.substringAfter('/') ?: "png"
        val file = File(dir, "image_${System.currentTimeMillis()}.$type")
        try {
            dir.mkdirs()
            file.writeBytes(bytes)
        } catch (e: java.io.IOException) {
            HybridSpiDepsApi.log("ImageModule - saveImage failed. ${e.localizedMessage}")
            callback?.onCallBack(ShareModule.result(ShareModule.CODE_ERROR))
            return
        }
        MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), arrayOf(options.outMimeType), null)
        callback?.onCallBack(ShareModule.result(ShareModule.CODE_OK).put("path", file.absolutePath))
    }
}
