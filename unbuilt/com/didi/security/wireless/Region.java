/*
 * Sets up the token manager once per process and pushes the current user's phone, id and ticket,
 * optionally with a token, to the native library. A failure while reading user fields leaves the
 * remaining ones as empty strings. Errors from the native update are swallowed.
 */
package com.didi.security.wireless;

import android.content.Context;

import com.didi.security.uuid.newtoken.TokenManager;

public class Region {
    public static volatile boolean initialized = false;

    public static void init(Context context) {
        // The flag is set before the token manager init runs, so an init that throws is not
        // retried.
        if (!initialized) {
            initialized = true;
            TokenManager.getInstance()
                    .init(context);
        }
    }

    /**
     * 更新用户信息
     */
    public static void reportUserInfo() {
        // 获取phone、uid、ticket
        String phone, uid, ticket;
        phone = uid = ticket = "";
        try {
                // If an earlier getter throws, the later ones are skipped and keep "".
                phone = DAQUtils.getUserPhone();
                uid = DAQUtils.getUserId();
                ticket = DAQUtils.getTicket();
        } catch (Exception e) {
        }

        try {
            SecurityLib.nativeUpdate(uid, phone, ticket, null);
        } catch (Throwable t) {
        }
    }

    /**
     * 更新用户信息（带token）
     */
    public static void reportUserInfoWithToken() {
        // 获取phone、uid、ticket、token
        String phone, uid, ticket;
        String token;
        phone = uid = ticket = token = "";
        try {
                phone = DAQUtils.getUserPhone();
                uid = DAQUtils.getUserId();
                ticket = DAQUtils.getTicket();
                token = TokenManager.getInstance().getToken();
        } catch (Throwable t) {
        }

        try {
            SecurityLib.nativeUpdate2(uid, phone, ticket, token);
        } catch (Throwable t) {
        }
    }

    public static void warmUp(Context context) {
    }
}
