/*
 * Holds the WeChat app id as a shared interface constant.
 */
package app.share3;

public interface WeChatConfig {
    String APP_ID = "YOUR_WECHAT_APP_ID";
}
