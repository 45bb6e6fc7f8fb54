/*
 * Reports, from one shared instance, whether the system lets the app post notifications, read
 * through NotificationManagerCompat with the app context from AppContextHolder.
 */
package notice;

import androidx.core.app.NotificationManagerCompat;

import com.didi.sdk.business.api.AppContextHolder;

/**
 * 消息通知设置：系统是否允许本应用发通知。
 */
public final class ShootFragment {
    private static final ShootFragment INSTANCE = new ShootFragment();

    public static ShootFragment getInstance() {
        return INSTANCE;
    }

    public boolean isMessageNoticeOpen() {
        return NotificationManagerCompat.from(AppContextHolder.getInstance().getAppContext()).areNotificationsEnabled();
    }
}
