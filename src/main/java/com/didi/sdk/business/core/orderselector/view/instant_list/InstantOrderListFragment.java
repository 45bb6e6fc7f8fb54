package com.didi.sdk.business.core.orderselector.view.instant_list;

import androidx.fragment.app.Fragment;

/** A page of the order selector. */
public class InstantOrderListFragment extends Fragment {
}
