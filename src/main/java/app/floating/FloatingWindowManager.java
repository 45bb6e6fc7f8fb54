/*
 * Keeps one shared manager that shows a floating message view as a system alert window, updates
 * its text and takes it down again. Each call that touches the window or the view is posted to the
 * main-thread handler, so those steps run in the order they were posted. The floatingView field is
 * the shared state: show creates it, updateMessage writes through it, and hide or remove clears it
 * so that a later show can add a fresh view.
 */
package app.floating;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;

import com.didi.sdk.log.view.FloatingView;
import com.peltelin.driver.util.NetworkUtil;
import util.ThreadUtils;

public class FloatingWindowManager {
    /**
     * Non-null from show until a posted hide or remove runs, and serves as the flag that a view is
     * already up.
     */
    public FloatingView floatingView = null;
    public Handler handler = ThreadUtils.getMainHandler();

    public static FloatingWindowManager instance;

    /**
     * Lazily creates the single instance, and the second null check inside the lock stops two
     * threads that both saw null from each creating a manager.
     */
    public static FloatingWindowManager getInstance() {
        if (instance == null) {
            synchronized (FloatingWindowManager.class) {
                if (instance == null) {
                    instance = new FloatingWindowManager();
                }
            }
        }
        return instance;
    }

    // 显示
    public void show(final Context context) {
        // 已显示
        if (floatingView != null) {
            // Returning here keeps a repeated show from adding another view while one is still
            // held.
            return;
        }
        // 获取WindowManager
        final WindowManager windowManager = (WindowManager) NetworkUtil.getSystemService(context, Context.WINDOW_SERVICE);
        // 已显示则不需要重新显示
        if (floatingView == null) {
            // The view is built on the calling thread, while adding it to the window waits for the
            // main handler.
            floatingView = new FloatingView(context);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                addToWindow(windowManager);
            }
        });
    }

    // 更新内容
    public void updateMessage(final String message) {
        // Ignored before show or after the view has been cleared, and for null or empty text, so
        // the shown message stays as it was.
        if (floatingView == null || TextUtils.isEmpty(message)) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                floatingView.setMsg(message);
            }
        });
    }

    // 隐藏
    public void hide(final Context context) {
        // Only a null context returns at once, and the view check waits until the posted task runs
        // after any earlier posted calls.
        if (context == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (floatingView == null) {
                    return;
                }

                WindowManager windowManager = (WindowManager) NetworkUtil.getSystemService(context, Context.WINDOW_SERVICE);
                windowManager.removeView(floatingView);
                floatingView = null;
            }
        });
    }

    // 移除
    public void remove(final Context context) {
        if (context == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (floatingView == null) {
                    return;
                }

                // Takes the same steps as hide.
                WindowManager windowManager =
                        (WindowManager) NetworkUtil.getSystemService(context, Context.WINDOW_SERVICE);
                // Clearing the field, as in hide, lets a later show create and add a new view.
                windowManager.removeView(floatingView);
                floatingView = null;
            }
        });
    }

    // 添加到window中
    public final void addToWindow(WindowManager windowManager) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The view sizes to its content and is drawn over other apps as a system alert, and the
        // two flags keep it from taking focus or touches, so input passes to what lies beneath.
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        params.format = PixelFormat.TRANSPARENT;
        params.x = 0;
        // The offset is minus half the display height, so a 1920-pixel-high display gives y =
        // -960.
        params.y = -windowManager.getDefaultDisplay().getHeight() / 2;

        // Called only from the task that show posts, so it runs on the main thread with the view
        // that show created.
        windowManager.addView(floatingView, params);
    }
}
