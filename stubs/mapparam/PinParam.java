// Stand-in for the destination pin SDK's pin parameters: who asks, on which map, in which mode, between which places.
package mapparam;

import android.content.Context;

import com.didi.common.map.Map;
import com.sdk.poibase.model.RpcPoi;

/**
 * The Builder takes the five required values in its constructor, its setters fill the optional
 * ones and return the builder, and build copies every value into a new PinParam. Only the five
 * required fields are final; the rest stay assignable after build.
 */
public class PinParam {
    public final Context context;
    public final Map map;
    public final int productId;
    public final String accKey;
    public final String mode;
    public String callerId;
    public String uid;
    public String token;
    public RpcPoi startPoi;
    public RpcPoi endPoi;
    public String accessKeyId;
    public boolean enabled;

    private PinParam(Builder b) {
        context = b.context;
        map = b.map;
        productId = b.productId;
        accKey = b.accKey;
        mode = b.mode;
        callerId = b.callerId;
        uid = b.uid;
        token = b.token;
        startPoi = b.startPoi;
        endPoi = b.endPoi;
        accessKeyId = b.accessKeyId;
        enabled = b.enabled;
    }

    public static class Builder {
        private final Context context;
        private final Map map;
        private final int productId;
        private final String accKey;
        private final String mode;
        private String callerId;
        private String uid;
        private String token;
        private RpcPoi startPoi;
        private RpcPoi endPoi;
        private String accessKeyId;
        private boolean enabled;

        public Builder(Context context, Map map, int productId, String accKey, String mode) {
            this.context = context;
            this.map = map;
            this.productId = productId;
            this.accKey = accKey;
            this.mode = mode;
        }

        public Builder setCallerId(String callerId) {
            this.callerId = callerId;
            return this;
        }

        public Builder setUid(String uid) {
            this.uid = uid;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setStartPoi(RpcPoi startPoi) {
            this.startPoi = startPoi;
            return this;
        }

        public Builder setEndPoi(RpcPoi endPoi) {
            this.endPoi = endPoi;
            return this;
        }

        public Builder setAccessKeyId(String accessKeyId) {
            this.accessKeyId = accessKeyId;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public PinParam build() {
            return new PinParam(this);
        }
    }
}
