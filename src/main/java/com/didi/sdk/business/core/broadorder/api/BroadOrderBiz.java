/*
 * Builds and sends the network requests for a BroadOrderI order: the strive request (or an invite
 * for an assigned order), the order card, the strive status query, the pull and the reject. Each
 * method reads the order's identifying fields, adds the current lat, lng and city id from
 * ConfigCenter2 where the call needs them, and passes the built NetParam to NetRequestManager. The
 * returned handle can later be given to cancelRequest. The methods keep no state of their own
 * between calls, so they may be called in any order.
 */
package com.didi.sdk.business.core.broadorder.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.CommonParamsProvider;
import com.didi.sdk.business.api.ConfigCenter2;
import com.didi.sdk.business.core.broadorder.api.model.BroadOrderI;
import com.didi.sdk.business.core.broadorder.model.BroadOrderCheatModel;
import com.didi.sdk.business.core.broadorder.model.BroadOrderPullResponse;
import com.didi.sdk.business.core.broadorder.model.BroadOrderRefuseResponse;
import com.didi.sdk.business.core.broadorder.model.NOrderCardResponse;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.foundation.net.core.NetRequestType;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

public class BroadOrderBiz {
    public static ConfigCenter2 location = ConfigCenter2.getInstance();


    /**
     * Host and path are chosen by order.isAssign(): an assigned order goes to the invite host at
     * dCreateInvite, any other to the common host at dStriveOrder/index. Both variants send the
     * same parameters and are named by the order id.
     */
    public static Object requestStriveOrder(@NonNull final BroadOrderI order, @Nullable BroadOrderCheatModel cheatModel, @NonNull final NetRequestCallback<String> callback) {
        String host = CommonParamsProvider.getInstance().getHost();
        String path = "dStriveOrder/index";
        if (order.isAssign()) {
            host = CommonParamsProvider.getInstance().getInviteHost();
            path = "dCreateInvite";
        }
        NetParam.Builder builder = new NetParam.Builder()
                .setHost(host)
                .setPath(path)
                .setName(order.getOrderId())
                .addParam("pull_type", order.getPullType())
                .addParam("oid", order.getOrderId())
                .addParam("push_token", order.getPushToken())
                .addParam("is_assign", order.getIsAssign())
                .addParam("base_product_id", order.getBaseProductId())
                .addParam("lat", ConfigCenter2.getInstance().getLat())
                .addParam("lng", ConfigCenter2.getInstance().getLng())
                .addParam("city_id", ConfigCenter2.getInstance().getCityId())
                .setThreadType(ThreadType.MAIN)
                ;

        return NetRequestManager.getInstance().request(builder.build(), callback);
    }



    /**
     * Unlike the other calls this takes raw ids instead of a BroadOrderI, and it always sends
     * is_assign as true whatever the order is.
     */
    public static Object requestOrderCard(
            @NonNull String oid,
            int pullType,
            @NonNull String pushToken,
            NetRequestCallback<NOrderCardResponse> callback
    ) {
        NetParam param = new NetParam.Builder()
                .setHost(CommonParamsProvider.getInstance().getHost())
                .setPath("dOrderCard/index")
                .addParam("oid", oid)
                .addParam("push_token", pushToken)
                .addParam("is_assign", true)
                .addParam("pull_type", pullType)
                .addParam("lat", ConfigCenter2.getInstance().getLat())
                .addParam("lng", ConfigCenter2.getInstance().getLng())
                .addParam("city_id", ConfigCenter2.getInstance().getCityId())
                .setThreadType(ThreadType.MAIN).build();

        return NetRequestManager.getInstance().request(param, callback);
    }

    /**
     * The only request here that sets POST explicitly. It sends just the order's identifying
     * fields, with no lat, lng or city_id.
     */
    public static Object queryStriveStatus(@NonNull final BroadOrderI order, @NonNull final NetRequestCallback<String>
                                         callback) {
        final NetParam param = new NetParam.Builder()
                .setRequestType(NetRequestType.POST)
                .setHost(CommonParamsProvider.getInstance().getHost())
                .setPath("dQueryStriveStatus/index")
                .setName(order.getOrderId())
                .addParam("pull_type", order.getPullType())
                .addParam("oid", order.getOrderId())
                .addParam("push_token", order.getPushToken())
                .addParam("is_assign", order.getIsAssign())
                .addParam("base_product_id", order.getBaseProductId())
                .setThreadType(ThreadType.MAIN)
                .build();

        return NetRequestManager.getInstance().request(param, callback);
    }

    /**
     * Sends the same order and location fields as requestStriveOrder, but always to
     * dPullOrder/index on the common host and without a request name.
     */
    public static Object pullOrder(@NonNull final BroadOrderI order, @NonNull final NetRequestCallback<BroadOrderPullResponse> callback) {

        NetParam.Builder builder = new NetParam.Builder()
                .setHost(CommonParamsProvider.getInstance().getHost())
                .setPath("dPullOrder/index")
                .addParam("pull_type", order.getPullType())
                .addParam("oid", order.getOrderId())
                .addParam("push_token", order.getPushToken())
                .addParam("is_assign", order.getIsAssign())
                .addParam("base_product_id", order.getBaseProductId())
                .addParam("lat", ConfigCenter2.getInstance().getLat())
                .addParam("lng", ConfigCenter2.getInstance().getLng())
                .addParam("city_id", ConfigCenter2.getInstance().getCityId())
                .setThreadType(ThreadType.MAIN);

        return NetRequestManager.getInstance().request(builder.build(), callback);
    }

    /**
     * The callback may be null. The computed reject_type is sent together with the usual order and
     * location fields.
     */
    public static Object rejectOrder(@NonNull final BroadOrderI order, boolean isSoft, @Nullable final NetRequestCallback<BroadOrderRefuseResponse> callback) {

        // A non-dispatchable order always gets REJECT_HARD, even when isSoft is true, so only a
        // dispatchable order can be soft. Dispatchable with isSoft false stays 0, dispatchable
        // with isSoft true becomes 1, and non-dispatchable becomes 2.
        int rejectType = RejectType.REJECT_NONE;
        if (!order.isDispatchable()) {
            rejectType = RejectType.REJECT_HARD;
        } else if (isSoft) {
            rejectType = RejectType.REJECT_SOFT;
        }

        final NetParam param = new NetParam.Builder()
                .setHost(CommonParamsProvider.getInstance().getHost())
                .setPath("dPushDispatch/index")
                .addParam("oid", order.getOrderId())
                .addParam("push_token", order.getPushToken())
                .addParam("pull_type", order.getPullType())
                .addParam("is_assign", order.getIsAssign())
                .addParam("reject_type", rejectType)
                .addParam("base_product_id", order.getBaseProductId())
                .addParam("lat", ConfigCenter2.getInstance().getLat())
                .addParam("lng", ConfigCenter2.getInstance().getLng())
                .addParam("city_id", ConfigCenter2.getInstance().getCityId())
                .setThreadType(ThreadType.MAIN)
                .build();

        return NetRequestManager.getInstance().request(param, callback);
    }

    public static void cancelRequest(Object requestId) {
        // The null check lets callers pass a handle they never received, or have already cleared,
        // without reaching cancel.
        if (null != requestId) {
            NetRequestManager.getInstance().cancel(requestId);
        }
    }

    /**
     * Plain int codes that rejectOrder sends as reject_type, so changing a number changes what is
     * sent.
     */
    public interface RejectType {

        int REJECT_NONE = 0;
        int REJECT_SOFT = 1;
        int REJECT_HARD = 2;
    }
}
