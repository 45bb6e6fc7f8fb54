/*
 * Shows one centred TextView that first displays a loading string, then a summary of the
 * state-check data once the view model posts it. The view model comes from ViewModelProvider, so
 * it outlives a configuration change. Even so, onCreate calls refresh again on every creation.
 * Each posted value replaces the text through describe.
 */
package com.didi.sdk.business.core.statedetection;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.didi.sdk.business.core.statedetection.data.StateDetectCommonData;
import com.didi.sdk.business.core.statedetection.viewmodel.StateDetectViewModel;
import com.peltelin.driver.R;

/**
 * The driver state check page: on opening it asks for the orders around the driver and the
 * hot-area recommendation, and shows what came back.
 */
public class NewStateDetectActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(R.string.hh_state_detect_loading);
        setContentView(text);

        StateDetectViewModel viewModel = new ViewModelProvider(this).get(StateDetectViewModel.class);
        // The observer is bound to this activity's lifecycle, so updates arrive only while the
        // page is started, and the observer is removed on destroy.
        viewModel.getStateDetectCommonData().observe(this, data -> text.setText(describe(data)));
        viewModel.refresh();
    }

    private String describe(StateDetectCommonData data) {
        // A missing order list counts as 0, and a missing or untitled recommendation falls back to
        // a fixed string. This means the result format never receives a null. Example: 3 orders
        // and no recommendation format as 3 alongside the no-recommend text.
        int orders = data.orders == null ? 0 : data.orders.size();
        String recommend = data.hotMapRecommend == null || data.hotMapRecommend.title == null
                ? getString(R.string.hh_state_detect_no_recommend) : data.hotMapRecommend.title;
        return getString(R.string.hh_state_detect_result, orders, recommend);
    }
}
