package com.peltelin.driver.order_serving.traveldetail;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * The detail page of a travel (trip) and its order, opened from the serving page. Arguments:
 * "params_oid" and "params_travel_id".
 */
public class TravelDetailFragment extends Fragment {

    public static final String ARG_ORDER_ID = "params_oid";
    public static final String ARG_TRAVEL_ID = "params_travel_id";

    /**
     * Shows the detail page over the given activity's content, on the back stack.
     */
    public static void launch(Context context, String orderId, String travelId) {
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        Bundle args = new Bundle();
        args.putString(ARG_ORDER_ID, orderId);
        args.putString(ARG_TRAVEL_ID, travelId);
        TravelDetailFragment fragment = new TravelDetailFragment();
        fragment.setArguments(args);
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, TravelDetailFragment.class.getName())
                .addToBackStack(TravelDetailFragment.class.getName())
                .commitAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(0xFFFFFFFF);
        view.setClickable(true);
        Bundle args = getArguments();
        String orderId = args == null ? null : args.getString(ARG_ORDER_ID);
        String travelId = args == null ? null : args.getString(ARG_TRAVEL_ID);
        view.setText(travelId + "\n" + orderId);
        return view;
    }
}
