/*
 * Binds alphabetically grouped cities to a pinned-header list and maps between rows and letter
 * sections for the index bar. A row whose group starts with A to Z maps to sections 1 to 26, with
 * otherSectionIndex taking the 27th slot just past Z. getPinnedHeaderState and bindItem both
 * compare a row with its neighbour to find group boundaries. configurePinnedHeader draws the
 * floating header for the top row. As the list's scroll listener, the adapter also refreshes that
 * header on every scroll and hides the keyboard once scrolling starts.
 */
package app.address.citylist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.peltelin.driver.util.SystemServiceUtil;
import com.sdk.address.R;
import com.sdk.address.fastframe.BaseListAdapter;
import com.sdk.address.util.HighlightUtil;
import com.sdk.address.widget.PinnedHeaderListView;
import com.sdk.poibase.model.city.RpcCity;

import java.util.List;

/**
 * 城市列表适配器
 */
public class PinnedCityAdapter extends BaseListAdapter<RpcCity>
        implements SectionIndexer, PinnedHeaderListView.PinnedHeaderAdapter,
        AbsListView.OnScrollListener {
    /**
     * 数字和# 统一在 #
     */
    public static int otherSectionIndex = 27;

    public PinnedCityAdapter(Context ctx, List<RpcCity> objects,
            String highLightWord, boolean isHighLight) {
        super(ctx, objects, highLightWord, isHighLight);
    }

    /**
     * Returns the first row whose group starts with the character code sectionIndex, skipping
     * hot-group rows. Example: for groups [hot, A, B] and 'B' (0x42) it returns 2. An index
     * outside 'A' to 'Z' returns 0 on the first pass. An empty list, or a letter that no row
     * starts with, returns -1.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        if (dataList == null || context == null) {
            return 0;
        }
        int size = dataList.size();
        for (int i = 0; i < size; i++) {
            // 在数字上按，返回不存在对应的组，置成0

            if (sectionIndex > 0x5A || sectionIndex < 0x41) {
                return 0;
            }

            /* 获得该城市所在的组别 */
            String cityName = dataList.get(i).group;
            if (!TextUtils.isEmpty(cityName)) {
                if (!cityName
                        .equals(context.getString(
                                R.string.poi_one_address_search_hot_group_name_without_star))) {
                    char firstLetter = cityName.toCharArray()[0];
                    if (firstLetter == sectionIndex) {
                        return i;
                    }
                } else {
                    continue;
                }

            }
        }
        return -1;
    }

    /**
     * Maps 'A' (0x41) to 'Z' (0x5A) onto 1 to 26 by subtracting 0x40, so 'C' gives 3. The star
     * group string, an empty group or an out-of-range row gives 0, and any other first character
     * gives otherSectionIndex.
     */
    @Override
    public int getSectionForPosition(int position) {

        if (dataList == null || dataList.size() <= position) {
            return 0;
        }

        if (TextUtils.isEmpty(dataList.get(position).group)) {
            return 0;
        }

        char firstLetter = dataList.get(position).group
                .toCharArray()[0];
        if (firstLetter >= 0x41 && firstLetter <= 0x5A) {
            return firstLetter - 0x40;
        } else if (context.getResources().getString(R.string.poi_one_address_star)
                .equals(dataList.get(position).group)) {
            return 0;
        } else {
            // 其他如何数据
            return otherSectionIndex;
        }

    }

    @Override
    public Object[] getSections() {
        return null;
    }

    // 返回置顶头部的状态
    @Override
    public int getPinnedHeaderState(int position) {
        // Returns 0 past the end or for the "$" group, 2 when the next row is in another section,
        // and 1 otherwise. The last row gets 2 unless its own section is 0, because an
        // out-of-range next row reads as section 0. Example: sections A, A, B give 1 at row 0 and
        // 2 at row 1.
        if (getCount() <= position
                || dataList.get(position).group.equals("$")) {
            return 0;
        } else if (getSectionForPosition(position) != getSectionForPosition(position + 1)) {
            return 2;

        } else {
            return 1;
        }
    }

    @Override
    public void configurePinnedHeader(View header, int position,
            int alpha) {
        if (position < 0 || header == null) {
            return;
        }
        if (dataList != null && dataList.size() - 1 < position) {
            return;
        }
        TextView tv_pinned = (TextView) header
                .findViewById(R.id.search_city_pinned_header);
        tv_pinned.setTextColor(ContextCompat.getColor(context,
                R.color.city_pinned_text_color));
        tv_pinned.setBackgroundColor(ContextCompat.getColor(context,
                R.color.city_pinned_text_bg_color));
        String group = dataList.get(position).group;

        if (context.getString(R.string.poi_one_address_search_hot_group_name_without_star)
                .equals(group)) {
            // The star is set for the hot group and cleared otherwise, because the one header view
            // is reused and would keep its last icon.
            Drawable start = context.getResources().getDrawable(
                    R.drawable.base_one_address_hot_city_star);
            tv_pinned
                    .setCompoundDrawablesWithIntrinsicBounds(start, null, null,
                            null);
        } else {
            tv_pinned.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                    null);
        }
        tv_pinned.setText(group);

    }

    /**
     * City names are highlighted only when highlighting is on and filterStr is non-empty.
     */
    @Override
    public void bindItem(final RpcCity item, int position,
            String filterStr) {
        if (item == null) {
            return;
        }
        TextView tv_city_name = (TextView) findView(R.id.search_city_name);
        tv_city_name.setTextColor(ContextCompat.getColor(context,
                R.color.city_text_color));
        // 高亮显示搜索关键字
        if (!TextUtils.isEmpty(filterStr) && isHighLight) {
            tv_city_name.setText(HighlightUtil.getHighlightText(highlightWord,
                    item.name, filterStr));
        } else {
            tv_city_name.setText(item.name);
        }
        TextView tv_pinned = (TextView) findView(R.id.search_group);
        tv_pinned.setText(item.group);
        tv_pinned.setBackgroundColor(ContextCompat.getColor(context,
                R.color.city_pinned_text_bg_color));

        tv_pinned.setTextColor(ContextCompat.getColor(context,
                R.color.city_pinned_text_color));


        // 跨国相关处理
            TextView extraTv = (TextView) findView(R.id.extra_city_country_name);
            // Builds country_name, a space, extra_city_name and, if present, ", " plus
            // extra_country_name. The else branch hides the view so a recycled row loses earlier
            // text.
            if (item.hasExtraCityName()
                    && isHighLight) {
                String extraText = item.country_name + " " + item.extra_city_name
                        + (TextUtils.isEmpty(item.extra_country_name) ? "" : ", " + item.extra_country_name);
                if (!TextUtils.isEmpty(extraText)) {
                    extraTv.setVisibility(View.VISIBLE);
                    extraTv.setText(extraText);
                }
            } else {
                extraTv.setVisibility(View.GONE);
            }


        // The group label works as a divider: it shows on row 0 and wherever the group differs
        // from the previous row. Example: groups A, A, B show it on rows 0 and 2.
        if (position == 0) {
            tv_pinned.setVisibility(View.VISIBLE);
        } else if (!dataList.get(position - 1).group
                .equals(item.group)) {
            tv_pinned.setVisibility(View.VISIBLE);
            if (context.getString(R.string.poi_one_address_search_hot_group_name_without_star)
                    .equals(item.group)) {
                Drawable start = context.getResources().getDrawable(
                        R.drawable.base_one_address_hot_city_star);
                tv_pinned.setCompoundDrawablesWithIntrinsicBounds(start, null,
                        null, null);
            } else {
                tv_pinned.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        null, null);
            }
        } else {
            tv_pinned.setVisibility(View.GONE);
        }

    }

    /**
     * This cast requires the adapter to be registered only on a PinnedHeaderListView; any other
     * AbsListView throws ClassCastException.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
    }

    /**
     * Both touch scrolling and fling are non-idle, so either one hides the soft keyboard from the
     * list's window.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 列表滑动时，隐藏软键盘
        if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            InputMethodManager imm = (InputMethodManager) SystemServiceUtil
                    .getSystemService(context, Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
