/*
 * Lets the host register the signed-in user's phone, token, uid and city for the location SDK to
 * read.
 */
package com.didichuxing.bigdata.dp.locsdk.spi;

/**
 * The signed-in user, registered for the location SDK.
 */
public interface IUserInfoProvider {
    String getPhone();

    String getToken();

    String getUid();

    String getCityId();
}
