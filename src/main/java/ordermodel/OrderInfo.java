/*
 * Any OrderInfo can be passed wherever IMServiceProvider.ImInfo is expected; this interface adds
 * only the order id.
 */
package ordermodel;

import com.didi.sdk.business.api.IMServiceProvider;

/**
 * An order as the order module hands it to other modules: its id, and its chat session id.
 */
public interface OrderInfo extends IMServiceProvider.ImInfo {
    String getOrderId();
}
