// Stand-in for the share SDK's WeChat callback registry: holds the handler of WeChat's next answer, which the WeChat entry page calls.
package wxcallback;

import wechatapi.WeChatFunction;

public class ShareCallback {
    private static WeChatFunction handler;

    public static void register(WeChatFunction respHandler) {
        handler = respHandler;
    }

    public static WeChatFunction getHandler() {
        return handler;
    }
}
