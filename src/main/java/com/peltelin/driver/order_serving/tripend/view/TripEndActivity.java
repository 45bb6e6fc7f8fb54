/*
 * Binds the title bar and the card container from a layout, then hands control to the page
 * presenter. The presenter is created with this activity and decides whether the intent's scene is
 * supported; updateTitleBar and showCards are the entry points that change the page after that.
 * showCards keeps one card and one TripEndDetailPresenter at a time and replaces both only when
 * the kind of card changes. onDestroy tears down the card presenter before the page presenter.
 */
package com.peltelin.driver.order_serving.tripend.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.didi.sdk.business.view.BaseRawActivity;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.tripend.TripEndContract;
import com.peltelin.driver.order_serving.tripend.TripEndController;
import com.peltelin.driver.order_serving.tripend.model.TripEndInfo;
import com.peltelin.driver.order_serving.tripend.presenter.TripEndDetailPresenter;
import com.peltelin.driver.order_serving.tripend.presenter.TripEndPresenter;

/**
 * The trip-end page of an order: fare and route card, then stop work or go on taking orders
 * (with a countdown). Opened with the order, its travel and the scene it ends in (extras
 * "params_scene", "params_oid", "params_travel_id"); the scene is 1 for a finished trip, 2 for a
 * cancelled one and 3 for an order looked up later.
 */
public class TripEndActivity extends BaseRawActivity {

    public static final String EXTRA_SCENE = "params_scene";
    public static final String EXTRA_ORDER_ID = "params_oid";
    public static final String EXTRA_TRAVEL_ID = "params_travel_id";

    public TripEndContract.TripEndPresenter presenter;
    public TripEndDetailPresenter detailPresenter;
    public TextView titleView;
    public TextView closeView;
    public TextView contactView;
    public FrameLayout cardsContainer;

    public static Intent newIntent(Context context, int scene, String orderId, String travelId) {
        Intent intent = new Intent(context, TripEndActivity.class);
        intent.putExtra(EXTRA_SCENE, scene);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        intent.putExtra(EXTRA_TRAVEL_ID, travelId);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void start(Context context, int scene, String orderId, String travelId) {
        context.startActivity(newIntent(context, scene, orderId, travelId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hh_main_activity_trip_end);
        titleView = findViewById(R.id.trip_end_title);
        closeView = findViewById(R.id.trip_end_close);
        contactView = findViewById(R.id.trip_end_contact);
        cardsContainer = findViewById(R.id.trip_end_cards);
        // The next line dereferences presenter, so this constructor must already have set it
        // through setPresenter.
        new TripEndPresenter(this);
        presenter.onCreate();
        String orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        // A missing order id, or a scene the presenter rejects, closes the page at once; a missing
        // scene extra is passed as 0.
        if (TextUtils.isEmpty(orderId) || !presenter.setSupportScene(getIntent().getIntExtra(EXTRA_SCENE, 0))) {
            finish();
            return;
        }
        // Passes the page scene as the presenter settled it, not the raw extra.
        presenter.showTitleAndScene(orderId, presenter.getPageScene(), getIntent().getStringExtra(EXTRA_TRAVEL_ID));
    }

    public void setPresenter(TripEndContract.TripEndPresenter presenter) {
        this.presenter = presenter;
    }

    /** The page name tracked with the clicks of this page, with the scene it opened in. */
    public String getPageSource() {
        // Uses the raw extra, so scene 2 gives "trip_end_2" and a missing extra gives
        // "trip_end_0".
        return "trip_end_" + getIntent().getIntExtra(EXTRA_SCENE, 0);
    }

    /**
     * @param closeListener   null hides the close button
     * @param contactListener the customer-service button
     */
    public void updateTitleBar(String title, View.OnClickListener closeListener, View.OnClickListener contactListener) {
        titleView.setText(title);
        closeView.setVisibility(closeListener == null ? View.GONE : View.VISIBLE);
        closeView.setOnClickListener(closeListener);
        contactView.setOnClickListener(contactListener);
    }

    /**
     * Shows the card of the scene (the cancel card for a cancelled trip, else the detail card)
     * and starts its countdown.
     */
    public void showCards(int scene, TripEndInfo tripEndInfo) {
        boolean cancel = scene == TripEndController.SCENE_CANCEL;
        // The card is kept when its kind matches: the cancel card has a cancel view, the detail
        // card a detail view. Going from a finished scene to a cancelled one finds no cancel view
        // and builds a new card.
        boolean sameCard = detailPresenter != null && (cancel ? detailPresenter.tripEndCancelView != null
                : detailPresenter.tripEndDetailView != null);
        if (!sameCard) {
            if (detailPresenter != null) {
                // The old presenter is destroyed before its card is removed, so it does not
                // outlive its view.
                detailPresenter.onDestroy();
            }
            TripEndCardView card = cancel ? new TripEndCancelView(this) : new TripEndDetailView(this);
            cardsContainer.removeAllViews();
            cardsContainer.addView(card);
            detailPresenter = new TripEndDetailPresenter(card, presenter);
            detailPresenter.onCreate();
        }
        // The bind runs on every call, so a reused card still shows the new data.
        if (cancel) {
            detailPresenter.bindCancelView(tripEndInfo);
        } else {
            detailPresenter.bindTripEndDetail(tripEndInfo, scene);
        }
        // Depends on the page scene, not on the scene argument, so a history page never counts
        // down, even when it shows the cancel card.
        if (presenter.getPageScene() != TripEndController.SCENE_HISTORY) {
            detailPresenter.startCountDown();
        }
    }

    @Override
    protected void onDestroy() {
        // The card presenter goes first, since it was created with the page presenter as its
        // parent.
        if (detailPresenter != null) {
            detailPresenter.onDestroy();
        }
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean isTripPage() {
        return true;
    }
}
