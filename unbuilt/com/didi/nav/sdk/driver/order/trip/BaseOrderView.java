/*
 * Abstract base for an order screen that builds a TripOrderView, a LightOrderView and a
 * NavigationController from the host view, then routes their clicks, key events and bottom-margin
 * changes to the presenter. The constructor reads the style flags before building either options
 * object, because both builders copy them. The callbacks use the presenter without a null check,
 * so setPresenter must run before any of them fires. stop releases the host, detaches every
 * listener and nulls all view fields, after which the null-guarded getters return null or 0. Each
 * bottom-margin change reaches the presenter and then applyMapPadding.
 */
package com.didi.nav.sdk.driver.order.trip;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.didi.map.outer.map.MapView;
import com.didi.map.outer.map.MapPaddingController;
import com.didi.nav.sdk.ShootFragment;
import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;
import com.didi.nav.sdk.common.navigation.NavigationController;
import com.didi.nav.sdk.common.widget.fullv2.NavTouchToCloseView;
import com.didi.nav.sdk.driver.utils.DriverNavUtils;
import com.didi.nav.sdk.driver.widget.TripOrderView;
import com.didi.nav.sdk.driver.widget.light.LightOrderView;
import com.didi.nav.sdk.driver.widget.light.NavLightView;
import com.didichuxing.map.maprouter.sdk.base.PassengerInfo;

import common.ApolloConfig;
import app.nav.common.AppLogger;
import app.nav.common.NavAnimationHelper;
import app.nav.common.NavUtils;
import statusbar.StatusBarUtil;
import voice.VoiceListener;

import java.util.List;

/**
 * T is the content type that subclasses produce from createContent.
 */
public abstract class BaseOrderView<T> implements BaseOrderContract.View<BaseOrderContract.Presenter> {

    public static final String TAG = "BaseOrderView";
    public ShootFragment.OrderHostView hostView;
    public BaseOrderContract.Presenter presenter;
    /**
     * Compact panel that holds the title bar, tabs, close and speech buttons; getLightView exposes
     * it as the navigation API.
     */
    public LightOrderView lightView;
    public TripOrderView tripOrderView;
    /**
     * Gets first refusal on key events, but only while the presenter reports it is navigating.
     */
    public NavigationController navigationView;
    /**
     * Not assigned anywhere in this class, so it is still false when the constructor logs it and
     * copies it into the navigation options.
     */
    public boolean guideEnabled;
    /**
     * Together with the next two flags, read once in the constructor; isNewUiStyle is true when
     * either of the first two is set.
     */
    public boolean useNewUiStyle;
    public boolean useNewUiXStyle;
    public boolean useNewQuickBtn;

    public BaseOrderView(ShootFragment.OrderHostView hostView, int navStatus) {
        this.hostView = hostView;
        this.tripOrderView = new TripOrderView(hostView.getMapContext());
        // These flags must be set before createLightOrderOptions and createNavigationOptions run,
        // since the options copy their values.
        useNewUiStyle = DriverNavUtils.isNewUiStyleEnabled();
        useNewUiXStyle = DriverNavUtils.isNewUiXStyleEnabled();
        useNewQuickBtn = DriverNavUtils.isNewQuickBtnEnabled();
        AppLogger.logInfo(TAG, "use_new_ui_style:" + useNewUiStyle + ", guide:" + guideEnabled + ", newUiX_style: " + useNewUiXStyle + ", useNewQuickBtn: " + useNewQuickBtn);
        LightOrderView.LightOrderOptions lightOrderOptions = createLightOrderOptions(hostView, navStatus);
        lightView = new LightOrderView(hostView.getMapContext(), lightOrderOptions);
        NavigationController.NavigationOptions navigationOptions = createNavigationOptions(hostView, navStatus);
        navigationView = new NavigationController(hostView.getMapContext(),
                navigationOptions, null);
        // The trip view is added to the host first; the bottom, passenger, message and status bar
        // views are attached to it afterwards.
        hostView.addOrderView(tripOrderView);
        tripOrderView.setVoiceView(new VoiceListener() {
            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                // Returning false when not navigating, or when the controller does not consume the
                // key, leaves the event to other handlers.
                if (presenter.isNavigating() && navigationView != null &&
                        navigationView.onKeyDown(keyCode, event)) {
                    return true;
                }
                return false;
            }

            @Override
            public boolean isOnKeyDownAction() {
                if (presenter.isNavigating() && navigationView != null &&
                        navigationView.isOnKeyDownAction()) {
                    return true;
                }
                return false;
            }
        });
        tripOrderView.addBottomView(hostView.getBottomView());
        tripOrderView.setPassengerInfoView(hostView.getPassengerInfoView());
        View titleView = hostView.getTitleView();
        // A missing title view is only logged, so the light panel then has no title bar to show or
        // hide.
        if (titleView != null) {
            lightView.addTitleBarView(titleView);
        } else {
            AppLogger.logError(TAG, "addTitleBarView error for titleView is null");
        }
        if (hostView.getMsgView() != null) {
            tripOrderView.addMsgInfoView(hostView.getMsgView());
        } else {
            AppLogger.logError(TAG, "addMsgInfoView error for MsgView is null");
        }
        if (hostView.getStatusbarView() != null) {
            tripOrderView.setStatusBarView(hostView.getStatusbarView());
        }

        lightView.setOnTabClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tab index travels in the view tag; a non-Integer tag throws
                // ClassCastException, and a null tag throws on unboxing.
                presenter.onBottomTabClick((Integer) v.getTag());
            }
        });

        lightView.setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The light panel is made visible before the presenter hears about the close.
                lightView.setLightVisible(true);
                presenter.onCloseClicked();
            }
        });

        lightView.setOnSpeechClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onStartSpeechClick();
            }
        });

        lightView.setOnLightStateListener(new NavLightView.OnLightStateListener() {
            @Override
            public void onStateChanged(int state) {
                presenter.onLightStateChanged(state);
            }
        });

        tripOrderView.setBottomMarginChangeListener(new TripOrderView.OnBottomMarginChangeListener() {
            @Override
            public void onBottomMarginChanged(int bottomMargin) {
                // The presenter is told first; the map padding is then updated from the same
                // margin.
                presenter.onBottomMarginChanged(bottomMargin);
                notifyBottomMarginChanged(BaseOrderView.this, bottomMargin);
            }
        });
    }


    @Override
    public void setPresenter(BaseOrderContract.Presenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void setStatusText(String statusText) {
        if (lightView != null) {
            lightView.setStatusText(statusText);
        }
    }

    @Override
    public void setNaviListener(NavAnimationHelper.NaviListener naviListener) {
        if (lightView != null) {
            lightView.setNaviListener(naviListener);
        }
    }

    @Override
    public int getStatusBarHeight() {
        int height = 0;
        // Reports 0 unless a context exists and the host supplies a status bar view, so the value
        // is also 0 after stop.
        if (getContext() != null && hostView != null && hostView.getStatusbarView() != null) {
            height = StatusBarUtil.getStatusBarHeight(getContext());
        }
        return height;
    }


    @Override
    public DiDiNavigationContract.NavigationApi getLightView() {
        return lightView;
    }

    /**
     * The base class keeps no separate navi view, so the argument is ignored.
     */
    @Override
    public void setNaviView(BaseOrderContract.NaviView naviView) {
    }

    @Override
    public void setTipText(String text) {
        if (lightView != null) {
            lightView.setTipText(text);
        }
    }

    @Override
    public boolean isNewUiStyle() {
        return useNewUiStyle || useNewUiXStyle;
    }


    @Override
    public Context getContext() {
        return hostView != null ? hostView.getMapContext() : null;
    }


    public abstract T createContent();

    @Override
    public int getHeight() {
        return tripOrderView != null ? tripOrderView.getHeight() : 0;
    }

    @Override
    public ShootFragment.OrderHostView getMainView() {
        return hostView;
    }

    @Override
    public MapView getMapView() {
        return hostView != null ? hostView.getMapView() : null;
    }

    @Override
    public void setTitleBarState(boolean show, int durationMillis) {
        if (lightView != null) {
            lightView.setTitleBarVisible(show, durationMillis);
        }
    }

    @Override
    public List<PassengerInfo> getPassengerInfoList() {
        return hostView != null ? hostView.getPassengerInfoList() : null;
    }

    @Override
    public void updateMsgView() {
        if (hostView != null && tripOrderView != null) {
            tripOrderView.updateMsgView(hostView.getMsgView());
        }
    }

    @Override
    public void collapseBottomView() {
        if (tripOrderView != null) {
            tripOrderView.collapse();
        }
    }

    @Override
    public int getBottomWindowHeight() {
        return tripOrderView != null ? tripOrderView.getBottomWindowHeight() : 0;
    }

    @Override
    public ViewGroup getDependenciesView() {
        return hostView != null ? hostView.getDependenciesView() : null;
    }

    @Override
    public NavTouchToCloseView.CloseCallback getCloseView() {
        // The base class supplies no close callback.
        return null;
    }

    @Override
    public DiDiNavigationContract.NavigationApi getNavigationController() {
        return navigationView;
    }

    @Override
    public void onStart() {
        if (hostView != null && hostView.getTrafficForPushListener() != null) {
            // A push listener from the host is forwarded only if present; this needs the presenter
            // already set.
            presenter.setTrafficForPushListener(hostView.getTrafficForPushListener());
        }
    }

    /**
     * All buttons are enabled and fullScreen is off; widgetEnabled defaults to true unless the
     * host's widget options override it. Unlike the light options builder, shootView must be
     * non-null here.
     */
    public final NavigationController.NavigationOptions createNavigationOptions(ShootFragment.OrderHostView shootView, int navStatus) {
        NavigationController.NavigationOptions navigationOptions = new NavigationController.NavigationOptions();
        navigationOptions.showExitButton = true;
        navigationOptions.widgetEnabled = true;
        navigationOptions.showTrafficButton = true;
        navigationOptions.showVoiceButton = true;
        navigationOptions.showOverviewButton = true;
        navigationOptions.landscape = NavUtils.isLandscape(shootView.getMapContext());
        navigationOptions.fullScreen = false;
        navigationOptions.useNewUiStyle = useNewUiStyle;
        navigationOptions.guideEnabled = guideEnabled;
        navigationOptions.useNewUiXStyle = useNewUiXStyle;
        navigationOptions.useNewQuickBtn = useNewQuickBtn;
        if (shootView.getWidgetViewOptions() != null) {
            navigationOptions.widgetEnabled = shootView.getWidgetViewOptions().widgetEnabled;
        }
        navigationOptions.navStatus = navStatus;
        return navigationOptions;
    }

    public final LightOrderView.LightOrderOptions createLightOrderOptions(ShootFragment.OrderHostView shootView, int navStatus) {
        LightOrderView.LightOrderOptions lightOrderOptions = new LightOrderView.LightOrderOptions();
        // Defaults to true; a null host or missing widget options keeps that default.
        lightOrderOptions.widgetEnabled = true;
        lightOrderOptions.navStatus = navStatus;
        if (shootView != null && shootView.getWidgetViewOptions() != null) {
            lightOrderOptions.widgetEnabled = shootView.getWidgetViewOptions().widgetEnabled;
        }
        return lightOrderOptions;
    }

    @Override
    public void setLightVisible(boolean visible) {
        if (lightView != null) {
            lightView.setLightVisible(visible);
        }
    }


    @Override
    public void setLightEnabled(boolean enabled) {
        if (lightView != null) {
            lightView.setLightEnabled(enabled);
        }
    }


    @Override
    public void stop() {
        if (hostView != null) {
            hostView.release();
            hostView = null;
        }
        if (lightView != null) {
            lightView.setOnTabClickListener(null);
            lightView.setOnCloseClickListener(null);
            lightView.setOnSpeechClickListener(null);
            lightView.setOnLightStateListener(null);
            lightView.onDestroy();
            lightView = null;
        }
        if (navigationView != null) {
            navigationView.onDestroy();
            navigationView = null;
        }
        if (tripOrderView != null) {
            tripOrderView.setBottomMarginChangeListener(null);
            tripOrderView.setVoiceView(null);
            tripOrderView.release();
            tripOrderView = null;
        }
    }

    @Override
    public ViewGroup getBottomNavContainer() {
        return tripOrderView != null ? tripOrderView.getTripOrderNavView() : null;
    }

    /**
     * orderView must be non-null; the margin is passed on unchanged.
     */
    public static void notifyBottomMarginChanged(BaseOrderView orderView, int bottomPadding) {
        orderView.applyMapPadding(bottomPadding);
    }

    // Pads the map around the bottom panel while not navigating; otherwise switches the padding mode
    public final void applyMapPadding(int bottomMargin) {
        // Each link from host to map to controller may be missing, for example after stop, and
        // then no padding is applied.
        if (hostView != null && hostView.getMapView() != null && hostView.getMapView().getMap() != null) {
            MapPaddingController mapPaddingController = hostView.getMapView().getMap().getMapPaddingController();
            if (mapPaddingController != null) {
                // Symmetric padding is used only when the remote switch is on and the presenter is
                // not navigating.
                if (ApolloConfig.isMapPaddingEnabled() && !presenter.isNavigating()) {
                    mapPaddingController.setPaddingMode(4);
                    // Side padding is 10 dp converted to pixels, e.g. 30 px at density 3.
                    int paddingSidePx = NavUtils.dpToPxFloat(getContext(), 10.0F);
                    // Adds to the local copy only; with a 200 px margin and 30 px sides, the top
                    // and bottom become 230 while left and right stay 30.
                    bottomMargin += paddingSidePx;
                    mapPaddingController.setPaddingLeft(paddingSidePx);
                    // Top padding is given the same value as bottom, so the map's visible center
                    // stays vertically in the middle.
                    mapPaddingController.setPaddingTop(bottomMargin);
                    mapPaddingController.setPaddingRight(paddingSidePx);
                    mapPaddingController.setPaddingBottom(bottomMargin);
                } else {
                    mapPaddingController.setPaddingMode(5);
                }
            }
        }
    }
}
