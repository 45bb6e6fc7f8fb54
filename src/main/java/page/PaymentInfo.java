/*
 * Wraps the pay library's order discount so the pay page can read the chosen discount through
 * getDiscount.
 */
package page;

import com.xiaojukeji.finance.hebe.net.response.HebeOrderInfo;

/**
 * What the pay page shows of a pay: the discount chosen for it.
 */
public class PaymentInfo {

    private HebeOrderInfo.Discount discount;

    public HebeOrderInfo.Discount getDiscount() {
        return discount;
    }
}
