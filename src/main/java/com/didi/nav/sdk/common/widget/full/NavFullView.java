/*
 * A FrameLayout that builds every part of the navigation screen in its constructor as a direct
 * child, most of them hidden at first. The NavigationPanel methods switch those parts on and off
 * and store the values they receive in public fields, which the getters later read back. The route
 * card is the one part that is not a child: showCard moves it into whatever ViewGroup the caller
 * passes. Fades go through setPartVisible, which uses the view's own animator, or hideAnimated,
 * which keeps one tracked Animator. onDestroy cancels that animator, removes every child and drops
 * the listeners.
 */
package com.didi.nav.sdk.common.widget.full;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.didi.nav.sdk.common.navigation.DiDiNavigationContract;
import com.didi.nav.sdk.common.navigation.DiDiNavigationDefaultView;
import com.didi.nav.sdk.common.navigation.NavigationPanel;
import com.didi.nav.sdk.common.widget.roadcondition.RoadConditionHolder;
import com.didi.nav.sdk.common.widget.roadcondition.RoadConditionView;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.TrafficCauseInfo;

import java.util.ArrayList;
import java.util.List;

import app.nav.NavResourceKeys;
import app.nav.common.NavAnimationHelper;
import assistant.CompletionListener;
import navdata.BigPictureData;
import navdata.NavEndInfo;
import navengine.LaneInfo;
import navinfo.RoadConditionInfo;
import navinfo.RoutePanel;
import overlay.RouteOverlay;
import voice.RouteParamInfo;

/**
 * The full-screen navigation panel: one child view per part (guide, big picture, congestion,
 * warning, route overview, speed, bottom bar ...), shown and filled as the default view asks.
 */
public class NavFullView extends FrameLayout implements NavigationPanel {
    /**
     * Fade length in milliseconds, used by hideAnimated, by setGuideVisible when animate is true,
     * and by the overspeed fade-in.
     */
    public static final long ANIMATION_DURATION = 300;

    public final float zoomLevel;
    /**
     * Only decides whether trafficView starts out visible.
     */
    public final boolean showTrafficPanel;
    public NavResourceKeys resourceKeys;
    public DiDiNavigationDefaultView.NavOptions options;
    public DiDiNavigationContract.NavigationCallback navigationListener;
    public DiDiNavigationContract.NavigationClickListener.ViewEventListener clickListener;
    public LogoAndScalePresenter logoAndScalePresenter;
    public NavCloseCallback navCloseCallback;
    public final NavAnimationHelper animationHelper = new NavAnimationHelper();
    /**
     * At most one tracked fade at a time. It is cleared when its animation ends, when hideAnimated
     * starts a new one, and by stopAnimation.
     */
    public Animator runningAnimator;

    public final FrameLayout panelLayout;
    public final ImageView turnIconView;
    public final ImageView nextTurnIconView;
    public final TextView roadNameView;
    public final TextView subtitleView;
    public final TextView remainingView;
    public final TextView hintView;
    public final TextView labelView;
    public final TextView routeTextView;
    public final TextView plateNumberView;
    public final TextView errorView;
    public final FrameLayout guideLayout;
    public final ImageView bigPictureView;
    public final FrameLayout congestionLayout;
    public final TextView warningView;
    public final TextView trafficCauseView;
    public final FrameLayout routeOverviewLayout;
    public final FrameLayout overviewLayout;
    public final FrameLayout overlayLayout;
    public final TextView overlayTextView;
    /**
     * Not a child of this view: it moves into the group that showCard is given.
     */
    public final TextView cardView;
    public final TextView speedView;
    public final View speedLimitView;
    public final View speedBlockView;
    public final View speedCameraView;
    public final View overspeedView;
    public final View compassView;
    public final View iconView;
    public final View trafficView;
    public final View trafficBlockView;
    public final View highlightView;
    public final View avoidanceView;
    public final View routeLineView;
    public final View detailLayout;
    public final FrameLayout bottomLayout;
    public final TextView facilityView;
    public final FrameLayout mjoLayout;
    public final TextView voiceView;
    /**
     * Wraps the road-condition view nested inside routeOverviewLayout, which is refreshed whenever
     * the road condition, the route progress or refreshView changes.
     */
    public final RoadConditionHolder roadConditionHolder;

    public boolean locked;
    public boolean paused;
    /**
     * When false, setPartVisible and hideAnimated switch visibility at once and run no animators.
     */
    public boolean animationEnabled = true;
    public boolean overlayEnabled = true;
    /**
     * Gates setOverviewVisible; turning it off also hides the overview immediately.
     */
    public boolean overviewEnabled = true;
    public boolean allowOverspeedAnim;
    public boolean allowVoiceAssist;
    public boolean backNav;
    /**
     * The result of the last onKeyDown, returned unchanged by isOnKeyDownAction.
     */
    public boolean keyDownAction;
    public int displayMode;
    public int errorCode;
    public int timerPosition;
    /**
     * -1 means no state has been set: setPanelVisible ignores -1 and keeps the previous state, and
     * resetPanelState restores -1.
     */
    public int panelState = -1;
    public int topMargin;
    public int bigmodeTopMargin;
    /**
     * isLoading treats 1 to 99 as loading, so both 0 and 100 count as not loading.
     */
    public int progress;
    public int totalDistance;
    public int routeDistance;
    public float routeProgress;
    public String roadTag;
    public String edaText;
    public String etaText;
    public String formatEtaText;
    public NavSpeedInfo speedInfo;
    public NavEndInfo navEndInfo;
    public BigPictureData bigPicture;
    public TrafficCauseInfo trafficCause;
    public RoadConditionInfo roadCondition;
    public LaneInfo serviceArea;
    public int serviceAreaIcon;
    public RoutePanel.RouteParams routeParams;
    public List<RouteOverlay> routeOverlays;
    public DynamicRouteListener.TextParam textParam;
    /**
     * Never null, because showHighwayFacilities replaces a null list with an empty one.
     */
    public ArrayList<NavHighwayFacility> highwayFacilities = new ArrayList<>();
    public RouteParamInfo assistantPlan;
    public CompletionListener assistantListener;

    public NavFullView(Context context, AttributeSet attrs, int defStyleAttr, NavResourceKeys resourceKeys,
                       float zoomLevel, boolean showTrafficPanel) {
        // A negative style attribute is clamped, so -1 becomes 0.
        super(context, attrs, defStyleAttr < 0 ? 0 : defStyleAttr);
        this.zoomLevel = zoomLevel;
        this.showTrafficPanel = showTrafficPanel;
        // The add order is the drawing order: later parts are drawn over earlier ones inside this
        // FrameLayout.
        panelLayout = addPart(new FrameLayout(context), VISIBLE);
        turnIconView = addPart(new ImageView(context), VISIBLE);
        nextTurnIconView = addPart(new ImageView(context), GONE);
        roadNameView = addPart(new TextView(context), VISIBLE);
        subtitleView = addPart(new TextView(context), GONE);
        remainingView = addPart(new TextView(context), GONE);
        hintView = addPart(new TextView(context), GONE);
        labelView = addPart(new TextView(context), GONE);
        routeTextView = addPart(new TextView(context), GONE);
        plateNumberView = addPart(new TextView(context), GONE);
        errorView = addPart(new TextView(context), GONE);
        guideLayout = addPart(new FrameLayout(context), VISIBLE);
        bigPictureView = addPart(new ImageView(context), GONE);
        congestionLayout = addPart(new FrameLayout(context), GONE);
        warningView = addPart(new TextView(context), GONE);
        trafficCauseView = addPart(new TextView(context), GONE);
        // The road-condition view is nested inside routeOverviewLayout, so it shows and hides
        // together with that layout.
        RoadConditionView roadConditionView = new RoadConditionView(context);
        roadConditionHolder = new RoadConditionHolder(roadConditionView);
        routeOverviewLayout = addPart(new FrameLayout(context), GONE);
        routeOverviewLayout.addView(roadConditionView);
        overviewLayout = addPart(new FrameLayout(context), GONE);
        overlayLayout = addPart(new FrameLayout(context), VISIBLE);
        overlayTextView = addPart(new TextView(context), GONE);
        // Created but not attached; the first showCard call with a non-null group attaches it.
        cardView = new TextView(context);
        cardView.setVisibility(GONE);
        speedView = addPart(new TextView(context), GONE);
        speedLimitView = addPart(new View(context), GONE);
        speedBlockView = addPart(new View(context), GONE);
        speedCameraView = addPart(new View(context), GONE);
        overspeedView = addPart(new View(context), GONE);
        compassView = addPart(new View(context), GONE);
        iconView = addPart(new View(context), GONE);
        trafficView = addPart(new View(context), showTrafficPanel ? VISIBLE : GONE);
        trafficBlockView = addPart(new View(context), GONE);
        highlightView = addPart(new View(context), GONE);
        avoidanceView = addPart(new View(context), GONE);
        routeLineView = addPart(new View(context), GONE);
        detailLayout = addPart(new FrameLayout(context), VISIBLE);
        bottomLayout = addPart(new FrameLayout(context), VISIBLE);
        facilityView = addPart(new TextView(context), GONE);
        mjoLayout = addPart(new FrameLayout(context), GONE);
        voiceView = addPart(new TextView(context), GONE);
        // Without keys, resourceKeys stays null and the panel keeps its default background until
        // bindPresenter is called.
        if (resourceKeys != null) {
            bindPresenter(resourceKeys);
        }
    }

    /**
     * Applies the visibility before adding and returns the part with its own type, so the final
     * fields can be assigned in one line.
     */
    private <T extends View> T addPart(T part, int visibility) {
        part.setVisibility(visibility);
        addView(part);
        return part;
    }

    /**
     * Shows or hides a part; with a positive duration and animations on, the change fades.
     */
    public void setPartVisible(final View part, final boolean visible, int duration) {
        // A duration of 0 or less, or animations being off, switches at once with no fade.
        if (!animationEnabled || duration <= 0) {
            part.setVisibility(visible ? VISIBLE : GONE);
            return;
        }
        // The part is made visible first so the alpha change is drawn. The end action then
        // restores alpha to 1 and applies the final visibility, so a part faded out returns opaque
        // the next time it is shown. setPartVisible(x, false, 300) fades x from 1 to 0 over 300
        // ms, then sets it GONE with alpha 1.
        part.setVisibility(VISIBLE);
        part.animate().alpha(visible ? 1f : 0f).setDuration(duration).withEndAction(new Runnable() {
            @Override
            public void run() {
                part.setAlpha(1f);
                part.setVisibility(visible ? VISIBLE : GONE);
            }
        });
    }

    private static boolean partShown(View part) {
        return part.getVisibility() == VISIBLE;
    }

    /**
     * Fades a part out, then calls the listener; a null listener only cancels the running fade.
     */
    public void hideAnimated(final View part, final NavAnimationHelper.EndListener listener) {
        // Any earlier tracked fade is cancelled first, so at most one is ever tracked.
        if (runningAnimator != null) {
            animationHelper.cancelAnimator(runningAnimator);
            runningAnimator = null;
        }
        if (listener == null) {
            return;
        }
        // With animations off, the part hides and the listener runs synchronously, before this
        // method returns.
        if (!animationEnabled) {
            part.setVisibility(GONE);
            listener.onAnimationEnd();
            return;
        }
        // The fade starts from the current alpha, so a part that is already partly faded continues
        // without jumping.
        Animator animator = ObjectAnimator.ofFloat(part, View.ALPHA, part.getAlpha(), 0f);
        animationHelper.configureAnimator(animator, ANIMATION_DURATION, new NavAnimationHelper.EndListener() {
            @Override
            public void onAnimationEnd() {
                // The reference is cleared before the part is hidden and its alpha reset, so
                // startAnimation will not restart a finished fade.
                runningAnimator = null;
                part.setVisibility(GONE);
                part.setAlpha(1f);
                listener.onAnimationEnd();
            }
        });
        runningAnimator = animator;
        animator.start();
    }

    /** The key of the panel background in the resource keys. */
    protected String backgroundKey() {
        // Overridable so a subclass can pick another background key, which bindPresenter then
        // looks up.
        return NavResourceKeys.btnBg;
    }

    /** Puts the card into the caller's mask view and shows the text. */
    private void showCard(ViewGroup viewGroup, boolean show, String text) {
        // The card is moved only when a group is given and it differs from the current parent; a
        // null group leaves the card where it is. It must be removed from its old parent first,
        // because a View with a parent cannot be added elsewhere.
        if (viewGroup != null && cardView.getParent() != viewGroup) {
            if (cardView.getParent() instanceof ViewGroup) {
                ((ViewGroup) cardView.getParent()).removeView(cardView);
            }
            viewGroup.addView(cardView);
        }
        cardView.setText(text);
        cardView.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Null or empty text hides the view, so setText(labelView, "") sets it GONE.
     */
    private static void setText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
    }

    @Override
    public void firstShowNavNormalCardView() {
        // Hides any error and shows the main panel.
        errorView.setVisibility(GONE);
        panelLayout.setVisibility(VISIBLE);
    }

    @Override
    public void showNavErrorView(int navStatus) {
        errorCode = navStatus;
        // The status number itself is shown as the text, so 12 appears as "12".
        errorView.setText(String.valueOf(navStatus));
        errorView.setVisibility(VISIBLE);
    }

    @Override
    public void setErrorCode(int errno) {
        errorCode = errno;
    }

    @Override
    public void setTimerPosition(int position) {
        timerPosition = position;
    }

    @Override
    public void setPanelVisible(boolean visible, int state) {
        // -1 leaves the stored state as it was; only the panel's visibility changes.
        if (state != -1) {
            panelState = state;
        }
        panelLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void setBigVisible(boolean visible, int duration) {
        setPartVisible(bigPictureView, visible, duration);
    }

    @Override
    public void setRouteOverviewVisible(boolean visible, int duration, boolean isNavigation) {
        // The overview is shown only when both visible and isNavigation are true.
        setPartVisible(routeOverviewLayout, visible && isNavigation, duration);
    }

    @Override
    public void setGuideVisible(boolean visible) {
        guideLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void setGuideMode(boolean isBackNav) {
        backNav = isBackNav;
    }

    @Override
    public void setSpeedBlockVisible(boolean visible) {
        speedBlockView.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void setTrafficBlock(boolean visible) {
        trafficBlockView.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void setOverlayEnabled(boolean enable) {
        overlayEnabled = enable;
        overlayLayout.setVisibility(enable ? VISIBLE : GONE);
    }

    @Override
    public void setAnimationEnabled(boolean enabled) {
        animationEnabled = enabled;
    }

    @Override
    public void setLabelText(String text) {
        setText(labelView, text);
    }

    @Override
    public void setOverlayText(String text) {
        setText(overlayTextView, text);
    }

    @Override
    public void setRouteText(String text) {
        setText(routeTextView, text);
    }

    @Override
    public void stopAnimation() {
        if (runningAnimator != null) {
            animationHelper.cancelAnimator(runningAnimator);
            runningAnimator = null;
        }
    }

    @Override
    public void resetOverlay() {
        overlayLayout.removeAllViews();
        setText(overlayTextView, null);
    }

    @Override
    public void resetPanelState() {
        panelState = -1;
        paused = false;
    }

    @Override
    public void refreshSpeedInfo() {
        updateSpeedInfo(false, speedInfo);
    }

    @Override
    public void hideOverview() {
        overviewLayout.setVisibility(GONE);
    }

    @Override
    public void hideBottomBar() {
        bottomLayout.setVisibility(GONE);
    }

    @Override
    public boolean isLoading() {
        // a progress between start and end means the panel is still loading
        return progress > 0 && progress < 100;
    }

    @Override
    public void hideGuide() {
        guideLayout.setVisibility(GONE);
    }

    @Override
    public void hideOverlay() {
        overlayLayout.setVisibility(GONE);
    }

    @Override
    public void setSize(int with, int height) {
        // Before the view has layout params, generic ones are created; otherwise the existing
        // params are changed in place and set again so that layout runs.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            setLayoutParams(new ViewGroup.LayoutParams(with, height));
        } else {
            params.width = with;
            params.height = height;
            setLayoutParams(params);
        }
    }

    @Override
    public void refreshView() {
        // Redraws this view and asks the road-condition view to refresh itself as well.
        invalidate();
        roadConditionHolder.view.refresh();
    }

    @Override
    public void setLocked(boolean lock) {
        locked = lock;
    }

    @Override
    public void pausePanel() {
        paused = true;
    }

    @Override
    public void resumePanel() {
        paused = false;
    }

    @Override
    public void clearPanel() {
        // Clears the texts (which hides them) and the turn icons, and hides the card without
        // detaching it from its parent.
        setText(roadNameView, null);
        setText(subtitleView, null);
        setText(remainingView, null);
        setText(hintView, null);
        turnIconView.setImageBitmap(null);
        nextTurnIconView.setImageBitmap(null);
        showCard(null, false, null);
    }

    @Override
    public void bindPresenter(@NonNull NavResourceKeys navResourceKeys) {
        resourceKeys = navResourceKeys;
        // A resource id of 0 means no resource, so the existing background is kept.
        int background = navResourceKeys.getResourceId(backgroundKey());
        if (background != 0) {
            panelLayout.setBackgroundResource(background);
        }
    }

    @Override
    public void setPlateNumber(String pn) {
        setText(plateNumberView, pn);
    }

    @Override
    public void setTopMargin(int height) {
        topMargin = height;
        // Stored, and applied as top padding rather than as a margin, while the other three
        // paddings are kept.
        setPadding(getPaddingLeft(), height, getPaddingRight(), getPaddingBottom());
    }

    @Override
    public void showNavigation(ViewGroup viewGroup, long orderId, String orderStage, int businessType,
                               int planId, DiDiNavigationContract.NavigationCallback callbacks,
                               boolean renderTraffic, int zoomLevel, boolean showStatus,
                               boolean autoResume, boolean showPanel, DynamicRouteListener.TextParam textParams, boolean autoRecalc, boolean render) {
        textParam = textParams;
        navigationListener = callbacks;
        // The card text is windowText when both textParams and its windowText are non-null;
        // otherwise it is orderStage.
        showCard(viewGroup, true, textParams != null && textParams.windowText != null ? textParams.windowText : orderStage);
    }

    @Override
    public void setSpeedVisible(boolean visibility, int orderStage) {
        // orderStage is passed on as the fade duration in ms, so 0 or less switches at once.
        setPartVisible(speedView, visibility, orderStage);
    }

    @Override
    public void setRouteOption(NavAnimationHelper.EndListener mode) {
        // The listener goes to hideAnimated on the big picture, so a null listener only cancels
        // the running fade.
        hideAnimated(bigPictureView, mode);
    }

    @Override
    public void showRouteView(ViewGroup viewGroup, RoutePanel.RouteParams mode, boolean llt,
                              int flp, String key, String orderId, String b, long c1,
                              DiDiNavigationContract.NavigationCallback callbacks, boolean renderTraffic, int carType) {
        routeParams = mode;
        navigationListener = callbacks;
        // The card is shown only when llt is true, with key as its text.
        showCard(viewGroup, llt, key);
    }

    @Override
    public void setPanelVisibility(boolean statusBar, boolean naviBar, boolean speedBar, boolean roadBar,
                                   boolean bottomBar) {
        // The route overview needs both statusBar and bottomBar; each of the other flags maps to
        // one part.
        routeOverviewLayout.setVisibility(statusBar && bottomBar ? VISIBLE : GONE);
        bigPictureView.setVisibility(naviBar ? VISIBLE : GONE);
        congestionLayout.setVisibility(speedBar ? VISIBLE : GONE);
        warningView.setVisibility(roadBar ? VISIBLE : GONE);
    }

    @Override
    public void setNavigationListener(DiDiNavigationContract.NavigationCallback listener) {
        navigationListener = listener;
        // The same listener is handed to the road-condition view as its owner.
        roadConditionHolder.view.setOwner(listener);
    }

    @Override
    public void showWarning(boolean b, String string, int type) {
        // Empty or null text keeps the previous warning, and type is used as the fade duration.
        if (string != null && !string.isEmpty()) {
            warningView.setText(string);
        }
        setPartVisible(warningView, b, type);
    }

    @Override
    public void setDynamicRoute(NavEndInfo message) {
        navEndInfo = message;
        // A null message clears the image.
        bigPictureView.setImageDrawable(message == null ? null : message.getEndDrawable());
    }

    @Override
    public void hideRouteView() {
        cardView.setVisibility(GONE);
    }

    @Override
    public boolean isRouteShowing() {
        // Reads the card's visibility, wherever the card is currently attached.
        return partShown(cardView);
    }

    @Override
    public void setDisplayMode(int viewMode) {
        displayMode = viewMode;
    }

    @Override
    public void showDynamicRoute(ViewGroup viewGroup, boolean r, int c, String odomId, String orderIdStr,
                                 long orderStage, String key1, String key2,
                                 DiDiNavigationContract.NavigationCallback callbacks, boolean renderTraffic) {
        navigationListener = callbacks;
        // odomId becomes the card text.
        showCard(viewGroup, true, odomId);
    }

    @Override
    public void setSpeedLimitVisible(boolean visible) {
        speedLimitView.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void setOverviewVisible(boolean b) {
        // Stays hidden unless overviews are enabled, whatever b is.
        overviewLayout.setVisibility(b && overviewEnabled ? VISIBLE : GONE);
    }

    @Override
    public void setHintText(String string, boolean visible) {
        // The text is set even when the view is hidden, unlike the setText helper.
        hintView.setText(string);
        hintView.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void hidePanel() {
        panelLayout.setVisibility(GONE);
    }

    @Override
    public void setBottomVisible(boolean visibility) {
        bottomLayout.setVisibility(visibility ? VISIBLE : GONE);
    }

    @Override
    public void setRoadCondition(RoadConditionInfo condition) {
        roadCondition = condition;
        roadConditionHolder.view.refresh();
    }

    @Override
    public void setCongestionVisible(boolean b, int visibility) {
        // The int argument is used as the fade duration.
        setPartVisible(congestionLayout, b, visibility);
    }

    @Override
    public void setTrafficVisible(boolean b, int visibility, boolean r) {
        setPartVisible(trafficView, b, visibility);
        // The detail layout needs both b and r and switches at once, even while trafficView fades.
        detailLayout.setVisibility(b && r ? VISIBLE : GONE);
    }

    @Override
    public void setRouteLine(boolean b) {
        routeLineView.setVisibility(b ? VISIBLE : GONE);
    }

    @Override
    public void clearRouteOverlay() {
        // Drops the overlays and hides the card, which stays attached to its parent.
        routeOverlays = null;
        showCard(null, false, null);
    }

    @Override
    public void setBigmodeHeight(int bigViewTopMargin) {
        bigmodeTopMargin = bigViewTopMargin;
    }

    @Override
    public void setTurnIcons(Bitmap turnIcon, Bitmap nextTurnIcon) {
        turnIconView.setImageBitmap(turnIcon);
        nextTurnIconView.setImageBitmap(nextTurnIcon);
        // The next-turn icon is hidden whenever no bitmap is given for it.
        nextTurnIconView.setVisibility(nextTurnIcon == null ? GONE : VISIBLE);
    }

    @Override
    public void startAnimation() {
        // Starts only a tracked animator that has not started yet; after a fade ends the field is
        // null and nothing happens.
        if (runningAnimator != null && !runningAnimator.isStarted()) {
            runningAnimator.start();
        }
    }

    @Override
    public void setSpeedCameraVisible(boolean b) {
        speedCameraView.setVisibility(b ? VISIBLE : GONE);
    }

    @Override
    public void hideBigView() {
        bigPictureView.setVisibility(GONE);
    }

    @Override
    public void updateRoadInfo(String s, String s1) {
        // The subtitle is also kept as roadTag, which hasRoadName matches against.
        roadTag = s1;
        setText(roadNameView, s);
        setText(subtitleView, s1);
    }

    @Override
    public void showServiceArea(int drawId, LaneInfo laneInfo, String key) {
        serviceArea = laneInfo;
        serviceAreaIcon = drawId;
        setText(facilityView, key);
    }

    @Override
    public void setGuideVisible(boolean visible, int type, boolean animate) {
        // animate=true gives a 300 ms fade; false switches at once.
        setPartVisible(guideLayout, visible, animate ? (int) ANIMATION_DURATION : 0);
    }

    @Override
    public void addOverlay(View view) {
        // An overlay still attached elsewhere is detached first, since a view can have only one
        // parent.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        overlayLayout.addView(view);
    }

    @Override
    public boolean isTrafficPanelShown() {
        return partShown(trafficView);
    }

    @Override
    public void setOverspeedVisible(boolean b) {
        overspeedView.setVisibility(b ? VISIBLE : GONE);
        // The fade-in runs only when showing the view, the overspeed animation is allowed and
        // animations are on; it goes from alpha 0 to 1 over 300 ms.
        if (b && allowOverspeedAnim && animationEnabled) {
            overspeedView.setAlpha(0f);
            overspeedView.animate().alpha(1f).setDuration(ANIMATION_DURATION);
        }
    }

    @Override
    public void updateSpeedInfo(boolean usingDefault, NavSpeedInfo currentSpeedInfo) {
        // Null hides the speed view but keeps the last stored info, so refreshSpeedInfo can show
        // the last known speed again. If no info was ever stored, it hides.
        if (currentSpeedInfo == null) {
            speedView.setVisibility(GONE);
            return;
        }
        speedInfo = currentSpeedInfo;
        // The GPS speed is shown as a bare number, with no unit.
        speedView.setText(String.valueOf(currentSpeedInfo.getGpsSpeed()));
        speedView.setVisibility(VISIBLE);
    }

    @Override
    public void showHighwayFacilities(ArrayList<NavHighwayFacility> navHighwayFacilities) {
        // The caller's list itself is stored, so later changes made by the caller show up here.
        highwayFacilities = navHighwayFacilities == null ? new ArrayList<NavHighwayFacility>() : navHighwayFacilities;
        facilityView.setVisibility(highwayFacilities.isEmpty() ? GONE : VISIBLE);
    }

    @Override
    public void updateHighwayFacilities(ArrayList<NavHighwayFacility> navHighwayFacilities) {
        showHighwayFacilities(navHighwayFacilities);
    }

    @Override
    public void resetHighwayFacilities() {
        showHighwayFacilities(null);
    }

    @Override
    public void setCompassVisible(boolean b) {
        compassView.setVisibility(b ? VISIBLE : GONE);
    }

    @Override
    public void setNavMjoLayoutVisible(boolean visible) {
        mjoLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void setDetailVisible(boolean b, int day) {
        setPartVisible(detailLayout, b, day);
    }

    @Override
    public void setHighlightVisible(boolean b) {
        highlightView.setVisibility(b ? VISIBLE : GONE);
    }

    @Override
    public void showRouteEnd() {
        // Depends on the end info stored by setDynamicRoute: with none stored, the big picture is
        // hidden.
        bigPictureView.setVisibility(navEndInfo == null ? GONE : VISIBLE);
    }

    @Override
    public void setAvoidanceVisible(boolean b, int day) {
        setPartVisible(avoidanceView, b, day);
    }

    @Override
    public void setRemainingText(boolean b, String string, String s1) {
        // b: the text is the remaining time (ETA), else the remaining distance (EDA)
        String formatted = s1 == null ? string : string + s1;
        if (b) {
            // ETA keeps both the raw text and the combined text; EDA keeps only the combined text.
            etaText = string;
            formatEtaText = formatted;
        } else {
            edaText = formatted;
        }
        setText(remainingView, formatted);
    }

    @Override
    public void setOverviewPlaceHolder() {
        // Replaces everything in the overview with one empty View.
        overviewLayout.removeAllViews();
        overviewLayout.addView(new View(getContext()));
    }

    @Override
    public void setOption(DiDiNavigationDefaultView.NavOptions option) {
        options = option;
    }

    @Override
    public void setBigPicture(BigPictureData picture) {
        bigPicture = picture;
        bigPictureView.setImageDrawable(picture == null ? null : picture.getDrawable());
    }

    @Override
    public void showTrafficCause(TrafficCauseInfo causeInfo) {
        trafficCause = causeInfo;
        // Shown only when the cause is non-null and reports isShow().
        trafficCauseView.setVisibility(causeInfo != null && causeInfo.isShow() ? VISIBLE : GONE);
    }

    @Override
    public void hideTrafficPanel() {
        trafficView.setVisibility(GONE);
    }

    @Override
    public View getRealNavigationView() {
        return this;
    }

    @Override
    public void setSubtitle(String subtitle) {
        setText(subtitleView, subtitle);
    }

    @Override
    public void showRouteOverlays(ViewGroup viewGroup, boolean r,
                                  List<RouteOverlay> list, String key) {
        routeOverlays = list;
        // The card is shown only for a non-empty list.
        showCard(viewGroup, list != null && !list.isEmpty(), key);
    }

    @Override
    public void setRouteVisible(boolean visible) {
        cardView.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void setBottomMargin(int margin) {
        // Applied as bottom padding, keeping the other three.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), margin);
    }

    @Override
    public void setRouteProgress(int totalDistance, int routeDistance, float progress) {
        this.totalDistance = totalDistance;
        this.routeDistance = routeDistance;
        this.routeProgress = progress;
        // The values are stored first, then the road-condition view is refreshed so it can use
        // them.
        roadConditionHolder.view.refresh();
    }

    @Override
    public void setNavigationClickListener(DiDiNavigationContract.NavigationClickListener.ViewEventListener navigationClickListener) {
        clickListener = navigationClickListener;
    }

    @Override
    public void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public boolean isPanelVisible() {
        return partShown(panelLayout);
    }

    @Override
    public RoadConditionHolder getRoadConditionHolder() {
        return roadConditionHolder;
    }

    @Override
    public void setRoadName(String roadName) {
        setText(roadNameView, roadName);
    }

    @Override
    public boolean isOverviewShown() {
        return partShown(overviewLayout);
    }

    @Override
    public void setAnimationState(NavAnimationHelper.EndListener state) {
        // Fades the voice view with the given listener; a null listener only cancels the running
        // fade.
        hideAnimated(voiceView, state);
    }

    @Override
    public boolean getBigViewVisible() {
        return partShown(bigPictureView);
    }

    @Override
    public View wrapOverlay(View contentView) {
        // The content must have no parent: unlike addOverlay, nothing is detached first, and
        // addView would throw.
        FrameLayout wrapper = new FrameLayout(getContext());
        wrapper.addView(contentView);
        return wrapper;
    }

    @Override
    public boolean getNavDynamicViewVisible() {
        return partShown(warningView);
    }

    @Override
    public boolean getNavMjoLayoutVisible() {
        return partShown(mjoLayout);
    }

    @Override
    public String getEDAText() {
        return edaText;
    }

    @Override
    public String getETAText() {
        return etaText;
    }

    @Override
    public String getFormatETAText() {
        return formatEtaText;
    }

    @Override
    public int getBigmodeTopMargin() {
        return bigmodeTopMargin;
    }

    @Override
    public void setIsAllowNaviOverspeedAnim(boolean allow) {
        allowOverspeedAnim = allow;
    }

    @Override
    public void setIsAllowVoiceAssist(boolean allow) {
        allowVoiceAssist = allow;
    }

    @Override
    public boolean hasRoadName(String roadName) {
        // A null name gives false. Otherwise the name matches either the stored roadTag or the
        // road name currently displayed.
        return roadName != null && (roadName.equals(roadTag) || roadName.contentEquals(roadNameView.getText()));
    }

    @Override
    public void setIconVisible(boolean isVisible, int trafficCompassType) {
        iconView.setVisibility(isVisible ? VISIBLE : GONE);
    }

    @Override
    public void setLogoAndScalePresenter(LogoAndScalePresenter logoAndScalePresenter) {
        this.logoAndScalePresenter = logoAndScalePresenter;
    }

    @Override
    public void setNavCloseCallback(NavCloseCallback navCloseListener) {
        navCloseCallback = navCloseListener;
    }

    @Override
    public void setOverviewEnabled(boolean b) {
        overviewEnabled = b;
        // Disabling hides the overview at once; enabling does not show it again until
        // setOverviewVisible is called.
        if (!b) {
            overviewLayout.setVisibility(GONE);
        }
    }

    @Override
    public void startAssistant(boolean b, String text, RouteParamInfo planParams, boolean b1, CompletionListener completionListener) {
        // Ignored entirely unless setIsAllowVoiceAssist(true) was called earlier.
        if (!allowVoiceAssist) {
            return;
        }
        assistantPlan = planParams;
        assistantListener = completionListener;
        voiceView.setText(text);
        voiceView.setVisibility(b ? VISIBLE : GONE);
    }

    @Override
    public void onDestroy() {
        // The animator is cancelled before the children are removed. The card lives in another
        // parent, so removeAllViews does not detach it.
        stopAnimation();
        removeAllViews();
        navigationListener = null;
        clickListener = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // back closes the route card first
        keyDownAction = keyCode == KeyEvent.KEYCODE_BACK && partShown(cardView);
        // Back is consumed only while the card shows: the first back press hides the card and
        // returns true, and the next one returns false.
        if (keyDownAction) {
            cardView.setVisibility(GONE);
        }
        return keyDownAction;
    }

    @Override
    public boolean isOnKeyDownAction() {
        // Returns the stored result of the last onKeyDown rather than recomputing it.
        return keyDownAction;
    }
}
