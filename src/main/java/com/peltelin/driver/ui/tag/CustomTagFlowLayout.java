/*
 * Rebuilds a wrapping set of small text views from a tag list. Each call to setTagList first drops
 * every existing child, then adds one TextView per usable tag, with 4dp side padding and 4dp right
 * and bottom margins. Colours come from the tag's strings through parse, and a missing or
 * unparsable colour leaves the TextView's default in place.
 */
package com.peltelin.driver.ui.tag;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.didi.sdk.tools.widgets.tag.TagFlowLayout;

import java.util.List;

import fu.TagItem;

/**
 * 标签流：每个标签一个文字块，按标签给的文字色和背景色绘制，排不下时换行
 */
public class CustomTagFlowLayout extends TagFlowLayout {

    public CustomTagFlowLayout(Context context) {
        super(context);
    }

    public CustomTagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Alias of setTagList; both replace the current tags rather than append to them.
     */
    public void setTags(List<TagItem> tags) {
        setTagList(tags);
    }

    public void setTagList(List<TagItem> tags) {
        // Clearing before the null check means a null list leaves the layout empty instead of
        // keeping the old tags.
        removeAllViews();
        if (tags == null) {
            return;
        }
        // 4dp converted to pixels for this screen, e.g. 12px at density 3; the same value serves
        // as padding and as margin.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        for (TagItem tag : tags) {
            // Null tags and tags without text are skipped, so no blank chip is drawn.
            if (tag == null || tag.optText() == null) {
                continue;
            }
            TextView view = new TextView(getContext());
            view.setText(tag.optText());
            view.setPadding(padding, 0, padding, 0);
            Integer textColor = parse(tag.optTextColor());
            if (textColor != null) {
                view.setTextColor(textColor);
            }
            String[] backgrounds = tag.optBackgroundColors();
            // Only the first background colour is used; a null or empty array gives no background.
            Integer background = backgrounds != null && backgrounds.length > 0 ? parse(backgrounds[0]) : null;
            if (background != null) {
                view.setBackgroundColor(background);
            }
            MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.rightMargin = padding;
            lp.bottomMargin = padding;
            addView(view, lp);
        }
    }

    /**
     * Returns null rather than throwing, so one bad colour string such as "blue2" leaves only that
     * one property unset.
     */
    private static Integer parse(String color) {
        if (color == null || color.isEmpty()) {
            return null;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
