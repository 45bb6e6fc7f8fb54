/*
 * Exposes methods a hybrid web page can call, and each one ends the hosting activity with
 * RESULT_OK. The returned Intent carries one of four things: the deduction parameters as JSON, a
 * coupon id with a best-combination flag, an empty coupon id on cancel, or a refresh flag. Coupon
 * state is kept in two fields shared through finishWithResult.
 */
package com.kf.universal.base.hybrid;

import android.app.Activity;
import android.content.Intent;

import com.didi.onehybrid.BaseHybridModule;
import com.didi.onehybrid.container.HybridableContainer;
import com.kf.universal.base.log.LogUtil;

import org.json.JSONObject;

import bridge.HybridMethod;
import bridge.VersionUtil;

public class PayHybridModule extends BaseHybridModule {
    public static final String HYBRID_MODULE_NAME = "PayHybridModule";
    private final String TAG = PayHybridModule.class.getSimpleName();


    public PayHybridModule(HybridableContainer container) {
        super(container);
    }

    private String mTicketId;

    private int selectBestCombination = 0;

    @HybridMethod("selectDeduction")
    public void selectDeduction(JSONObject params, VersionUtil util) {
        Intent intent = new Intent();
        // The whole params object is forwarded as one JSON string, and the receiving activity must
        // parse it.
        intent.putExtra("param_change_dachejin", params.toString());
        mHybridContainer.getActivity().setResult(Activity.RESULT_OK, intent);
        mHybridContainer.getActivity().finish();
    }

    /**
     * Select coupon.
     */
    @HybridMethod("selectedCoupon")
    public void selectedCoupon(JSONObject params, VersionUtil util) {
        // optString yields "" and optInt yields 0 when a key is absent, so a bare call acts like a
        // cancel.
        mTicketId = params.optString("coupon_id");
        selectBestCombination = params.optInt("select_best_combination");
        finishWithResult();
    }

    @HybridMethod("cancelSelectedCoupon")
    public void cancelSelectedCoupon(JSONObject params, VersionUtil util) {
        // selectBestCombination is left unchanged here, so the result repeats the last selection's
        // flag, or 0 if none was made.
        mTicketId = "";
        finishWithResult();
    }


    @HybridMethod("refreshPayInfo")
    public void refreshPayInfo(JSONObject params, VersionUtil util) {
        LogUtil.fi(TAG, "refreshPayInfo");
        Intent intent = new Intent();
        intent.putExtra("param_refresh_payinfo", true);
        mHybridContainer.getActivity().setResult(Activity.RESULT_OK, intent);
        mHybridContainer.getActivity().finish();
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        // These extras use the "para_" prefix rather than "param_", and the receiver must read
        // these exact keys.
        intent.putExtra("para_coupons_select", mTicketId);
        intent.putExtra("para_select_best_combination", selectBestCombination);
        mHybridContainer.getActivity().setResult(Activity.RESULT_OK, intent);
        mHybridContainer.getActivity().finish();
    }
}
