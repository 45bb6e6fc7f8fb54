package com.didi.sdk.business.core.broadorder.model;

import com.google.gson.annotations.SerializedName;

/**
 * Why another driver won the order: the reason code (its tens digit is the kind of reason) and
 * the two drivers' figures that are compared.
 */
public class PkFailedReason {
    @SerializedName("reason_type")
    public Integer reasonType;
    @SerializedName("compare_data")
    public CompareDriverData compareData;

    /** The losing and the winning driver's figures, as shown. */
    public static class CompareDriverData {
        @SerializedName("failed_distance")
        public String failedDistance;
        @SerializedName("success_distance")
        public String successDistance;
        @SerializedName("failed_transaction_rate")
        public String failedTransactionRate;
        @SerializedName("success_transaction_rate")
        public String successTransactionRate;
        /** The losing driver's refusals; a part in {} is highlighted. */
        @SerializedName("failed_refuse_num")
        public String failedRefuseNum;
    }
}
