/*
 * Holds the pay server's reply envelope: errno, errmsg, and data kept as a raw JSON element for
 * the caller to parse.
 */
package com.kf.universal.base.http.model;

/**
 * The pay server's envelope: errno 0 with its data, or errno and errmsg.
 */
public class BaseResponse {
    public int errno;
    public String errmsg;
    public com.google.gson.JsonElement data;
}
