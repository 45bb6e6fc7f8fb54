/*
 * Single-method callback the toggle client queries for the current user's id.
 */
package com.didichuxing.apollo.sdk;

/**
 * Tells the toggle client who the user is; the id goes with each config request.
 */
public interface IUserInfoDelegate {
    String getUid();
}
