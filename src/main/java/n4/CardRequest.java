/*
 * Plain data holder for a context, a POI provider, a tag and a key, with public fields and no
 * behaviour.
 */
package n4;

import android.content.Context;

public class CardRequest {

    public Context context;
    public PoiInfoProvider poiInfoProvider;
    public String tag;
    public String key;

}
