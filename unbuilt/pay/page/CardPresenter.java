/*
 * Card list page. onPageClose in the base class builds a FinPayCardListView, and setModel keeps
 * the pay info whose URLs drive the bind-card and card-sign web pages. Choosing a card, closing,
 * or a successful web result goes back through sendResult with code 4353 and one of the RESULT_
 * values.
 */
package pay.page;

import android.app.Activity;
import android.content.Intent;

import com.fin.pay.pay.model.FinPayCardItem;
import com.fin.pay.pay.model.FinPayGetPayInfo;
import com.fin.pay.pay.util.OmegaUtils;
import com.fin.pay.pay.view.FinPayCardListView;

import app.pay.view.PayPresenter;
import util.DeviceInfo;

import java.util.HashMap;

public class CardPresenter extends BasePresenter {

    public static final String CARD_KEY_SELECTED = "key_card_selected";
    /**
     * The two REQUEST_ codes tag the web pages opened below, and onPageResult checks for them.
     */
    public final int REQUEST_BIND_CARD = 12289;
    public final int REQUEST_CARD_SIGN = 12290;
    public static final int RESULT_CLOSE = 8193;
    public static final int RESULT_CARD_SELECTED = 8194;
    public static final int RESULT_CARD_BOUND = 8195;
    public FinPayGetPayInfo payInfo;

    @Override
    public PayPresenter createView() {
        return new FinPayCardListView(getPageContext());
    }

    @Override
    public void onCardSelected(FinPayCardItem card) {
        // Cards that are not available are ignored, so no result is sent.
        if (card.isAvailable()) {
            Intent data = new Intent();
            data.putExtra(CARD_KEY_SELECTED, card);
            sendResult(this, 4353, RESULT_CARD_SELECTED, data, true);
        }
    }

    @Override
    public void openCardSign(String cardId) {
        if (payInfo.extra_info != null && payInfo.extra_info.bindCardInfo != null) {
            // The card id is appended with "&", so card_sign_url is expected to carry a query
            // string already.
            openWebPage((Activity) getPageContext(), payInfo.extra_info.bindCardInfo.card_sign_url + "&cardId=" + cardId, REQUEST_CARD_SIGN);
        }
    }

    public final void trackEvent(String eventName, HashMap<String, Object> params) {
        OmegaUtils.addOmegaParams(params);
        OmegaUtils.trackEvent(eventName, params);
    }

    @Override
    public void setModel(Object model) {
        // The base class sends the raw model to the dispatcher first. The cast then fails with
        // ClassCastException for any other type; a null model is stored as null.
        super.setModel(model);
        payInfo = (FinPayGetPayInfo) model;
    }

    @Override
    public void onBindCard() {
        if (payInfo.extra_info != null && payInfo.extra_info.bindCardInfo != null) {
            openWebPage((Activity) getPageContext(), payInfo.extra_info.bindCardInfo.bind_card_url, REQUEST_BIND_CARD);
            // Tracking happens only when the bind-card page actually opened.
            String channelId = DeviceInfo.getChannelId();
            HashMap<String, Object> params = new HashMap<>();
            params.put("channel_id", channelId);
            trackEvent("fin_pay_xzf_card_en", params);
        }
    }

    @Override
    public void onClose() {
        // With no cards to go back to, the activity is finished instead of reporting RESULT_CLOSE.
        if (view.hasCards()) {
            sendResult(this, 4353, RESULT_CLOSE, null, true);
        } else {
            ((Activity) getPageContext()).finish();
        }
    }

    @Override
    public void onPageResult(int requestCode, int resultCode, Intent data) {
        // Only a bind or sign page that returns 131074 counts. Its Intent is passed on as
        // RESULT_CARD_BOUND, with the last flag false, unlike the other results.
        if ((requestCode == REQUEST_BIND_CARD || requestCode == REQUEST_CARD_SIGN) && resultCode == 131074) {
            sendResult(this, 4353, RESULT_CARD_BOUND, data, false);
        }
    }
}
