// Stand-in for the POI service SDK's destination-guess switch request: who asks, where, and the city.
package com.sdk.poibase.homecompany.param;

/**
 * The fields of a history upload plus the city the switch applies to.
 */
public class GuessDestSwitchParam extends BatchUpdateParam {
    public int cityId;
}
