/*
 * onViewCreated builds four components, each initialised into its own container in the inflated
 * layout, and the fragment's lifecycle then drives them all. The shared list fixes the order:
 * bottom bar, destination card, passenger info, then map, for creation and for every later
 * lifecycle step. The bottom bar's listener is the page's only outward link, turning each confirm
 * into a broadcast.
 */
package com.peltelin.driver.order_serving.serving;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.didi.sdk.business.view.base.BaseComponent;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.ServingConstant;
import com.peltelin.driver.order_serving.modifydestination.widget.ModifyDestinationCardComponent;
import com.peltelin.driver.order_serving.serving.component.bottombar.BottomBarComponent;
import com.peltelin.driver.order_serving.serving.component.map.FlowMapComponent;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.PassengerInfoComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务中页面（接乘客到送达）：修改目的地卡片、乘客卡片、地图和底部滑动按钮。滑动确认后广播
 * {@link ServingConstant#ACTION_ORDER_BOTTOM_CLICK}，由服务控制器处理当前状态。
 */
public class GoPickFragment extends Fragment {

    /**
     * Insertion order is the order every lifecycle call is delivered in. onDestroyView empties the
     * list, so a rebuilt view starts from a fresh one.
     */
    public final List<BaseComponent<?, ?>> components = new ArrayList<>();
    public BottomBarComponent bottomBarComponent;
    public ModifyDestinationCardComponent modifyDestinationComponent;
    public PassengerInfoComponent passengerInfoComponent;
    public FlowMapComponent flowMapComponent;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hh_main_fragment_go_pick, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bottomBarComponent = new BottomBarComponent();
        bottomBarComponent.init(requireContext(), view.findViewById(R.id.go_pick_bottom_bar_container), null);
        // The bundle from the bottom bar is not forwarded; the broadcast carries only the action.
        bottomBarComponent.getPresenter().setListener(bundle -> BroadcastUtil.sendBroadcast(ServingConstant.ACTION_ORDER_BOTTOM_CLICK));
        components.add(bottomBarComponent);
        modifyDestinationComponent = new ModifyDestinationCardComponent();
        modifyDestinationComponent.init(requireContext(), view.findViewById(R.id.go_pick_modify_destination_container), null);
        components.add(modifyDestinationComponent);
        passengerInfoComponent = new PassengerInfoComponent();
        passengerInfoComponent.init(requireContext(), view.findViewById(R.id.go_pick_passenger_info_container), null);
        components.add(passengerInfoComponent);
        flowMapComponent = new FlowMapComponent();
        flowMapComponent.init(requireContext(), view.findViewById(R.id.go_pick_map_container), null);
        components.add(flowMapComponent);
        for (BaseComponent<?, ?> component : components) {
            // onCreate receives the state saved for this view, so components are created once per
            // view, not once per fragment.
            component.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        for (BaseComponent<?, ?> component : components) {
            component.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for (BaseComponent<?, ?> component : components) {
            component.onResume();
        }
    }

    @Override
    public void onPause() {
        // On the way down, components pause and stop before the fragment's own super call, the
        // reverse of start and resume, where super runs first.
        for (BaseComponent<?, ?> component : components) {
            component.onPause();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        for (BaseComponent<?, ?> component : components) {
            component.onStop();
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        for (BaseComponent<?, ?> component : components) {
            // Components are destroyed with the view, not the fragment. Clearing the list means
            // that when the view is rebuilt, only the new components receive lifecycle calls.
            component.onDestroy();
        }
        components.clear();
        super.onDestroyView();
    }
}
