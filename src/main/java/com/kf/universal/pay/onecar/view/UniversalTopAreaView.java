/*
 * Renders one row of a payment price area: a title or save-card label, label info, an amount, a
 * description, a right arrow or checkbox, and a tag icon. bindTotalFee and bindDeduction fill the
 * row from a model and reset every view's visibility and colour, because the same instance can be
 * bound again. Colours come from parseColorOrDefault, applyTextColors (a gradient shader or a
 * solid title colour) and createBackground (a rounded, bordered title background). initViews runs
 * from the two-argument constructor and must finish before any bind call. setContent and
 * clearContent manage an external view hosted in the save-card container.
 */
package com.kf.universal.pay.onecar.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.didi.sdk.util.DensityUtil;
import com.kf.universal.pay.biz.model.UniversalViewModel;
import com.kf.universal.pay.biz.util.UniversalNumberUtil;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.view.onecar.RoundImageView;
import com.kf.universal.pay.sdk.method.model.DeductionDetail;
import com.kf.universal.pay.sdk.method.model.DeductionDisplayKey;

/**
 * 总价
 */
public class UniversalTopAreaView extends RelativeLayout {

    /**
     * Style constants are compared with TotalFeeItem.style in bindTotalFee; any value other than
     * 2, 3 or 4 takes the plain branch.
     */
    public static final int STYLE_PLAIN = 1;  // 正常样式

    public static final int STYLE_HIGHLIGHT = 2;

    public static final int STYLE_GRAY = 3; // 灰色样式

    public static final int STYLE_EMPHASIS = 4; // 重点

    /**
     * The view fields are assigned by initViews from the inflated layout and stay null until it
     * runs.
     */
    public TextView titleLabel;              // 标签
    public TextView saveCardLabel;           // 保存本卡标签

    public TextView labelInfo;             // 标签信息
    public TextView valueView;             // 金额
    public TextView descView;              // 描述信息
    public ImageView rightImage;           // 右侧箭头
    public ImageView checkbox;             // 右侧复选框
    public LinearLayout rightContainer;    // 右侧容器
    public FrameLayout saveCardLayout;     // 右侧保存本卡容器
    public RoundImageView tagImage;        // 标签图片

    public View itemLayout; // 整体item布局

    public UniversalTopAreaView(Context context) {
        this(context, null);
    }

    /**
     * Takes the title from displayKey.text when displayKey is present, otherwise from
     * deductionLabel. Label info, description and checkbox are always hidden on a deduction row.
     */
    public void bindDeduction(DeductionDetail deductionDetail, boolean showArrow) {
        DeductionDisplayKey displayKey = deductionDetail.displayKey;
        String title = displayKey == null ? deductionDetail.deductionLabel : displayKey.text;
        String value = deductionDetail.deductionValue;
        this.setTextOrHide(titleLabel, title);
        this.setTextOrHide(valueView, value);
        labelInfo.setVisibility(View.GONE);
        descView.setVisibility(View.GONE);

        // Used when displayKey is absent or its colour strings fail to parse.
        int defTextColor = getContext().getResources().getColor(R.color.color_7F00FF);
        if (deductionDetail.displayKey != null) {
            applyTextColors(deductionDetail.displayKey.textMultiColor, deductionDetail.displayKey.textColor, defTextColor);
            titleLabel.setBackground(createBackground(deductionDetail.displayKey.borderColor, deductionDetail.displayKey.textBgColors));
        } else {
            // Clears any gradient left by an earlier bind; a shader on the paint would otherwise
            // keep overriding the solid colour set next.
            titleLabel.getPaint().setShader(null);
            titleLabel.setTextColor(defTextColor);
        }
        labelInfo.setTextColor(getResources().getColor(R.color.color_999999));
        valueView.setTextColor(getResources().getColor(R.color.color_FE01A2));
        descView.setTextColor(getResources().getColor(R.color.color_999999));

        if (showArrow) {
            rightImage.setVisibility(View.VISIBLE);
            rightImage.setImageDrawable(getResources().getDrawable(R.mipmap.icon_universal_pay_icon_right_arrow));
        } else {
            // INVISIBLE keeps the arrow's space in the layout, unlike GONE.
            rightImage.setVisibility(View.INVISIBLE);
        }
        checkbox.setVisibility(View.GONE);
        // 标签icon图片是否显示
        if (!TextUtils.isEmpty(deductionDetail.tagIcon)) {
            tagImage.setVisibility(View.VISIBLE);
            // Glide loads the icon asynchronously, so the image appears after this method returns.
            Glide.with(getContext()).load(deductionDetail.tagIcon).into(tagImage);
        } else {
            tagImage.setVisibility(View.GONE);
        }
    }

    /**
     * Catching Exception covers both strings Color.parseColor rejects and null. For example,
     * "#FF0000" gives red, while "abc" or null gives defColor.
     */
    public final int parseColorOrDefault(String colorStr, int defColor) {
        try {
            return Color.parseColor(colorStr);
        } catch (Exception e) {
            return defColor;
        }
    }

    /**
     * Takes the title colour from multiColors first and falls back to textColor only when that
     * array is null or empty. The gradient width is textSize times the current character count, so
     * the title text must be set before this call. For example, two colours at textSize 40 with a
     * 3-character title give a gradient from 0 to 120 px, and CLAMP repeats the last colour past
     * that. Entries that fail to parse become 0, which is transparent.
     */
    public final void applyTextColors(String[] multiColors, String textColor, int defTextColor) {
        titleLabel.getPaint().setShader(null);
        if (multiColors != null && multiColors.length > 0) {
            if (multiColors.length > 1) {
                final int[] colors = new int[multiColors.length];
                for (int i = 0; i < multiColors.length; i ++) {
                    colors[i] = parseColorOrDefault(multiColors[i], 0);
                }
                Shader mShader = new LinearGradient(0, 0, titleLabel.getPaint().getTextSize()
                        * titleLabel.getText().length(), 0, colors, null, Shader.TileMode.CLAMP);
                // The shader stays on the paint across rebinds until the next call clears it
                // before applying its own colours.
                titleLabel.getPaint().setShader(mShader);
            } else {
                // A single entry gives a solid colour; if it fails to parse, defTextColor is used
                // instead of transparent.
                titleLabel.setTextColor(parseColorOrDefault(multiColors[0], defTextColor));
            }
        } else {
            titleLabel.setTextColor(parseColorOrDefault(textColor, defTextColor));
        }
    }

    /**
     * When type is 119 and needSaveCard is true, the label goes into saveCardLabel and titleLabel
     * is hidden; otherwise the reverse. Empty fields hide their views through setTextOrHide.
     */
    public void bindTotalFee(UniversalViewModel.TotalFeeItem totalFeeItem, boolean showArrow, boolean needSaveCard) {
        int viewStyle = totalFeeItem.style;
        String labelColor = totalFeeItem.labelColor;

        if (totalFeeItem.type == 119 && needSaveCard) {     // 需要添加保存本卡字样
            titleLabel.setVisibility(View.GONE);
            this.setTextOrHide(saveCardLabel, totalFeeItem.label);
        } else {
            saveCardLabel.setVisibility(View.GONE);
            this.setTextOrHide(titleLabel, totalFeeItem.label);
        }
        this.setTextOrHide(labelInfo, totalFeeItem.labelInfo);
        this.setTextOrHide(valueView, totalFeeItem.value);
        this.setTextOrHide(descView, totalFeeItem.desc);

        // In every branch, label info and description are 999999 and the title uses labelColor or
        // black. The value is 666666 only for the grey style and FE01A2 for all other styles.
        if (viewStyle == STYLE_GRAY) {              // 灰色样式
            titleLabel.setTextColor(parseColorOrDefault(labelColor, getContext().getResources().getColor(R.color.color_000000)));

            labelInfo.setTextColor(getResources().getColor(R.color.color_999999));
            valueView.setTextColor(getResources().getColor(R.color.color_666666));
            descView.setTextColor(getResources().getColor(R.color.color_999999));

        } else if (viewStyle == STYLE_HIGHLIGHT) {
            titleLabel.setTextColor(parseColorOrDefault(labelColor, getContext().getResources().getColor(R.color.color_000000)));

            labelInfo.setTextColor(getResources().getColor(R.color.color_999999));
            valueView.setTextColor(getResources().getColor(R.color.color_FE01A2));
            descView.setTextColor(getResources().getColor(R.color.color_999999));

        } else if (viewStyle == STYLE_EMPHASIS) {       // 重点
            titleLabel.setTextColor(parseColorOrDefault(labelColor, getContext().getResources().getColor(R.color.color_000000)));

            labelInfo.setTextColor(getResources().getColor(R.color.color_999999));
            valueView.setTextColor(getResources().getColor(R.color.color_FE01A2));
            descView.setTextColor(getResources().getColor(R.color.color_999999));

        } else {                                          // 正常样式(STYLE_PLAIN)
            titleLabel.setTextColor(parseColorOrDefault(labelColor, getContext().getResources().getColor(R.color.color_000000)));

            labelInfo.setTextColor(getResources().getColor(R.color.color_999999));
            valueView.setTextColor(getResources().getColor(R.color.color_FE01A2));
            descView.setTextColor(getResources().getColor(R.color.color_999999));
        }

        // Without a parsable borderColor, the stroke colour is 0, which is transparent.
        titleLabel.setBackground(createBackground(totalFeeItem.borderColor, totalFeeItem.bgColors));
        int defTextColor = getContext().getResources().getColor(R.color.color_000000);
        // Runs after the label text is set, so a gradient spans the new text. It also clears a
        // shader left by an earlier bind.
        applyTextColors(totalFeeItem.labelMultiColors, totalFeeItem.labelColor, defTextColor);
        // 箭头是否显示
        if (showArrow) {
            rightImage.setVisibility(View.VISIBLE);
            // The grey style also gets a grey arrow icon so the arrow matches its muted value
            // colour.
            if (viewStyle == STYLE_GRAY) {
                rightImage.setImageDrawable(getResources().getDrawable(R.mipmap.icon_universal_pay_icon_right_gray));
            } else  {
                rightImage.setImageDrawable(getResources().getDrawable(R.mipmap.icon_universal_pay_icon_right_arrow));
            }
        } else {
            rightImage.setVisibility(View.INVISIBLE);
        }

        // 复选框是否显示
        if (totalFeeItem.showCheckbox) {
            checkbox.setVisibility(View.VISIBLE);
        } else {
            checkbox.setVisibility(View.GONE);
        }

        // 标签icon图片是否显示
        if (!TextUtils.isEmpty(totalFeeItem.tagIcon)) {
            tagImage.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(totalFeeItem.tagIcon).into(tagImage);
        } else {
            tagImage.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a 0.5dp stroke and a 4dp radius on all four corners; the array holds an x and y
     * radius per corner. The int casts truncate, so a 1.5 px result becomes 1 px.
     */
    public final GradientDrawable createBackground(String color, String[] gradientColors) {
        int borderWidth = (int) DensityUtil.dpToPx(getContext(), 0.5f);
        int cornerDip = (int) DensityUtil.dpToPx(getContext(), 4f);
        GradientDrawable gd = new GradientDrawable();//创建drawable
        gd.setStroke(borderWidth, parseColorOrDefault(color, 0));
        gd.setCornerRadii(new float[]{cornerDip, cornerDip, cornerDip, cornerDip, cornerDip,
                cornerDip, cornerDip, cornerDip});

        // A null or empty array leaves the drawable with no fill, one colour gives a solid fill,
        // and two or more give a left-to-right gradient.
        if (gradientColors != null) {
            final int[] colors = new int[gradientColors.length];
            for (int i = 0; i < gradientColors.length; i ++) {
                colors[i] = parseColorOrDefault(gradientColors[i], 0);
            }
            if (colors.length > 1) {
                gd.setColors(colors);
                gd.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            } else if (colors.length == 1) {
                gd.setColor(colors[0]);
            }
        }
        return gd;
    }

    public UniversalTopAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public final void initViews() {
        // Inflating with this view as root attaches the layout's children directly, which the
        // findViewById calls below rely on.
        LayoutInflater.from(getContext()).inflate(R.layout.universal_top_area, this);
        titleLabel = (TextView) findViewById(R.id.universal_top_area_label);
        saveCardLabel = (TextView) findViewById(R.id.universal_save_card_label);
        labelInfo = (TextView) findViewById(R.id.universal_top_area_label_info);
        valueView = (TextView) findViewById(R.id.universal_top_area_value);
        descView = (TextView) findViewById(R.id.universal_top_area_desc);
        rightContainer = (LinearLayout) findViewById(R.id.universal_top_area_right);
        rightImage = (ImageView) findViewById(R.id.universal_top_area_right_image);
        checkbox = (ImageView) findViewById(R.id.universal_top_area_checkbox);
        saveCardLayout = (FrameLayout) findViewById(R.id.save_card_layout);     // 右侧保存本卡容器
        tagImage = (RoundImageView) findViewById(R.id.universal_top_area_label_tag);
        itemLayout = findViewById(R.id.top_area_item_layout);
    }

    // 清除保存本卡里的布局
    public void clearContent() {
        // Must run before hosting a different card, since setContent adds a view without removing
        // existing ones.
        saveCardLayout.removeAllViews();
    }

    // 设置保存本卡里的内容
    public void setContent(@Nullable View saveCardView) {
        // Android throws when adding a view that already has a parent, so the card is detached
        // first; this lets one card view move between rows.
        if (saveCardView != null && saveCardView.getParent() instanceof ViewGroup) {
            ((ViewGroup) saveCardView.getParent()).removeView(saveCardView);
        }
        if (saveCardView != null) {
            saveCardLayout.addView(saveCardView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Every bind routes text through here, so an empty or null field hides its view instead of
     * leaving text from an earlier bind visible.
     */
    public final void setTextOrHide(TextView textView, String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            final UniversalNumberUtil numberUtil = new UniversalNumberUtil(text);
            numberUtil.applySizeToNumbers(1f);
            textView.setText(numberUtil);
        }
    }

    public void setCheckboxOnClickListener(OnClickListener listener) {
        // The listener sits on the whole right container, so the arrow area is part of the tap
        // target, not only the checkbox image.
        rightContainer.setOnClickListener(listener);
    }

    public void setCheckboxSelected(boolean selected) {
        // Changes only the selected state; visibility is decided by showCheckbox in bindTotalFee.
        checkbox.setSelected(selected);
    }

    public void setItemLayoutVisible(boolean visible) {
        // GONE removes the item from layout entirely, so hidden rows take no space.
        itemLayout.setVisibility(visible ? VISIBLE : GONE);
    }
}
