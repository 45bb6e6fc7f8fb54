/*
 * Endpoint roots: captchaUrl is loaded into WebViews, and securityUrl is the prefix of the app-id
 * apply request.
 */
package app.captcha;

public class ApiUrls {
    public static final String baseUrl = "https://access-web.example";
    public static final String captchaUrl = "https://access-web.example/captcha";
    public static final String securityUrl = "https://security.example/";
}
