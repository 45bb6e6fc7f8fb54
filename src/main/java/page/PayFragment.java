/*
 * A fragment that carries the payment details its page displays; other code reads them through
 * getPaymentInfo.
 */
package page;

import androidx.fragment.app.Fragment;

/**
 * The pay page: the pay it shows.
 */
public class PayFragment extends Fragment {

    private PaymentInfo paymentInfo;

    public PaymentInfo getPaymentInfo() {
        return paymentInfo;
    }
}
