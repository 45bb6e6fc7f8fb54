/*
 * Five int constants, 1 through 5, under a SOURCE-retained annotation that is dropped after
 * compilation.
 */
package com.didi.sdk.business.core.locationreport;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface StatisticsActionType{
    int ACTION_TYPE_1 = 1;
    int ACTION_TYPE_2 = 2;
    int ACTION_TYPE_3 = 3;
    int ACTION_TYPE_4 = 4;
    int ACTION_TYPE_5 = 5;
}
