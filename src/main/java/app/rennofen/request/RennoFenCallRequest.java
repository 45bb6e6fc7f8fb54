package app.rennofen.request;

import com.didichuxing.tracklib.component.http.model.request.BaseRequest;

/**
 * Request for the rennoFenCall API.
 */
public class RennoFenCallRequest extends BaseRequest {

    public String userId;
    public String userPhone;

    @Override
    public String getApi() {
        // The API name is the only thing that tells this request apart from the rennoFenPoints
        // one.
        return "lj.dss.d.rennoFenCall";
    }
}
