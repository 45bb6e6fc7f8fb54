/*
 * Groups order-related string constants in nested interfaces: ActionKeys holds action names and
 * ParamKeys holds parameter names.
 */
package order;

public interface OrderKeys {
    /**
     * Nesting makes references fully qualified, as in OrderKeys.ApiKeys.ActionKeys.changeRoute.
     */
    interface ApiKeys {
        interface ActionKeys {
            String changeRoute = "action_order_change_route";
            String cancelByPassenger = "action_order_cancel_by_passenger";
            String canceledByDriver = "action_order_canceled_by_driver";
            String finishSuccess = "action_order_finish_success";
            /**
             * Unlike its siblings this value is upper case, so string comparisons must match that
             * exact spelling.
             */
            String getPayment = "ACTION_GET_PAYMENT";
            String servingActivityFinished = "action_order_serving_activity_finished";
            String statusChanged = "action_order_status_changed";
            String statusError = "action_order_status_error";
        }

        /**
         * Values mix several prefixes and one camel-case key, so use these constants rather than
         * retyping the literals.
         */
        interface ParamKeys {
            String businessId = "order_business_id";
            String data = "params_data";
            String oState = "o_state";
            String oid = "params_oid";
            String orderPreFinished = "isOrderPreFinished";
            String passengerId = "order_passenger_id";
            String payStatus = "params_pay_status";
            String productId = "im_product_id";
            String travelId = "params_travel_id";
        }

    }
}
