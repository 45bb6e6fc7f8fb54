/*
 * String keys whose names match the url, title, cancelUrl, postData and backUrl fields of
 * WebOptions and WebRequest.
 */
package app.web;

public class WebKeys {
    public static final String KEY_URL = "url";
    public static final String KEY_TITLE = "title";
    public static final String KEY_CANCEL_URL = "cancelUrl";
    public static final String KEY_POST_DATA = "postData";
    public static final String KEY_BACK_URL = "backUrl";
}
