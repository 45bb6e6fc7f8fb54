// Stand-in for the share SDK's WeChat callback registry: holds the handler of WeChat's next answer.
package wxcallback;

import wxhandler.ShareRespHandler;

public class ShareCallback {
    private static ShareRespHandler handler;

    public static void register(ShareRespHandler respHandler) {
        handler = respHandler;
    }

    public static ShareRespHandler getHandler() {
        return handler;
    }
}
