/*
 * Builds the page from its entry binding, sets the title, and on first creation adds the
 * instant-order tab to the tab container.
 */
package com.didi.sdk.business.core.orderselector.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.orderselector.ui.FragmentOrderSelectorEntryBinding;

import com.didi.sdk.business.core.orderselector.R;
import com.didi.sdk.business.core.orderselector.constants.OrderTabType;

/**
 * The order selector's page: its entry header over the tab of instant orders that
 * {@link OrderSelectorFragmentFactory} makes. It is grabbing an order while a grab it sent has no
 * answer yet.
 */
public class OrderSelectorActivity extends FragmentActivity {

    /** A tab's view model, kept in this page's store so the page and the tab share it. */
    public interface TabViewModel {
    }

    /**
     * Declared volatile so a read on any thread sees the latest write; isStrivingOrder returns it
     * as is.
     */
    private volatile boolean strivingOrder;

    public static void show(Activity from) {
        from.startActivity(new Intent(from, OrderSelectorActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentOrderSelectorEntryBinding binding = FragmentOrderSelectorEntryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.titleView.setText(R.string.hh_orderselector_title);
        // Only on a first creation; after recreation the fragment manager restores the tab, and
        // commitNow puts it in place before onCreate returns.
        if (savedInstanceState == null) {
            Fragment tab = new OrderSelectorFragmentFactory().createFragment(OrderTabType.HH_SELECTOR);
            getSupportFragmentManager().beginTransaction().add(R.id.tabContainer, tab).commitNow();
        }
    }

    public boolean isStrivingOrder() {
        return strivingOrder;
    }
}
