/*
 * Declares tracking calls for orders, payments, cancellations, status codes, generic events and
 * errors, each but trackStatus also taking a details map.
 */
package app.locator;

import java.util.Map;

public interface Tracker2 {
    void trackOrder(String source, Map<String, Object> details);

    void trackPayment(String payment, Map<String, Object> details);

    void trackCancel(String reason, Map<String, Object> details);

    void trackStatus(int statusCode);

    void trackEvent(String event, Map<String, Object> details);

    void trackError(String error, Map<String, Object> details);
}
