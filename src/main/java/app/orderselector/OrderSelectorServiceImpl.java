/*
 * Implements the order selector business service and is annotated for registration under its
 * provider interface. The two LiveData fields are plain holders: callers fill them through the
 * setters, the getters return the same references, and both are null until set. isStrivingOrder
 * reads the top activity from the activity store and asks it only when it is a live
 * OrderSelectorActivity. Page naming goes to one nested resolver instance, which maps selector
 * activity and fragment types to fixed names.
 */
package app.orderselector;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import annotations.Registration;

import com.didi.sdk.business.api.ActivityStore;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.PageNameProvider;
import com.didi.sdk.business.core.orderselector.api.OrderSelectorBusinessServiceProvider;
import com.didi.sdk.business.core.orderselector.view.OrderSelectorActivity;
import com.didi.sdk.business.core.orderselector.view.instant_list.InstantListFragment;
import com.didi.sdk.business.core.orderselector.view.timefence.TimeFenceInterceptFragment;
import com.didi.sdk.tools.utils.ActivityUtils;

/**
 * 订单选择落地页提供的BusinessService接口实现
 */
@Registration(OrderSelectorBusinessServiceProvider.class)
public class OrderSelectorServiceImpl implements OrderSelectorBusinessServiceProvider{

    public static final String LOG_TAG = "OrderSelectorBusinessSe";

    /**
     * Null until setStateLiveData runs; nothing is created here, so getStateLiveData may return
     * null.
     */
    public LiveData<StateInfo> stateLiveData;
    public LiveData<CyborgDiversionInfo> cyborgDiversionLiveData;
    /**
     * Built once per service instance through the marker constructor, which only delegates to the
     * no-argument one; getPageNameResolver always returns this same object.
     */
    public final  PageNameProvider.PageNameResolver pageNameResolver = new PageNameResolver(null);

    @Override
    public void openOrderSelector(int type, Context context, String productLevel, @Nullable String custom, @Nullable String estimateId, @Nullable String price) {
    }

    @Override
    public void setStateLiveData(@NonNull LiveData<StateInfo> stateInfo) {
        // Keeps the caller's reference and replaces any earlier one.
        stateLiveData = stateInfo;
    }

    @Nullable
    @Override
    public LiveData<StateInfo> getStateLiveData() {
        return stateLiveData;
    }

    @Nullable
    @Override
    public LiveData<CyborgDiversionInfo> getCyborgDiversionLiveData() {
        return cyborgDiversionLiveData;
    }

    @Override
    public void setCyborgDiversionLiveData(@NonNull LiveData<CyborgDiversionInfo> cyborgDiversionInfo) {
        cyborgDiversionLiveData = cyborgDiversionInfo;
    }

    @Override
    public void showOrderSelector(Activity activity) {
        OrderSelectorActivity.show(activity);
    }

    @Override
    public boolean isStrivingOrder() {
        AppLogger.getLogger().info(LOG_TAG, "orderselector isStrivingOrder");
        // Only the topmost activity is checked, so a selector lower in the stack yields false.
        FragmentActivity activity = ActivityStore.getInstance().getTopActivity();
        // A null top activity fails instanceof. A finishing selector is also skipped, so the
        // method returns false instead of reading its state.
        if (activity instanceof OrderSelectorActivity && !ActivityUtils.isFinishing(activity)) {
            boolean strivingOrder = ((OrderSelectorActivity) activity).isStrivingOrder();
            AppLogger.getLogger().info(LOG_TAG, "orderselector activity state is legal, isStrivingOrder: " + strivingOrder);
            return strivingOrder;
        }
        return false;
    }

    @NonNull
    @Override
    public PageNameProvider.PageNameResolver getPageNameResolver() {
        return pageNameResolver;
    }

    // Maps order selector pages to their page names
    public static class PageNameResolver implements PageNameProvider.PageNameResolver{
        // Used by the field initializer of the outer class
        public PageNameResolver(ConstructorMarker marker) {
            this();
        }

        public PageNameResolver() {
        }

        @Override
        public String getActivityPageName(Activity activity) {
            // instanceof also matches subclasses of OrderSelectorActivity.
            if (activity instanceof OrderSelectorActivity) {
                return "order_selector";
            }
            // Any other activity, or null, has no name here.
            return null;
        }

        @Override
        public String getFragmentPageName(Fragment fragment) {
            // The instant-order list tab.
            if (fragment instanceof InstantListFragment) {
                return "order_selector_instant_list";
            }
            if (fragment instanceof TimeFenceInterceptFragment) {
                // The time-fence intercept fragment gets its own name under the same instant
                // prefix.
                return "order_selector_instant_intercept";
            }
            return null;
        }
    }
}
