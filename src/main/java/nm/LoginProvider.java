package nm;

import android.content.Context;

import app.marker.LoginEntry;

/**
 * Implementations receive a callback and report the login outcome through it as a string.
 */
@LoginEntry
public interface LoginProvider {
    /**
     * 开始登录
     *
     * @param ctx      ctx
     * @param callBack 回调
     */
    void startLogin(Context ctx, LoginCallback callBack);
}
