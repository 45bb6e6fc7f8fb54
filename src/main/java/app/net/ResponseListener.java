/*
 * Called by ApiConfig.dispatchResponse for every successful response.
 */
package app.net;

import com.didi.drivingrecorder.net.http.BaseResponse;

public interface ResponseListener<T extends BaseResponse> {
    void onResponse(T baseResponse);
}
