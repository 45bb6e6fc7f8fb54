/*
 * Reports page-switch and custom events to the event tracker and decides which page type string an
 * Activity or Fragment reports. Activity and fragment tracking both resolve a page type and
 * forward it, with optional extras, to trackPageTypeWithExtras. Resolution asks a fixed chain of
 * business resolvers in turn, and the first non-null answer wins. Only when all of them return
 * null does it fall back to instanceof checks and finally to "unknown".
 */
package app.bridge2;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.didi.sdk.business.api.HomePageNameResolver;
import com.didi.sdk.business.api.MapConfigProvider;
import com.didi.sdk.business.api.PageTracker;
import com.didi.sdk.business.core.broadorder.api.BroadOrderBusinessService;
import com.didi.sdk.business.core.msg.msgbox.MsgBoxActivity;
import com.didi.sdk.business.core.orderselector.api.OrderSelectorPageResolver;
import com.didi.sdk.business.core.setting.SettingsActivity;
import com.didi.sdk.business.core.statedetection.NewStateDetectActivity;
import com.peltelin.driver.home.MainActivity;
import com.peltelin.driver.splash.SplashActivity;
import com.peltelin.driver.util.EventTracker;

import java.util.Map;

import app.hotmap.HotMapFacade;
import app.home.SideBarFragment;
import app.msgbox.ui.MsgBoxListFragment;
import app.tracking4.OmegaTrackerBase;
import orderflow.OrderFlowTracker;
import orderinfo.OrderInfoPageResolver;
import annotations.Registration;

@Registration(PageTracker.class)
public class PageTrackerProvider extends OmegaTrackerBase {

    @Override
    public String getDefaultPageType() {
        // Matches the last fallback of both resolution methods.
        return "unknown";
    }

    @Override
    public void trackPageType(String pageType) {
        EventTracker.trackDriverPageSwitchDefault(pageType);
    }

    @Override
    public void trackPageTypeWithExtras(String pageType, Map<String, Object> extra) {
        EventTracker.trackDriverPageSwitch(pageType, extra);
    }

    @Override
    public void trackActivityPage(Activity activity) {
        // Delegates with null extras, so both activity entry points share one resolution path.
        trackActivityPageWithExtras(activity, null);
    }

    @Override
    public void trackActivityPageWithExtras(Activity activity, Map<String, Object> extra) {
        String pageType = getActivityPageType(activity);
        trackPageTypeWithExtras(pageType, extra);
    }

    @Override
    public String getActivityPageType(Activity activity) {
        // Order matters here. An earlier resolver shadows all later ones, so an activity claimed
        // by the broad-order status listener never reaches the order-info, order-flow,
        // order-selector, map or home resolvers. Moving a resolver changes the reported type of
        // any page that two resolvers both recognize.
        String statusListenerPageType = BroadOrderBusinessService.getInstance().getStatusListener().getPageType(activity);
        if (statusListenerPageType != null) {
            return statusListenerPageType;
        }
        String pageType = OrderInfoPageResolver.getInstance().getPageResolver().getPageType(activity);
        if (pageType != null) {
            return pageType;
        }
        pageType = OrderFlowTracker.getInstance().getPageResolver().getPageType(activity);
        if (pageType != null) {
            return pageType;
        }
        pageType = OrderSelectorPageResolver.getInstance().getPageResolver().getPageType(activity);
        if (pageType != null) {
            return pageType;
        }
        // The map config may be null, in which case this step yields null and the chain continues.
        MapConfigProvider.MapConfig mapConfig = HotMapFacade.getInstance().getMapConfig();
        pageType = mapConfig != null ? mapConfig.getPageType(activity) : null;
        if (pageType != null) {
            return pageType;
        }
        pageType = HomePageNameResolver.getInstance().getPageName(activity);
        if (pageType != null) {
            return pageType;
        }
        // Reached only when every resolver returned null. For example, a MainActivity that no
        // resolver claims reports "home", and an activity matching none of these classes reports
        // "unknown".
        if (activity instanceof MainActivity) {
            pageType = "home";
        } else if (activity instanceof MsgBoxActivity) {
            pageType = "msg_list";
        } else if (activity instanceof SettingsActivity) {
            pageType = "settings";
        } else if (activity instanceof SplashActivity) {
            pageType = "splash";
        } else if (activity instanceof NewStateDetectActivity) {
            pageType = "state_detect";
        } else {
            pageType = "unknown";
        }
        return pageType;
    }

    @Override
    public void trackFragmentPage(Fragment fragment) {
        trackFragmentPageWithExtras(fragment, null);
    }

    @Override
    public void trackFragmentPageWithExtras(Fragment fragment, Map<String, Object> extra) {
        String pageType = getFragmentPageType(fragment);
        trackPageTypeWithExtras(pageType, extra);
    }

    @Override
    public String getFragmentPageType(Fragment fragment) {
        // Uses the same resolver chain, in the same order, as getActivityPageType, applied to the
        // fragment; the two should change together when a resolver is added.
        String statusListenerPageType = BroadOrderBusinessService.getInstance().getStatusListener().getPageType(fragment);
        if (statusListenerPageType != null) {
            return statusListenerPageType;
        }
        String pageType = OrderInfoPageResolver.getInstance().getPageResolver().getPageType(fragment);
        if (pageType != null) {
            return pageType;
        }
        pageType = OrderFlowTracker.getInstance().getPageResolver().getPageType(fragment);
        if (pageType != null) {
            return pageType;
        }
        pageType = OrderSelectorPageResolver.getInstance().getPageResolver().getPageType(fragment);
        if (pageType != null) {
            return pageType;
        }
        MapConfigProvider.MapConfig mapConfig = HotMapFacade.getInstance().getMapConfig();
        pageType = mapConfig != null ? mapConfig.getPageType(fragment) : null;
        if (pageType != null) {
            return pageType;
        }
        pageType = HomePageNameResolver.getInstance().getPageName(fragment);
        if (pageType != null) {
            return pageType;
        }
        // Only two fragment classes have fixed names, and MsgBoxListFragment reports "msg_list",
        // the same type MsgBoxActivity reports.
        if (fragment instanceof SideBarFragment) {
            pageType = "home_side_page";
        } else if (fragment instanceof MsgBoxListFragment) {
            pageType = "msg_list";
        } else {
            pageType = "unknown";
        }
        return pageType;
    }

    @Override
    public void reportEvent(final String group, final String event, final Map<String, Object> params) {
        // Passes group, event and params straight to EventTracker, with no page resolution.
        EventTracker.reportEvent(group, event, params);
    }

    @Override
    public void trackPageEvent(String pageType, String eventName) {
        // Records the given page type and event name as a common service request, with no
        // resolution done here.
        EventTracker.trackCommonServiceRequest(pageType, eventName);
    }
}
