/*
 * Every getter's result is nullable, so an implementation may supply no notification for a state.
 */
package com.didi.sdk.foundation.push.didi.notification

import android.app.Notification

/**
 * 推送长连接常驻通知的内容：已连接、连接中、已断开各一条；可经 ServiceLocator 注册替换默认实现。
 */
interface PushNotificationProvider {
    fun getConnectedNotification(): Notification?

    fun getConnectingNotification(): Notification?

    fun getOfflineNotification(): Notification?
}
