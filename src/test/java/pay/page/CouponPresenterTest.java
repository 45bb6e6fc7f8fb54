/*
 * Checks that a CouponPresenter added to a PresenterManager above a HomePage returns the tapped
 * coupon to that page and then leaves the flow. The home page is shown first with request code
 * 4356, so it is current. The coupon presenter then gets one page of discounts through setModel
 * and a second through addCoupons. Clicking a row delivers a result to home's onPageResult with
 * the chosen FinPayDiscount under COUPON_KEY_SELECTED, after which the manager no longer handles
 * the coupon page.
 */
package pay.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fin.pay.pay.model.FinPayCouponInfo;
import com.fin.pay.pay.model.FinPayDiscount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import d60.PayPage;

/** The coupon page of a pay flow, added to the flow by its page manager. */
@RunWith(RobolectricTestRunner.class)
public class CouponPresenterTest {

    @Test
    public void chosenCouponGoesBackToThePageThatAskedAndTheCouponPageLeaves() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The second argument is an event callback that ignores every event.
        PresenterManager manager = new PresenterManager(activity, event -> { });
        List<Intent> results = new ArrayList<>();
        List<Integer> codes = new ArrayList<>();
        // An anonymous HomePage whose onInit and onPageClose are empty; onPageResult records each
        // result code and intent so the test can read what the coupon page sent back.
        PayPage<Object> home = new HomePage<Object>() {
            @Override
            public void onInit() {
            }

            @Override
            public void onPageClose() {
            }

            @Override
            public void onPageResult(int requestCode, int resultCode, Intent data) {
                codes.add(resultCode);
                results.add(data);
            }
        };
        manager.addPage(home);
        manager.showPage(home, 4356);
        assertEquals(home, manager.getCurrentPage());

        CouponPresenter coupons = new CouponPresenter("uid-1");
        manager.addPage(coupons);
        FinPayCouponInfo info = new FinPayCouponInfo();
        info.discount_list = new ArrayList<>();
        info.discount_list.add(discount("c1", "Ride coupon", "5"));
        coupons.setModel(info);
        FinPayCouponInfo next = new FinPayCouponInfo();
        next.discount_list = new ArrayList<>();
        next.discount_list.add(discount("c2", "Night coupon", "3"));
        coupons.addCoupons(next);
        // addCoupons is expected to set is_last_page on the model given to setModel to "1".
        assertEquals("1", info.is_last_page);

        ViewGroup list = (ViewGroup) coupons.couponView.getView();
        // Three children for two coupons, so one child is not a coupon row; index 2 is the row of
        // the coupon added by addCoupons, and its text is the name and the amount joined by a
        // space.
        assertEquals(3, list.getChildCount());
        assertEquals("Night coupon 3", ((TextView) list.getChildAt(2)).getText().toString());
        list.getChildAt(2).performClick();
        // The value recorded in codes is the resultCode argument, and it is expected to equal
        // REQUEST_SELECT_DISCOUNT.
        assertEquals(Integer.valueOf(CouponPresenter.REQUEST_SELECT_DISCOUNT), codes.get(0));
        FinPayDiscount chosen = (FinPayDiscount) results.get(0).getSerializableExtra(CouponPresenter.COUPON_KEY_SELECTED);
        assertEquals("c2", chosen.id);
        // After the selection the coupon page is gone from the manager while the home page is
        // still handled.
        assertFalse(manager.canHandlePage(coupons));
        assertTrue(manager.canHandlePage(home));
    }

    private static FinPayDiscount discount(String id, String name, String amount) {
        FinPayDiscount discount = new FinPayDiscount();
        discount.id = id;
        discount.name = name;
        discount.amount = amount;
        return discount;
    }
}
