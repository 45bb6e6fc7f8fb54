package com.didi.sdk.business.core.broadorder.model;

/**
 * Holds the broadcast order being offered and tells listeners how grabbing, refusing and
 * cancelling it turned out.
 */
public interface IBroadOrderCache {

    /** Outcomes of the offered order; listeners override the ones they need. */
    interface IOnBroadOrderResultListener {
        default void onOrderStrived(BroadOrderStriveResult result) {
        }

        default void onStriveSucceed(BroadOrderStriveResult result) {
        }

        default void onStriveSuccess(BroadOrderStriveResult result) {
        }

        default void onStriveFailed(BroadOrderStriveResult result) {
        }

        default void onLiveResultStrivedFailed(BroadOrderStriveResult result) {
        }

        default void onStriveFinished(BroadOrderStriveResult result) {
        }

        default void onStriveTimeout(BroadOrderStriveResult result) {
        }

        default void onOrderCanceledFromApi(BroadOrderStriveResult result) {
        }

        default void onOrderCanceledFromPush(BroadOrderResultCancelled result) {
        }

        default void onOrderCancelled(BroadOrderResultCancelled result) {
        }

        default void onRefuseSucceed(BroadOrderRefuseResponse result) {
        }

        default void onRefuseFailed(BroadOrderRefuseResponse result) {
        }

        default void onOrderOverdue(String oid) {
        }

        default void onOrderIdChanged(String oid) {
        }
    }

    BroadOrder getOrder();

    default BroadOrder getCurrentOrder() {
        return getOrder();
    }

    void setOrder(BroadOrder order);

    boolean isEmpty();

    void clear();

    void notifyOrderStrived(BroadOrderStriveResult result);

    void notifyStriveSucceed(BroadOrderStriveResult result);

    void notifyOrderCanceledFromApi(BroadOrderStriveResult result);

    void addListener(IOnBroadOrderResultListener listener);

    void removeListener(IOnBroadOrderResultListener listener);

    default void addOnBroadOrderResultListener(IOnBroadOrderResultListener listener) {
        addListener(listener);
    }
}
