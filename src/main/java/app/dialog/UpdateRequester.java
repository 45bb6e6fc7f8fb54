/*
 * Sends the update query off the calling thread. checkUpdate queues a task that builds a request
 * for the update path with the current city id and hands the caller's callback to the shared
 * request manager, then returns at once.
 */
package app.dialog;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.ConfigCenter2;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.tools.utils.Schedulers;
import com.peltelin.driver.other.upgrade.NAppUpdateResponse;

public class UpdateRequester {

    /**
     * Check for application updates asynchronously.
     * @param callback Callback to handle the response from the update server
     */
    public void checkUpdate(@NonNull final String appmd5, final NetRequestCallback<NAppUpdateResponse> callback) {
        Schedulers.execute(new Runnable(){
            @Override
            public void run() {
                // The city id is read when the task runs, not when checkUpdate is called.
                NetParam param = new NetParam.Builder()
                        .setPath("dAppUpdate/index")
                        .addParam("city_id", ConfigCenter2.getInstance().getCityId())
                        .build();

                NetRequestManager.getInstance().request(param, callback);

            }
        });
    }
}
