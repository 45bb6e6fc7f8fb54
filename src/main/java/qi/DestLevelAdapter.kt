/*
 * Shows a list of destination levels in a RecyclerView, with a title and a description on each
 * row. The caller supplies the list, and the adapter changes the `selected` flags on those same
 * items. When a row is bound, a row whose flag is 1 gets a rounded gradient background and white
 * text. Every other row gets a static background with dark text. Tapping an unselected row records
 * its title in DestSelectionStore, clears the flag on every item, marks the tapped item, and then
 * rebinds the whole list.
 */
package qi

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.core.modesettings.DestSelectionStore
import com.didi.sdk.business.core.modesettings.R
import com.didi.sdk.business.core.modesettings.model.RealItems

class DestLevelAdapter(
    private val context: Context,
    private val list: ArrayList<RealItems.IsDirect>
) : RecyclerView.Adapter<DestLevelAdapter.LevelViewHolder>() {

    companion object {
        /**
         * The radius is in dp. It is converted to pixels on each bind with the system display
         * density, so at density 3.0 it becomes 30px.
         */
        private const val DP_RADIUS = 10f // 圆角半径(dp)
    }

    /**
     * 应用渐变背景
     * @param drawable GradientDrawable
     * @param colorStrList 颜色列表(单一颜色传1个元素，渐变传2个元素)
     * @param gradientOrientation 渐变方向(默认右左)
     * @param topLeftRadius 左上圆角半径(默认0)
     * @param topRightRadius 右上圆角半径(默认0)
     * @param bottomRightRadius 右下圆角半径(默认0)
     * @param bottomLeftRadius 左下圆角半径(默认0)
     * @return 应用背景后的GradientDrawable
     */
    private fun applyGradient(
        drawable: GradientDrawable,
        colorStrList: List<String>?,
        gradientOrientation: GradientDrawable.Orientation = GradientDrawable.Orientation.RIGHT_LEFT,
        topLeftRadius: Float = 0f,
        topRightRadius: Float = 0f,
        bottomRightRadius: Float = 0f,
        bottomLeftRadius: Float = 0f
    ): GradientDrawable {
        // 设置颜色方案
        if (colorStrList != null && colorStrList.size >= 2) {
            // With two or more strings, the drawable becomes a gradient across all of them. Any
            // string that fails to parse becomes transparent instead of throwing.
            drawable.colors = colorStrList.map { it.parseColor() }.toIntArray()
        } else {
            // A null, empty or one-element list gives a solid fill. With no first element the
            // colour is 0, which is fully transparent.
            drawable.setColor(colorStrList?.getOrNull(0)?.parseColor() ?: 0)
        }
        // 设置渐变方向
        drawable.orientation = gradientOrientation
        // 设置圆角
        drawable.cornerRadii = floatArrayOf(
            topLeftRadius, topLeftRadius,
            topRightRadius, topRightRadius,
            bottomRightRadius, bottomRightRadius,
            bottomLeftRadius, bottomLeftRadius
        )
        // The drawable passed in is changed in place and then returned.
        return drawable
    }

    /**
     * 字符串解析颜色
     * @param defaultColor 解析失败时的默认颜色
     * @return 解析的颜色值
     */
    private fun String.parseColor(@ColorInt defaultColor: Int = Color.TRANSPARENT) =
        runCatching { Color.parseColor(this) }.getOrDefault(defaultColor)

    /**
     * 根据dp和px转换
     * @return px值
     */
    private fun Float.dpToPx() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this,
        Resources.getSystem().displayMetrics
    )

    class LevelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // Both views are looked up once for each inflated row and then reused whenever the holder
        // is recycled.
        val levelTitleTV: TextView = itemView.findViewById(R.id.dest_level_title)
        val levelDescTV: TextView = itemView.findViewById(R.id.dest_level_desc)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LevelViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.hh_modesettings_dest_level_item_layout, parent, false)
        return LevelViewHolder(view)
    }

    override fun onBindViewHolder(holder: LevelViewHolder, position: Int) {
        val item = list[position]
        // 设置标题
        holder.levelTitleTV.text = item.title
        // 设置描述
        holder.levelDescTV.text = item.desc
        // Only the value 1 counts as selected, so any other value gets the plain style.
        if (item.selected == 1) {
            // The start and end colours come from BusinessApi on every bind. All four corners use
            // the converted radius.
            val gradientColors = arrayOf(
                com.didi.sdk.business.api.BusinessApi.instance().gradientStartColor(),
                com.didi.sdk.business.api.BusinessApi.instance().gradientEndColor()
            )
            // 添加渐变背景
            holder.itemView.background = applyGradient(
                GradientDrawable(),
                colorStrList = gradientColors.toList(),
                topLeftRadius = DP_RADIUS.dpToPx(),
                topRightRadius = DP_RADIUS.dpToPx(),
                bottomRightRadius = DP_RADIUS.dpToPx(),
                bottomLeftRadius = DP_RADIUS.dpToPx()
            )
            // 动态设置标题字体变白
            holder.levelTitleTV.setTextColor(ContextCompat.getColor(context, R.color.white))
            // 动态设置副标题字体变白
            holder.levelDescTV.setTextColor(ContextCompat.getColor(context, R.color.white))
        } else {
            // This branch must reset the background and both text colours, because holders are
            // recycled. Without it, white text or the gradient from an earlier selected row could
            // show on this one.
            holder.itemView.setBackgroundResource(R.drawable.hh_modesettings_on_way_level_low_bg)
            holder.levelTitleTV.setTextColor(ContextCompat.getColor(context, R.color.color_black))
            holder.levelDescTV.setTextColor(ContextCompat.getColor(context, R.color.color_969699))
        }

        // The listener captures this bind's item. Taps on a row that is already selected do
        // nothing.
        holder.itemView.setOnClickListener {
            if (item.selected == 0) { // 如果当前不是选中状态
                // 更新选中状态
                DestSelectionStore.selectTitle(item.title)
                // Clearing every flag first leaves at most one item selected after a tap. The full
                // refresh that follows restyles the row that was selected before.
                list.forEach { it.selected = 0 } // 重置所有为未选中
                item.selected = 1 // 设置当前为选中
                notifyDataSetChanged() // 刷新列表
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
