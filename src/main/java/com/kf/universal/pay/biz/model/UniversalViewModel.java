/*
 * Holds the data for a payment view as plain public fields, with Serializable nested row types for
 * the pay button, fee lines, jump links and protocol text. Static helpers turn verify channel
 * beans into UniversalPayItemModel rows with a select state. Other helpers split those rows into
 * platform and third-party lists by asking UniversalPayChannelManager about each row's id. Getters
 * return non-null strings for the fee suffix and package fee description and build the promo text
 * from its three parts. Most nested classes are inner, not static, so each of their instances
 * needs an enclosing UniversalViewModel.
 */
package com.kf.universal.pay.biz.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kf.universal.auth.api.verify.bean.VerifyBean;
import com.kf.universal.pay.biz.manager.UniversalPayChannelManager;
import com.kf.universal.pay.onecar.bean.FeeExplainModel;
import com.kf.universal.pay.sdk.method.model.ActionType;
import com.kf.universal.pay.sdk.method.model.FeeItemInfo;
import com.kf.universal.pay.sdk.method.model.GoodsInfo;
import com.kf.universal.pay.sdk.method.model.GuarantyObject;
import com.kf.universal.pay.sdk.method.model.PayBillDetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Being Serializable, every non-null field at write time must hold a serializable object,
 * including ActionType, PayBillDetail.ExplainInfo, GuarantyObject, FeeExplainModel, GoodsInfo,
 * FeeItemInfo and the contents of extra.
 */
public class UniversalViewModel implements Serializable {
    public PayModel mPayModel;
    @Nullable
    public int scene;
    public String title;
    public String subTitle;
    public String titleDetail;
    public long mPromoFee; // 推广费用
    public String mPromoDesc; // 推广费描述
    public String mPromoDescLeft; // 推广费描述左边
    public String mPromoDescRight; // 推广费描述右边
    @Nullable
    public String mPromoValue; // 推广费用
    public String mPayFee; // 应付现金
    public String payFeeSuffix;
    public String mPackageFeeDesc; // 行李费描述
    public long mShouldPayFee; // 应实际支付的费用
    @Nullable
    public String iconUrl;
    public ActionType[] actionTypes;
    public boolean showConfirmArrivalStyle;
    public ProtocolModel mProtocolModel;
    public String priceExplainUrl;
    public String priceExplain;
    public PayBillDetail.ExplainInfo priceExplainInfo;
    public String prepayDeductText;
    public String prepayDeductUrl;
    public String totalFee;
    public String finalFeeText;
    public GuarantyObject guarantyObject;
    public static final String PREPAY_TITLE_TEXT_KEY = "ex_prepay_title_text";
    public static final String PREPAY_SUBTITLE_TEXT_KEY = "ex_prepay_subtitle_text";
    public static final int DEFAULT_SCENE = 1;

    public List<JumpItem> mJumplistModel;

    public NeedFeeItem mPrePayFeeTopMessage;
    public NeedFeeItem mPrePayFeeMessage;
    public NeedFeeItem mNeedFeeMessage;
    public FeeExplainModel feeExplainModel;
    public GoodsInfo mGoodsInfo;
    public List<UniversalPayItemModel> paychannelsModel;
    public HashMap extra;

    // 总费用列表，用于费用展示时使用
    public List<TotalFeeItem> mTotalFeeList;

    /**
     * Starts the three promo description parts as empty strings so getPromoText does not join the
     * text "null" for parts never set. mPromoValue stays null, which getPromoText treats as no
     * promo.
     */
    public UniversalViewModel() {
        mPromoDesc = "";
        mPromoDescLeft = "";
        mPromoDescRight = "";
    }

    /**
     * Returns null rather than an empty list, so callers must check for null before iterating.
     */
    public static List<UniversalPayItemModel> emptyPayChannels() {
        List<UniversalPayItemModel> payChannels = null;
        return payChannels;
    }

    /**
     * Maps each bean to a new row in input order, copying id, icon and name. A row is marked 1
     * when its id equals levelChannelsData and 2 otherwise. For ids 3 and 7 with levelChannelsData
     * 7, the states are 2 and 1. Every matching row gets 1, and if none match, all rows get 2.
     */
    public static List<UniversalPayItemModel> buildPayChannels(List<VerifyBean.ChannelBean> list, int levelChannelsData) {
        List<UniversalPayItemModel> payChannels = new ArrayList<UniversalPayItemModel>();
        // A null or empty input yields a new, empty, mutable list, never null.
        if (list == null || list.size() == 0) {
            return payChannels;
        }
        UniversalPayItemModel item;
        for (VerifyBean.ChannelBean channel : list) {
            item = new UniversalPayItemModel();
            item.id = channel.channelID;
            item.iconURL = channel.icon;
            item.name = channel.channelName;
            // Adding the row before setting its state is harmless, because the list holds the same
            // object that is then updated.
            payChannels.add(item);
            if (levelChannelsData == channel.channelID) {
                // 选中
                item.setSelectState(1);
            } else {
                item.setSelectState(2);
            }
        }
        return payChannels;
    }

    /**
     * Keeps, in input order, the rows whose id isPlatformPayChannel accepts. The list is new but
     * holds the same row objects, so changing a row through it also changes it in payChannels.
     * Null or empty input gives an empty list.
     */
    public static List<UniversalPayItemModel> filterPlatformPayChannels(List<UniversalPayItemModel> payChannels) {
        List<UniversalPayItemModel> platformPayChannels = new ArrayList<>();
        if (payChannels == null || payChannels.size() == 0) {
            return platformPayChannels;
        }
        for (UniversalPayItemModel item : payChannels) {
            if (UniversalPayChannelManager.isPlatformPayChannel(item.id)) {
                platformPayChannels.add(item);
            }
        }
        return platformPayChannels;
    }

    /**
     * Works like filterPlatformPayChannels, but tests with isThirdPayChannel.
     * UniversalPayChannelManager alone decides whether a row passes both tests or neither.
     */
    public static List<UniversalPayItemModel> filterThirdPayChannels(List<UniversalPayItemModel> payChannels) {
        List<UniversalPayItemModel> thirdPayChannels = new ArrayList<>();
        if (payChannels == null || payChannels.size() == 0) {
            return thirdPayChannels;
        }
        for (UniversalPayItemModel item : payChannels) {
            if (UniversalPayChannelManager.isThirdPayChannel(item.id)) {
                thirdPayChannels.add(item);
            }
        }
        return thirdPayChannels;
    }

    /** The platform's own channels (the balance). */
    public static List<UniversalPayItemModel> getPayMethodItems(List<UniversalPayItemModel> payChannels) {
        // Only delegates. getPrimaryChannels uses the same filter, so both give equal contents for
        // the same input.
        return filterPlatformPayChannels(payChannels);
    }

    /** The third parties' channels. */
    public static List<UniversalPayItemModel> getThirdPayItems(List<UniversalPayItemModel> payChannels) {
        // Same filter as getSecondaryChannels, so both give equal contents for the same input.
        return filterThirdPayChannels(payChannels);
    }

    /** The channels the prepay lists first: the platform's own. */
    public static List<UniversalPayItemModel> getPrimaryChannels(List<UniversalPayItemModel> payChannels) {
        return filterPlatformPayChannels(payChannels);
    }

    /** The channels the prepay lists after them: the third parties'. */
    public static List<UniversalPayItemModel> getSecondaryChannels(List<UniversalPayItemModel> payChannels) {
        return filterThirdPayChannels(payChannels);
    }

    /** What follows the fee on the pay button's price; never null. */
    @NonNull
    public String getPayFeeSuffix() {
        return payFeeSuffix == null ? "" : payFeeSuffix;
    }

    @NonNull
    public String getPackageFeeDesc() {
        // Maps null to "" like getPayFeeSuffix, so callers can use the result without a null
        // check.
        return mPackageFeeDesc == null ? "" : mPackageFeeDesc;
    }

    /**
     * Returns "" when mPromoValue is null or empty. Otherwise it returns the left part, a space,
     * then the value and right part inside braces: left "Save", value "5" and right " off" give
     * "Save {5 off}". A left or right part set to null after construction shows as the text
     * "null".
     */
    public String getPromoText() {
        if (TextUtils.isEmpty(mPromoValue)) {
            return "";
        }
        return mPromoDescLeft + " {" + mPromoValue + mPromoDescRight + "}";
    }

    /**
     * Inner, not static, so it is created as model.new PayModel() and serializing it also writes
     * the enclosing model.
     */
    public class PayModel implements Serializable {
        public static final int TYPE_DEFAULT = 1;
        public static final int TYPE_SINGLE = 2;
        public static final int TYPE_COMBINED = 3;
        public String payName;
        public int payType;
        /** The pay button: 1 enabled, 2 disabled (an error), 3 paying. */
        public int status = 1;
        public String buttonText;
        /** The prepay's pay button: 1 enabled, 2 disabled, 3 paying. */
        public int state = 1;
        public String message;
    }

    /**
     * Static, unlike the other nested rows, so it can be created and serialized without an
     * enclosing model.
     */
    public static class NeedFeeItem implements Serializable {
        public String needFeeName;
        public String needFeeTitle;
        public String needFeeDetail;
        public String needFeeValue;
        public String needFeeUrl;
        public String needFeeTip;
        public String value;
        public String desc;
        public String symbol;
    }

    // 总费用列表行模型
    public class TotalFeeItem implements Serializable {
        public static final int TYPE_ONE = 1;
        public static final int TYPE_TWO = 2;
        public static final int TYPE_THREE = 3;
        public static final int TYPE_FOUR = 4;
        public static final int FEE_CODE_106 = 106;
        public static final int FEE_CODE_110 = 110;
        public static final int FEE_CODE_119 = 119;
        public static final int FEE_CODE_177 = 177;
        public static final int FEE_CODE_2008 = 2008;
        public String label;
        public String value;
        public int type = TYPE_ONE;
        public String feeLink;
        public boolean feeChecked;
        public long amount;
        public String feeNote;
        public String feeDesc;
        public int feeStyle;
        public String feeColor;
        public int feeKind;
        public int enabledState;
        public String[] tipTexts;
        public String[] hintTexts;
        public String feeTag;
        public String feeTitle;
        public String feeIcon;
        public String feeSubtitle;
        public String feeBadge;

        public String feeUrl;
        /** The fee's code (106, 110, 119 coupon, 177 arrival, 2008 ...). */
        public int feeType;
        public int feeId;
        /** 2: the deduction is used. */
        public int status;
        public int style;
        public String labelColor;
        public String[] labelMultiColors;
        public String labelInfo;
        public String desc;
        public String borderColor;
        public String[] bgColors;
        public boolean showCheckbox;
        public String tagIcon;
        public String iconUrl;
        public String tagUrl;
        public String title;
        public String fee;
        public boolean isCheckable;
        public boolean isSelected;
        public int channelId;
        public String deductionURL;
        public String deductionId;
        public String brandCouponId;

        /**
         * 是否是可用状态
         *
         * @return enabledState 是否为 1
         */
        public boolean isEnabled() {
            return this.enabledState == 1;
        }

        public TotalFeeItem() {

        }

        public TotalFeeItem(String label, String value) {
            // Delegates to the three-argument constructor, which sets type to TYPE_ONE.
            this(label, value, TYPE_ONE);
        }

        public TotalFeeItem(String label, String value, int type) {
            this.label = label;
            this.value = value;
            this.type = type;
        }
    }

    /**
     * Inner class, so it needs an enclosing model to be created. jumpIndex starts at -1 rather
     * than 0.
     */
    public class JumpItem implements Serializable {
        public String jumpName;
        public String jumpUrl;
        public boolean jumpEnabled;
        public int jumpIndex = -1;
        public int jumpType;
    }

    /**
     * Inner class as well; creating it needs an existing UniversalViewModel.
     */
    public class ProtocolModel implements Serializable {
        public String protocolText;
        public String protocolUrl;
        public String protocolName;
        public String text;
        public String linkText;
        public String url;
    }

    /**
     * An ordinary field of the outer model despite its place after the nested types, so it is
     * serialized with the model.
     */
    public FeeItemInfo prepayDeductInfo;

}
