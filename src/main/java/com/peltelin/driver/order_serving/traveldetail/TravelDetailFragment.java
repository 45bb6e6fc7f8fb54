/*
 * Shows a full-screen page over the activity, made of a map and a label with the travel and order
 * ids, and draws the order's trip on that map. The order comes from OrderCache in onCreateView; if
 * it is missing there, onViewCreated requests the order detail and goes on only when the response
 * is usable. Either way startTrip hands an OrderTrip, which adapts NOrderInfo to the map's
 * TravelOrderContract, to a new TravelDetailPresenter, and onDestroyView stops it. The presenter
 * field doubles as the started flag, so the trip is drawn at most once per view.
 */
package com.peltelin.driver.order_serving.traveldetail;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.travel.presenter.TravelDetailPresenter;

import com.didi.common.map.model.LatLng;
import com.didi.map.outer.map.MapView;
import com.didi.nav.sdk.HostContract;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didichuxing.map.maprouter.sdk.base.AddressPoint;
import com.didichuxing.map.maprouter.sdk.base.TravelOrderContract;
import com.didichuxing.map.maprouter.sdk.base.ViaPointInfo;
import com.peltelin.driver.order_serving.OrderServingClient;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.model.OrderDetailResponse;
import com.peltelin.driver.order_serving.serving.model.StopoverPoint;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import detail.TravelDetailContract;

import java.util.ArrayList;
import java.util.List;

/**
 * The detail page of a travel (trip) and its order, opened from the serving page. Arguments:
 * "params_oid" and "params_travel_id"; an order not in the order cache is loaded first. The map
 * shows the order's trip (start, stops, end and the route between them) through
 * {@link TravelDetailPresenter}.
 */
public class TravelDetailFragment extends Fragment implements TravelDetailContract.DetailView,
        HostContract.OrderHostView {

    public static final String ARG_ORDER_ID = "params_oid";
    public static final String ARG_TRAVEL_ID = "params_travel_id";

    public MapView mapView;
    public TravelDetailPresenter presenter;
    private TravelDetailContract.Presenter boundPresenter;
    private NOrderInfo order;

    /**
     * Shows the detail page over the given activity's content, on the back stack.
     */
    public static void launch(Context context, String orderId, String travelId) {
        // Only a FragmentActivity has the support fragment manager, so any other context returns
        // without showing anything.
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        Bundle args = new Bundle();
        args.putString(ARG_ORDER_ID, orderId);
        args.putString(ARG_TRAVEL_ID, travelId);
        TravelDetailFragment fragment = new TravelDetailFragment();
        // The transaction below adds the page over android.R.id.content and puts it on the back
        // stack, so Back removes it; commitAllowingStateLoss commits even after the activity saved
        // its state, where a plain commit would throw.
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
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(0xFFFFFFFF);
        // A clickable root takes the touches, so taps do not fall through to the page underneath.
        root.setClickable(true);
        mapView = new MapView(inflater.getContext());
        root.addView(mapView);
        TextView view = new TextView(inflater.getContext());
        view.setGravity(Gravity.CENTER);
        Bundle args = getArguments();
        String orderId = args == null ? null : args.getString(ARG_ORDER_ID);
        String travelId = args == null ? null : args.getString(ARG_TRAVEL_ID);
        // String concatenation prints "null" for a missing id.
        view.setText(travelId + "\n" + orderId);
        root.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        // Looked up here so that onViewCreated can draw at once for a cached order; a null id
        // skips the cache.
        order = orderId == null ? null : OrderCache.getInstance().getOrder(orderId);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (order != null) {
            startTrip();
            return;
        }
        Bundle args = getArguments();
        String orderId = args == null ? null : args.getString(ARG_ORDER_ID);
        // With no order id nothing is requested and the map stays empty.
        if (orderId == null) {
            return;
        }
        // an order not in the cache (a message about a past trip) is loaded first, then drawn the same way
        OrderServingClient.requestOrderDetail(orderId, args.getString(ARG_TRAVEL_ID), new NetRequestCallback<OrderDetailResponse>() {
            @Override
            public void onReceiveResponse(String requestId, OrderDetailResponse response) {
                // Goes on only for errno 0 with data, while the view still exists and no trip has
                // started, so a late response after onDestroyView or a second response after a
                // start does nothing.
                if (response != null && response.errno == 0 && response.data != null && getView() != null && presenter == null) {
                    order = response.data;
                    startTrip();
                }
            }

            @Override
            public void onReceiveError(String requestId, BaseNetResponse error) {
            }
        });
    }

    /**
     * Requires order to be set; both callers check this first.
     */
    private void startTrip() {
        presenter = new TravelDetailPresenter(this, order.mOrderId, order.baseProductId, null);
        // The adapter keeps the order reference and reads its fields on each call.
        presenter.start(new OrderTrip(order));
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.stop();
            // Clearing the field lets a recreated view start a new presenter.
            presenter = null;
        }
        super.onDestroyView();
    }

    @Override
    public void setPresenter(TravelDetailContract.Presenter presenter) {
        this.boundPresenter = presenter;
    }

    @Override
    public MapView getMapView() {
        return mapView;
    }

    @Override
    public HostContract.OrderHostView getMainView() {
        return this;
    }

    @Override
    public String getHHSfcType() {
        // Empty string while no order is loaded; otherwise the order's hhSfcType as text.
        return order == null ? "" : String.valueOf(order.hhSfcType);
    }

    /** The order's trip as the detail map draws it: from the pick-up, through its stops, to the drop-off. */
    static final class OrderTrip implements TravelOrderContract {
        private final NOrderInfo order;

        OrderTrip(NOrderInfo order) {
            this.order = order;
        }

        @Override
        public AddressPoint getStartPoint() {
            return new AddressPoint(new LatLng(order.mFromLat, order.mFromLng), order.mFromAddr, order.mFromPoiId);
        }

        @Override
        public AddressPoint getEndPoint() {
            return new AddressPoint(new LatLng(order.mToLat, order.mToLng), order.mToAddr, order.mToPoiId);
        }

        @Override
        public List<ViaPointInfo> getViaPoints() {
            // A new list on every call, in the order's stopover order, and empty when the order
            // has no stopovers.
            List<ViaPointInfo> points = new ArrayList<>();
            if (order.stopoverPoints != null) {
                for (StopoverPoint stop : order.stopoverPoints) {
                    ViaPointInfo point = new ViaPointInfo();
                    point.latLng = new LatLng(stop.lat, stop.lng);
                    point.name = stop.name;
                    point.address = stop.address;
                    // The stop's poiId goes into uid.
                    point.uid = stop.poiId;
                    points.add(point);
                }
            }
            return points;
        }

        @Override
        public boolean includeDriverStartPoi() {
            return false;
        }

        @Override
        public boolean includeDriverEndPoi() {
            return false;
        }

        @Override
        public View getInfoWindowView() {
            return null;
        }
    }
}
