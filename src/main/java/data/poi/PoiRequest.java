/*
 * Carries the parameters of one POI query: caller identity, Android context and map, session,
 * source type, keyword and category, city, origin, destination and via points, region, scope,
 * referrer, language, radius and an enabled flag. A request is made either through the long
 * constructor or through the nested Builder. The Builder takes the required values up front, lets
 * the rest be set by chained with-methods, and copies everything into a new request in build().
 * Once built, only language and enabled have setters, though all fields stay public.
 */
package data.poi;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.common.map.Map;
import com.sdk.poibase.model.RpcPoi;

public class PoiRequest {
    public String uid;
    public Context context;
    public Map map;
    public String sessionId;
    public int sourceType;
    public String keyword;
    public String category;
    /**
     * Filled from the Builder's flagged value; no builder method is named after withDetail itself.
     */
    public boolean withDetail;
    public String cityCode;
    public RpcPoi origin;
    public RpcPoi destination;
    public RpcPoi viaPoi;
    public String region;
    public String scope;
    public String referrer;
    public String language;
    public int radius;
    public boolean enabled;

    /**
     * Arguments are assigned by position, and viaPoi comes before origin and destination here,
     * unlike the field order; since all three share the RpcPoi type, passing them in another order
     * still compiles but stores them in the wrong fields.
     */
    public PoiRequest(String uid,
                       Context context,
                       Map map,
                       String sessionId,
                       int sourceType,
                       String keyword,
                       String category,
                       boolean withDetail,
                       String cityCode,
                       RpcPoi viaPoi,
                       RpcPoi origin,
                       RpcPoi destination,
                       String region,
                       String scope,
                       String referrer,
                       String language,
                       int radius,
                       boolean enabled) {
        this.uid = uid;
        this.context = context;
        this.map = map;
        this.sessionId = sessionId;
        this.sourceType = sourceType;
        this.keyword = keyword;
        this.category = category;
        this.withDetail = withDetail;
        this.cityCode = cityCode;
        this.origin = origin;
        this.destination = destination;
        this.viaPoi = viaPoi;
        this.region = region;
        this.scope = scope;
        this.referrer = referrer;
        this.language = language;
        this.radius = radius;
        this.enabled = enabled;
    }

    public String getUid() {
        return uid;
    }

    public Context getContext() {

        return context;
    }

    public Map getMap() {
        return map;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getCategory() {
        return category;
    }

    public boolean isWithDetail() {
        return withDetail;
    }

    public String getCityCode() {
        return cityCode;
    }

    public RpcPoi getOrigin() {
        return origin;
    }

    public RpcPoi getDestination() {
        return destination;
    }

    public RpcPoi getViaPoi() {
        return viaPoi;
    }

    public String getRegion() {
        return region;
    }

    public String getScope() {
        return scope;
    }

    public String getReferrer() {
        return referrer;
    }

    public String getLanguage() {
        return language;
    }

    /**
     * Language and enabled are the only values with setters, so they can be changed on a request
     * after it is built.
     */
    public void setLanguage(String language) {
        this.language = language;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Accumulates values in its own public fields; each with-method overwrites one field and
     * returns this so calls can chain, and the last call for a field wins. Fields never set keep
     * Java defaults: null for references, 0 for radius, false for enabled.
     */
    public static final class Builder {
        public Context context;
        public Map map;
        public String sessionId;
        public int sourceType;
        public String keyword;
        public String category;
        /**
         * Becomes the request's withDetail; it stays false unless withFlagged(true) is called.
         */
        public boolean flagged = false;
        public String cityCode;
        public RpcPoi origin;
        public RpcPoi destination;
        public RpcPoi viaPoi;
        public String region;
        public String scope;
        public String referrer;
        public String language;
        public String uid;
        public int radius;
        public boolean enabled;

        public Builder(Context context,
                       Map map,
                       int sourceType,
                       String keyword,
                       @NonNull String uid) {
            this.context = context;
            this.map = map;
            this.sourceType = sourceType;
            this.keyword = keyword;
            this.uid = uid;
        }

        public Builder withContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder withMap(Map map) {
            this.map = map;
            return this;
        }

        public Builder withSessionId(@NonNull String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder withSourceType(int sourceType) {
            this.sourceType = sourceType;
            return this;
        }

        public Builder withKeyword(String keyword) {
            this.keyword = keyword;
            return this;
        }

        public Builder withCategory(@NonNull String category) {
            this.category = category;
            return this;
        }

        public Builder withFlagged(boolean flagged) {
            this.flagged = flagged;
            return this;
        }

        public Builder withRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder withRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public Builder withScope(String scope) {
            this.scope = scope;
            return this;
        }

        public Builder withReferrer(String referrer) {
            this.referrer = referrer;
            return this;
        }

        public Builder withLanguage(String language) {
            this.language = language;
            return this;
        }

        /**
         * Lets uid be replaced after the constructor, so the uid given there is not final.
         */
        public Builder withUid(String uid) {
            this.uid = uid;
            return this;
        }

        public Builder withEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder withCityCode(@NonNull String cityCode) {
            this.cityCode = cityCode;
            return this;
        }

        public Builder withOrigin(RpcPoi origin) {
            this.origin = origin;
            return this;
        }

        public Builder withDestination(RpcPoi destination) {
            this.destination = destination;
            return this;
        }

        public Builder withViaPoi(RpcPoi viaPoi) {
            this.viaPoi = viaPoi;
            return this;
        }

        /**
         * Makes a new PoiRequest from the current builder fields on each call, so one builder can
         * produce several requests, and reassigning a builder field afterwards leaves requests
         * already built unchanged. Flagged fills the withDetail slot, and viaPoi is passed before
         * origin to match the constructor.
         */
        public PoiRequest build() {
            return new PoiRequest(this.uid, this.context, this.map,
                    this.sessionId, this.sourceType, this.keyword,
                    this.category, this.flagged, this.cityCode,
                    this.viaPoi, this.origin, this.destination,
                    this.region, this.scope, this.referrer, this.language, this.radius, this.enabled);
        }
    }
}
