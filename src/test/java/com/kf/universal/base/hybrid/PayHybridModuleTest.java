/*
 * Registers PayHybridModule with FusionEngine and sends InvokeMessages through JsBridge.invoke
 * against a plain activity. invoke returns false for a method the module lacks and true for
 * selectedCoupon. That call sets RESULT_OK with the coupon in the result intent and finishes the
 * page.
 */
package com.kf.universal.base.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.didi.onehybrid.FusionEngine;
import com.didi.onehybrid.jsbridge.InvokeMessage;
import com.didi.onehybrid.jsbridge.JsBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The coupon page's bridge calls reach the pay module, which hands the choice back to the pay page and closes. */
@RunWith(RobolectricTestRunner.class)
public class PayHybridModuleTest {

    /**
     * Builds a bridge message addressed to the module's registered name, with the arguments as raw
     * JSON text.
     */
    private static InvokeMessage call(String method, String args) {
        InvokeMessage message = new InvokeMessage();
        message.module = PayHybridModule.HYBRID_MODULE_NAME;
        message.method = method;
        message.args = args;
        return message;
    }

    @Test
    public void selectedCouponReturnsTheCouponToThePayPage() {
        // The module is registered before any invoke, so the bridge can resolve the name used by
        // call.
        FusionEngine.registerModule(PayHybridModule.HYBRID_MODULE_NAME, PayHybridModule.class);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();

        assertFalse(JsBridge.invoke(() -> page, call("noSuchMethod", "{}"), null));
        // Trace: coupon_id "c9" comes back as the string extra para_coupons_select, and
        // select_best_combination 1 as the int extra para_select_best_combination.
        assertTrue(JsBridge.invoke(() -> page, call("selectedCoupon", "{\"coupon_id\":\"c9\",\"select_best_combination\":1}"), null));

        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        Intent result = shadowOf(page).getResultIntent();
        assertEquals("c9", result.getStringExtra("para_coupons_select"));
        assertEquals(1, result.getIntExtra("para_select_best_combination", 0));
        assertTrue(page.isFinishing());
    }
}
