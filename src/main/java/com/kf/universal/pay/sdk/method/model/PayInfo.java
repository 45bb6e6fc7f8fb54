/*
 * A serializable pay record of public fields that ties a bill's amounts to its channel list, its
 * bill detail and the goods on offer.
 */
package com.kf.universal.pay.sdk.method.model;

import com.kf.universal.pay.biz.model.UniversalPayItemModel;

import java.io.Serializable;
import java.util.List;

/**
 * The server's pay info of a bill: what to pay, its channels, its bill and the pay button.
 */
public class PayInfo implements Serializable {
    public String title;
    /** Paid already (1) or not. */
    public int payStatus;
    /** The fee to pay, in cents, and as the page shows it. */
    public long shouldPayFee;
    public String payFee;
    /**
     * A long beside the text promoDesc; nothing in this class links the two.
     */
    public long promoFee;
    public String promoDesc;
    public String buttonText;
    public List<UniversalPayItemModel> payChannels;
    public PayBillDetail billDetail;
    public GoodsInfo goods;
}
