// Stand-in for the pay SDK's coupon page contract: a closed page, a chosen discount, the page's tracking.
package contract;

import com.fin.pay.pay.model.FinPayDiscount;

public interface DiscountCallback {

    void onClose();

    void onDiscountSelected(FinPayDiscount discount);

    void trackCouponPage(int count);
}
