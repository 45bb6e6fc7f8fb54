/*
 * A serializable bill detail of public fields: lists of fee and deduction entries, an optional
 * explanation, question texts and a scene code. Totals are kept as strings, and either list stays
 * null unless set.
 */
package com.kf.universal.pay.sdk.method.model;

import java.io.Serializable;
import java.util.List;

/**
 * The server's detail of a bill, handed to the bill presenter's interceptor; its fee explanation
 * is shown above the bill.
 */
public class PayBillDetail implements Serializable {
    public List<FeeDetail> feeDetailList;
    public List<DeductionDetail> deductionList;
    public ExplainInfo prepareExplain;
    public String questionUrl;
    public String priceExplainQuestion;
    public String priceExplainAnswer;
    public int scene;
    public String totalFeeBeforeDiscount;
    public String totalFeeDesc;

    /** A fee explanation: its text, the scene it is shown in, how it shows ({@link ActionType}), an icon and a page. */
    public static class ExplainInfo implements Serializable {
        public String text;
        /**
         * This scene is separate from the bill's own scene field; nothing here ties the two
         * together.
         */
        public int scene;
        public int type;
        public String url;
        public String iconUrl;
    }
}
