// Stand-in for the map element SDK's rec-card parameter builder: the card shows for a recommended pick-up place.
package recparams;

import android.content.Context;

import com.didi.sdk.map.mappoiselect.model.DepartureAddress;

public class RecCardParamsBuilder {
    public static RecCardParams build(Context context, DepartureAddress address) {
        RecCardParams params = new RecCardParams();
        params.enabled = address != null && address.getType() == 1;
        params.sourceTag = address == null ? null : address.getSourceTag();
        return params;
    }
}
