/*
 * Three outcomes of one request, each handed the typed response object.
 */
package callbacks;

import com.fin.pay.pay.net.response.FinPayBaseResponse;

/**
 * 网络请求回调
 *
 */
public interface ResponseCallback<T extends FinPayBaseResponse> {

    void onSuccess(T response);

    void onFailure(T response);

    void onError(T response);

}
