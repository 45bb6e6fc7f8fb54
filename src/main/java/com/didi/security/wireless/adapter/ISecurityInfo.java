/*
 * Passed to SecurityWrapper.init, which calls onInit(0) at once; report reads getUid.
 */
package com.didi.security.wireless.adapter;

/**
 * Gives the security module the signed-in user's data when it needs them, and tells when it is ready.
 */
public interface ISecurityInfo {
    String getUid();

    String getTicket();

    String getPhone();

    void onInit(int dataType);
}
