/*
 * Binds one KfPaymentExplainView three times in turn: first a null info, then a highlighted info
 * with a page link, then a plain info. The same view and TextView are reused for all three binds,
 * so each bind must set its own visibility and text over the previous one. The open-page lambda
 * collects every URL it is handed. Omega's tracked events are read back after the tap to find the
 * click event.
 */
package com.kf.universal.pay.onecar.view.kf;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.sdk.method.model.ActionType;
import com.kf.universal.pay.sdk.method.model.PayBillDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The fee explanation above a bill: hidden without text; highlighted text with its page on a tap (and the tap tracked); or icon, text and arrow. */
@RunWith(RobolectricTestRunner.class)
public class KfPaymentExplainViewTest {

    @Test
    public void explanationShowsHighlightedTextAndOpensItsPage() {
        KfPaymentExplainView view = new KfPaymentExplainView(RuntimeEnvironment.getApplication());
        List<String> opened = new ArrayList<>();
        // A null info hides the whole view. The lambda returns kotlin.Unit.INSTANCE because the
        // callback it stands for returns Unit rather than void.
        view.bindExplainInfo(null, url -> {
            opened.add(url);
            return kotlin.Unit.INSTANCE;
        });
        assertEquals(View.GONE, view.getVisibility());

        PayBillDetail.ExplainInfo info = new PayBillDetail.ExplainInfo();
        // The braces mark the highlighted part and are stripped from the shown text, which gives
        // "Includes a 3.00 toll" in the assertion below.
        info.text = "Includes a {3.00} toll";
        info.type = ActionType.HIGHLIGHT_TEXT;
        // The scene value is passed through as the scene attribute of the click event, checked as
        // 2 further down.
        info.scene = 2;
        info.url = "https://pay.example/fees";
        view.bindExplainInfo(info, url -> {
            opened.add(url);
            return kotlin.Unit.INSTANCE;
        });
        assertEquals(View.VISIBLE, view.getVisibility());
        TextView text = view.findViewById(R.id.payment_explain_text);
        assertEquals("Includes a 3.00 toll", text.getText().toString());
        // The type is HIGHLIGHT_TEXT, so the arrow stays hidden even though a URL is set.
        assertEquals(View.GONE, view.findViewById(R.id.payment_explain_more).getVisibility());
        // The tap goes to the whole view, not to the text. It opens the URL once and records the
        // click event.
        view.performClick();
        assertEquals(1, opened.size());
        assertEquals("https://pay.example/fees", opened.get(0));
        List<Event> events = Omega.getTrackedEvents();
        // The click is the newest tracked event, so it is read from the end of the list.
        Event click = events.get(events.size() - 1);
        assertEquals("kf_pay_feewarning_ck", click.getEventId());
        assertEquals(2, click.getAllAttrs().get("scene"));

        PayBillDetail.ExplainInfo plain = new PayBillDetail.ExplainInfo();
        plain.text = "Price may change";
        // There is no type and no URL here. Icon and arrow stay hidden and the text is shown
        // exactly as given, with no braces to strip.
        view.bindExplainInfo(plain, url -> kotlin.Unit.INSTANCE);
        assertEquals(View.GONE, view.findViewById(R.id.payment_explain_more).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.payment_explain_icon).getVisibility());
        assertEquals("Price may change", text.getText().toString());
    }
}
