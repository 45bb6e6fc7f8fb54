package com.peltelin.driver.order_serving.orderbill;

import androidx.fragment.app.Fragment;

/**
 * Base of the serving page's order bill pages, which the order module names "order_serving_bill".
 */
public abstract class BaseOrderBillFragment extends Fragment {
}
