package app.rennofen.request;

import com.didichuxing.tracklib.component.http.model.request.BaseRequest;

/**
 * Request for the rennoFenPoints API.
 */
public class RennoFenPointsRequest extends BaseRequest {

    public String userId;
    public String userPhone;

    @Override
    public String getApi() {
        // The API name is the only thing that tells this request apart from the rennoFenCall one;
        // the two fields are the same.
        return "lj.dss.d.rennoFenPoints";
    }
}
