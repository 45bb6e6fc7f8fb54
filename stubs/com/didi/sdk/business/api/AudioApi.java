// Stand-in for the business SDK's audio API: the priority type that voice playback is tagged with.
package com.didi.sdk.business.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface AudioApi {
    @Retention(RetentionPolicy.SOURCE)
    @interface Priority {
    }
}
