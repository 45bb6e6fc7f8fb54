/*
 * Plain mutable fields, all zero or null until the caller sets them before starting the check.
 */
package security;

/**
 * What an eID check is started with: the business, the user's key and token, the page style and
 * the scene.
 */
public class SecurityRequest {
    public int bizCode;
    public String key;
    public String token;
    public int mode;
    public String sceneCode;
    public int secBizCode;
}
