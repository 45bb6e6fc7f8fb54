package com.didi.sdk.business.core.broadorder.view.show;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.didi.sdk.business.core.broadorder.BroadOrderManager;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.peltelin.driver.R;

/**
 * 抢单展示页：显示当前播单。
 */
public class BroadGrabOrderShowFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView text = new TextView(inflater.getContext());
        text.setGravity(Gravity.CENTER);
        BroadOrder order = BroadOrderManager.getInstance().getCache().getOrder();
        text.setText(order != null ? order.getOrderId() : getString(R.string.hh_main_broad_order_title));
        return text;
    }
}
