/*
 * Lays out one TextView per comment item and remembers which one was tapped. submit sends that
 * item, with the key last passed to getCachedComment, to the comment service. On success it stores
 * the item in a companion map shared by all instances, so a later setComments can tag the item
 * sent for that key. getCachedComment must run before submit, or submit does nothing.
 */
package com.didi.sdk.keyreport.userexp.widget

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.didi.sdk.keyreport.R
import com.didi.sdk.keyreport.userexp.entry.ExpCommentResult
import com.didichuxing.foundation.rpc.RpcService
import com.didichuxing.foundation.rpc.RpcServiceFactory
import keyreport.rpc.CommentService
import java.io.IOException

/**
 * The quick comment items of the user-experience vote. The chosen item is sent to the comment
 * server, and kept per event once the server took it.
 */
class UserExpWidget(context: Context?) : LinearLayout(context) {
    private var listener: ((View, Int) -> Unit)? = null
    private var selected: String? = null
    private var cacheKey: String? = null

    fun setOnItemClickListener(l: (View, Int) -> Unit) {
        listener = l
    }

    fun getCachedComment(key: String): String? {
        cacheKey = key
        return cache[key]
    }

    fun setComments(items: List<String>?, cachedComment: String?) {
        removeAllViews()
        // Rebuilds the items from scratch; a null list leaves the widget empty.
        items?.forEachIndexed { i, text ->
            val item = TextView(context)
            item.text = text
            // The item equal to the cached comment is tagged "boast" and the others "update"; with
            // a null cache every item is "update".
            item.setTag(R.id.fl_item_type, if (text == cachedComment) "boast" else "update")
            item.setOnClickListener { v ->
                selected = text
                // Marks the tapped view selected without clearing the others; only reset clears
                // them.
                v.isSelected = true
                listener?.invoke(v, i)
            }
            addView(item)
        }
    }

    fun reset() {
        // Clears only the views' selection; the remembered item stays, so a later submit still
        // sends it.
        for (i in 0 until childCount) getChildAt(i).isSelected = false
    }

    fun submit() {
        // Returns without a request when there is no key or no tapped item.
        val key = cacheKey ?: return
        val comment = selected ?: return
        val service = RpcServiceFactory(context).newRpcService(CommentService::class.java,
            System.getProperty("rpc.base.url", "http://127.0.0.1"))
        service.submitComment(hashMapOf("comment_key" to key, "comment" to comment),
            object : RpcService.Callback<ExpCommentResult> {
                override fun onSuccess(result: ExpCommentResult?) {
                    // Only a success caches the comment; a failure leaves the cache unchanged.
                    cache[key] = comment
                }

                override fun onFailure(e: IOException?) {}
            })
    }

    companion object {
        /**
         * Stored in the companion, so it outlives every widget and is shared by all of them for
         * the life of the process.
         */
        private val cache = HashMap<String, String>()
    }
}
