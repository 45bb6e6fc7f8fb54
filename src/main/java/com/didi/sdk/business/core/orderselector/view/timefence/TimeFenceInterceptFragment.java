package com.didi.sdk.business.core.orderselector.view.timefence;

import androidx.fragment.app.Fragment;

/** A page of the order selector. */
public class TimeFenceInterceptFragment extends Fragment {
}
