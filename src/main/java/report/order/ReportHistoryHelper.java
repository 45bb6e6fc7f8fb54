/*
 * Static helpers built around a report history parameter: one records an order id in shared
 * preferences, one launches the reported-orders list screen, and one asks the server for a history
 * count and passes the result to a ReportHistoryCallback. Each public entry point calls
 * checkParameter first, which throws ReportException when the parameter or its context is null. No
 * state is kept in this class between calls. The saved order ids live in the preferences exposed
 * by ReportPrefs under REPORTED_ORDERS_KEY.
 */
package report.order;

import android.content.Intent;

import com.didi.sdk.keyreport.ReportException;
import com.didi.sdk.keyreport.history.ReportHistoryParameter;
import com.didi.sdk.keyreport.history.SimpleOrderInfo;
import com.didi.sdk.keyreport.tools.CommonUtil;
import com.didi.sdk.keyreport.tools.ReportListDialogHelper;
import com.didi.sdk.keyreport.tools.ReportLogger;
import com.didi.sdk.keyreport.tools.ReportRpcService;
import com.didi.sdk.keyreport.tools.RequestTracker;
import com.didi.sdk.keyreport.ui.historylist.ReportedListActivity;
import com.didi.sdk.keyreport.unity.fromserver.HistoryCountResult;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

import np.ReportPrefs;
import np.ResponseCode;
import np.VersionUtil;

import app.poi.Logger2;

public class ReportHistoryHelper {
    public static final String HISTORY_PARAMETER_KEY = "historyParameter";
    /** 已上报过的订单号 */
    public static final String REPORTED_ORDERS_KEY = "reported_orders";

    /**
     * 保存举报记录：订单号记入一键上报的本地存储。
     */
    public static void save(ReportHistoryParameter parameter) {
        checkParameter(parameter);
        ReportPrefs prefs = ReportPrefs.getInstance(parameter.context);
        // The stored set is copied into a new LinkedHashSet before it is changed, because a set
        // returned by SharedPreferences.getStringSet must not be modified in place. Adding an
        // order id that is already present leaves the set unchanged.
        Set<String> orders = new LinkedHashSet<>(prefs.prefs.getStringSet(REPORTED_ORDERS_KEY, new LinkedHashSet<>()));
        orders.add(parameter.orderId);
        // apply() writes asynchronously, so the new id may not be on disk yet when save returns.
        prefs.prefs.edit().putStringSet(REPORTED_ORDERS_KEY, orders).apply();
    }

    public static void openReportedList(ReportHistoryParameter parameter) {
        checkParameter(parameter);
        Logger2.debug("ONE_KEY_REPORT_BAMAI", "isNewAPiVersion(parameter), isNewAPiVersion %s,Dispatchtype: %s",new Object[]{Boolean.valueOf(CommonUtil.isNewAPiVersion(parameter)),Integer.valueOf(CommonUtil.getDispatchType(parameter.dispatchType))});
        // The list screen opens only when the API version check is false or the dispatch type
        // resolves to 1. In every other case the method returns without doing anything.
        if(!CommonUtil.isNewAPiVersion(parameter) || CommonUtil.getDispatchType(parameter.dispatchType) == 1) {
            Intent lstActivity = new Intent(parameter.context, ReportedListActivity.class);
            lstActivity.putExtra(HISTORY_PARAMETER_KEY, parameter);
            // NEW_TASK lets startActivity succeed when parameter.context is not an Activity, such
            // as an application context.
            lstActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Logger2.debug("ONE_KEY_REPORT_BAMAI", "isApolloReady %s,isMyDemoPackage %s",new Object[]{Boolean.valueOf(CommonUtil.isApolloReady(parameter.productId,parameter.cityId)),Boolean.valueOf(CommonUtil.isMyDemoPackage(parameter.context))});
            // Dialog info is attached only for the demo package or when the product and city check
            // passes. Otherwise the list screen gets no such extra.
            if(CommonUtil.isMyDemoPackage(parameter.context) || CommonUtil.isApolloReady(parameter.productId, parameter.cityId)) {
                lstActivity.putExtra("pass_to_report_list_dialog_info_key", ReportListDialogHelper.createDialogInfo(parameter.context, parameter.productId, parameter.cityId, false, false));
            }

            parameter.context.startActivity(lstActivity);
        }
    }

    public static void fetchOrderInfo(final ReportHistoryParameter historyParameter, final ReportHistoryCallback callback) {
        checkParameter(historyParameter);
        // A null callback is only logged, and no request is sent.
        if(callback == null) {
            ReportLogger.warn("ReportLog", "Callback empty.");
        } else {
            ReportRpcService service = VersionUtil.createService(historyParameter.context, "https://poi.map.example/reporthistory");
            RpcService.Callback<HistoryCountResult> rpcCallback = new RpcService.Callback<HistoryCountResult>() {
                public void onSuccess(HistoryCountResult historyCountResult) {
                    ReportLogger.info("ReportLog", "getSimpleOrderInfo result:%s", new Object[]{historyCountResult});
                    // A result that is null, has a count of 0 or below, or carries errno
                    // RESULT_CODE_ONE is reported as an empty response. Otherwise errno 0 gives
                    // success and any other errno gives a server error. For example, count 3 with
                    // errno 0 calls onSuccess with count 3, while count 3 with errno 5 fails with
                    // "Server error with:5".
                    if(historyCountResult != null && historyCountResult.count > 0L && historyCountResult.errno != ResponseCode.RESULT_CODE_ONE) {
                        if(historyCountResult.errno != 0) {
                            callback.onFailure(new ReportException("Server error with:" + historyCountResult.errno));
                            RequestTracker.trackServerError("/reporthistory");
                        } else {
                            // The order id, order type and source come from the caller's
                            // parameter; only the count comes from the server.
                            callback.onSuccess(new SimpleOrderInfo(historyParameter.orderId, historyParameter.orderType, historyCountResult.count, historyParameter.getSource()));
                        }
                    } else {
                        callback.onFailure(new ReportException("Server return empty."));
                        RequestTracker.trackServerError("/reporthistory");
                    }

                }

                // Transport failures hand the IOException straight to the caller and are tracked
                // as request failures, kept apart from the server errors above.
                public void onFailure(IOException e) {
                    ReportLogger.error("ReportLog", e, "Response failure.");
                    callback.onFailure(e);
                    RequestTracker.trackRequestFailure("/reporthistory", e);
                }
            };
            // The call is asynchronous, so the outcome arrives later on rpcCallback rather than
            // when this method returns.
            service.queryHistoryCount(VersionUtil.buildParams(historyParameter), "", rpcCallback);
        }
    }

    /**
     * Only the parameter and its context are validated here. Other fields such as orderId may
     * still be null when a caller uses them.
     */
    public static void checkParameter(ReportHistoryParameter parameter) {
        if(parameter == null || parameter.context == null) {
            throw new ReportException("ReportHistoryParameter empty.");
        } else {
            ReportLogger.info("ReportLog", "checkReportHistoryParameter parameter:%s", new Object[]{parameter});
        }
    }
}
