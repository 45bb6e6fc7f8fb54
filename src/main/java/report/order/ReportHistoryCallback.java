/*
 * Receives the outcome of a report history lookup: order information on success, or an exception.
 */
package report.order;

import com.didi.sdk.keyreport.history.SimpleOrderInfo;

public interface ReportHistoryCallback {
    void onSuccess(SimpleOrderInfo simpleOrderInfo);

    void onFailure(Exception ex);
}
