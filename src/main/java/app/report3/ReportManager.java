/*
 * Keeps one shared instance holding an order-data provider, a report entry and an activity.
 * setInfoProvider publishes an adapter to the static VersionUtil.callback that forwards each query
 * to the current provider. release frees the report entry with the provider's activity, so it must
 * run while the provider is still set. destroy runs release, then drops the provider and the
 * callback.
 */
package app.report3;

import android.app.Activity;

import com.didi.sdk.keyreport.ReportEntry;
import com.didi.sdk.keyreport.reportparameter.input.FixInfo;
import com.didichuxing.map.maprouter.sdk.base.OrderInfoCallback;
import com.didichuxing.map.maprouter.sdk.base.VersionUtil;

/**
 * 实时单打点控制逻辑
 */
public class ReportManager {

    public static ReportManager instance;

    public static final String TAG = "ReportManager";

    /**
     * Read on every adapter call, so replacing it switches what the callback returns without
     * building a new callback.
     */
    public OrderInfoProvider infoProvider;
    public ReportEntry reportEntry;

    public Activity activity;

    public static final int STATUS_IDLE = 1;
    public static final int STATUS_STARTED = 2;
    public static final int STATUS_CLOSED = 5;

    public static final int VALUE_THREE_A = 3;
    public static final int VALUE_THREE_B = 3;

    public int reportState = VALUE_THREE_A;

    public int pendingState = STATUS_IDLE;

    public boolean enabled = true;

    /**
     * Lazily creates the instance on first call; the second null check inside the lock stops two
     * racing threads from each creating one.
     */
    public static ReportManager getInstance() {
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager();
                }
            }
        }
        return instance;
    }

    public void setInfoProvider(OrderInfoProvider provider) {
        this.infoProvider = provider;

        // A null provider clears any earlier VersionUtil.callback, as destroy does.
        if (provider != null) {
            // Hands the provider's order data to the map router SDK
            VersionUtil.callback = new OrderInfoCallback() {
                @Override
                public Activity getActivity() {
                    // Uses the field, not the parameter, so it follows later setInfoProvider
                    // calls, and it throws if the field has been set to null while the callback is
                    // still installed.
                    return infoProvider.getActivity();
                }

                @Override
                public FixInfo getFixInfo() {
                    return infoProvider.getFixInfo();
                }

                @Override
                public String getServiceID() {
                    return infoProvider.getServiceID();
                }

                @Override
                public String getRequestID() {
                    return infoProvider.getRequestID();
                }

                @Override
                public int getOrderType() {
                    return infoProvider.getOrderType();
                }

                @Override
                public String getOrderID() {
                    return infoProvider.getOrderID();
                }

                @Override
                public String getOrderStatus() {
                    return infoProvider.getOrderStatus();
                }

                @Override
                public String getTravelID() {
                    return infoProvider.getTravelID();
                }
            };
        } else {
            VersionUtil.callback = null;
        }
    }

    public void release() {
        // Both must be set to call release; with no provider the entry is dropped without
        // releasing it.
        if (infoProvider != null && reportEntry != null) {
            reportEntry.release(infoProvider.getActivity());
        }
        reportEntry = null;
        activity = null;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void destroy() {
        // Must precede clearing infoProvider, because release needs it to get the activity.
        release();
        infoProvider = null;
        VersionUtil.callback = null;
    }
}
