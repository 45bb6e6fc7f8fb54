/*
 * Inflates the grab-button layout and finds its strip, text and icon views once in the
 * constructor. bindSuspension fills that strip from a BroadOrder.GrabButtonSuspension: text, an
 * optional network icon, and a rounded gradient background. Each call sets the strip's and icon's
 * visibility again, so the same button can be rebound to a different order.
 */
package com.didi.sdk.business.core.broadorder.view.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.didi.sdk.business.core.broadorder.R
import com.didi.sdk.business.core.broadorder.model.BroadOrder
import com.didi.sdk.tools.utils.GradientHelper
import com.didi.sdk.tools.utils.ktx.setTextVisibilityWith
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.tools.widgets.NetImageView

/**
 * 抢单按钮
 */
class BroadOrderGrabButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs,defStyleAttr) {

    private val mTitle:KfTextView
    private val mImg:NetImageView
    private val mLl:LinearLayout

    init {
        LayoutInflater.from(context).inflate(R.layout.hh_broadorder_order_grab_btn,this)
        mTitle = findViewById(R.id.tv_broad_order_grab)
        mImg = findViewById(R.id.iv_broad_order_grab)
        mLl = findViewById(R.id.mLl_broad_order_grab)
    }

    /**
     * A null suspension or empty text hides the whole strip. The icon and both gradient colors are
     * optional and fall back independently.
     */
    fun bindSuspension(suspension: BroadOrder.GrabButtonSuspension?) {
        if (suspension == null || suspension.grabButtonSuspensionText.isNullOrEmpty()) {
            mLl.visibility = View.GONE
        } else {
            // Copies this button's own current visibility onto the strip, so a hidden button
            // leaves the strip hidden too.
            mLl.visibility = visibility

            mTitle.setTextVisibilityWith(suspension.grabButtonSuspensionText)
            if (!suspension.grabButtonSuspensionIcon.isNullOrEmpty()) {
                mImg.visibility = visibility
                mImg.loadImage(suspension.grabButtonSuspensionIcon)
            } else {
                mImg.visibility = View.GONE
            }

            val defaultColorFrom = "#FE7831"
            // Only null or empty falls back to the default. A non-empty string that
            // Color.parseColor cannot read throws IllegalArgumentException.
            val colorFrom = Color.parseColor(if (suspension.grabButtonSuspensionStart.isNullOrEmpty()) defaultColorFrom else suspension.grabButtonSuspensionStart)

            val defaultColorTo = "#FB2C04"
            val colorTo = Color.parseColor(if (suspension.grabButtonSuspensionEnd.isNullOrEmpty()) defaultColorTo else suspension.grabButtonSuspensionEnd)

            // The radius is 25 dp converted to pixels, e.g. 50 px at density 2.0.
            mLl.background = GradientHelper.createGradientDrawable(
                from = colorFrom,to = colorTo,cornerRadius = 25f * context.resources.displayMetrics.density
            )
        }
    }
}
