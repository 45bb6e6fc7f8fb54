/*
 * Shows short or long toasts from a string or a string resource, with an info icon, a confirm icon
 * or no icon, and works around exceptions thrown while a toast is shown on Android 7.1. Each show
 * method drops blank text and each resource variant drops ids of zero or less. All of them then go
 * through makeToast or directly to makeCustomToast. That method returns either a plain system
 * toast, while the app is in the background, or a CompatToast that uses the custom layout.
 * CompatToast.show uses the reflective field helpers to put exception-swallowing wrappers into the
 * toast's internal handler before showing it.
 */
package com.peltelin.driver.util;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.peltelin.driver.R;
import com.peltelin.driver.app.MineTorApplication;

import java.lang.reflect.Field;

import com.didi.sdk.business.api.AppStateMonitor;
import com.didi.sdk.tools.utils.TextUtil;

/**
 * 此处弹出提示工具类
 */

public final class ToastUtils {

    /**
     * Line cap that makeToast applies. Every show method except showInfoMultiLine therefore limits
     * the message to two lines.
     */
    public static final int defaultMaxLine = 2;

    /**
     * Resource ids of zero or less are ignored. A failed lookup, such as an unknown id, is printed
     * and swallowed, so nothing is shown. The resolved text then goes through the same blank check
     * as showToast.
     */
    public static void showToastRes(int resId) {
        if (resId > 0) {
            try {
                showToast(MineTorApplication.getInstance().getResources().getString(resId));
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    public static void showSuccessLong(String msg) {
        if (!TextUtil.isBlankText(msg)) {
            makeToast(msg, R.drawable.hh_main_driver_sdk_icon_toast_confirm, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Like showInfo, but with a line cap chosen by the caller. A line count of zero or less leaves
     * the layout's own limit in place.
     */
    public static void showInfoMultiLine(String msg, int line) {
        if (!TextUtil.isBlankText(msg)) {
            makeCustomToast(msg, R.drawable.hh_main_driver_sdk_icon_toast_info, Toast.LENGTH_SHORT, line).show();
        }
    }

    /**
     * Same resource handling as showToastRes, followed by a short toast with the info icon.
     */
    public static void showInfoRes(int resId) {
        if (resId > 0) {
            try {
                showInfo(MineTorApplication.getInstance().getResources().getString(resId));
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    public static void showSuccessRes(int resId) {
        if (resId > 0) {
            try {
                showSuccess(MineTorApplication.getInstance().getResources().getString(resId));
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    public static void showToastLongRes(int resId) {
        if (resId > 0) {
            try {
                showToastLong(MineTorApplication.getInstance().getResources().getString(resId));
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    public static void showInfoLong(String msg) {
        if (!TextUtil.isBlankText(msg)) {
            makeToast(msg, R.drawable.hh_main_driver_sdk_icon_toast_info, Toast.LENGTH_LONG).show();
        }
    }

    public static Toast makeToast(String msg, int drawableResourceId, int duration) {
        return makeCustomToast(msg, drawableResourceId, duration, defaultMaxLine);
    }

    /**
     * Builds the toast without showing it. A drawable id of -1 hides the whole icon container, and
     * any larger id is loaded into the icon view.
     */
    public static Toast makeCustomToast(String msg, int drawableResourceId, int duration, int lineNum) {
        // While the app is in the background, a plain system text toast is returned instead, so
        // the icon, the bold text and the line cap are not applied.
        if (!AppStateMonitor.getInstance().isForeground()) {
            return Toast.makeText(MineTorApplication.getInstance(), msg, duration);
        }

        Application application = MineTorApplication.getInstance();

        // 使用自定义样式布局
        View viewToast = LayoutInflater.from(application).inflate(R.layout.hh_main_driver_sdk_common_toast, null);
        // For example, showInfo passes the info drawable and gets an icon, while showToast passes
        // -1 and gets text only.
        if (drawableResourceId > -1) {
            ImageView imgView = viewToast.findViewById(R.id.iv_icon);
            imgView.setImageResource(drawableResourceId);
        } else {
            View viewLLRoot = viewToast.findViewById(R.id.ll_icon_root);
            viewLLRoot.setVisibility(View.GONE);
        }

        TextView tvMsg = viewToast.findViewById(R.id.tv_msg);
        // Bolds the text through its paint rather than through a typeface.
        tvMsg.getPaint().setFakeBoldText(true);
        tvMsg.setText(msg);

        if (lineNum > 0) {
            tvMsg.setMaxLines(lineNum);
        }

        // The message is also set as the content description, so accessibility services read it
        // out.
        tvMsg.setContentDescription(msg);

        // A CompatToast is used so that show applies the Android 7.1 workaround.
        CompatToast toast = new CompatToast(application);
        toast.setDuration(duration);
        toast.setView(viewToast);

        // Gravity is only set below API level 30; from that level on, placement is left to the
        // system.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // 设置居中
            toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
        }

        return toast;
    }

    /**
     * Passes -1 as the drawable id, so the custom toast has no icon.
     */
    public static void showToast(String msg) {
        if (!TextUtil.isBlankText(msg)) {
            makeToast(msg, -1, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showInfo(String msg) {
        if (!TextUtil.isBlankText(msg)) {
            makeToast(msg, R.drawable.hh_main_driver_sdk_icon_toast_info, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToastLong(String msg) {
        if (!TextUtil.isBlankText(msg)) {
            makeToast(msg, -1, Toast.LENGTH_LONG).show();
        }
    }

    public static void showSuccess(String msg) {
        if (!TextUtil.isBlankText(msg)) {
            makeToast(msg, R.drawable.hh_main_driver_sdk_icon_toast_confirm, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showSuccessLongRes(int resId) {
        if (resId > 0) {
            try {
                showSuccessLong(MineTorApplication.getInstance().getResources().getString(resId));
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    public static Object getFieldValueCompat(Object target, String fieldName) {
        return getFieldValue(target, fieldName);
    }

    public static boolean setFieldValueCompat(Object target, String fieldName, Object value) {
        return setFieldValue(target, fieldName, value);
    }

    /**
     * Looks at fields declared on the runtime class and on its superclasses. Any failure,
     * including a null target or a missing field, returns null, so null does not tell "absent"
     * apart from "value is null".
     */
    public static Object getFieldValue(Object target, String fieldName) {
        // setAccessible lets private fields, such as the toast internals that CompatToast reads,
        // be accessed.
        try {
            Field field = findField(target, fieldName);
            if (null != field) {
                field.setAccessible(true);
                return field.get(target);
            }
        } catch (Throwable e) {
        }

        return null;

    }

    /**
     * Returns true only when a matching field was found and the write went through. A null target,
     * a missing field or a value of the wrong type all end in the catch and yield false.
     */
    public static boolean setFieldValue(Object target, String fieldName, Object value) {
        try {
            Field field = findField(target, fieldName);
            if (null != field) {
                field.setAccessible(true);
                field.set(target, value);
                return true;
            }
        } catch (Throwable e) {
            // Do nothing
        }
        return false;
    }

    /**
     * Walks from the runtime class up to Object and returns the first declared field with that
     * name, so a subclass field hides a superclass field of the same name. A null target fails at
     * getClass with a NullPointerException, which both callers catch.
     */
    private static Field findField(Object target, String fieldName) throws NoSuchFieldException {
        for (Class<?> cls = target.getClass(); cls != null; cls = cls.getSuperclass()) {
            try {
                return cls.getDeclaredField(fieldName);
            } catch (NoSuchFieldException e) {
                // Look in the superclass
            }
        }
        throw new NoSuchFieldException(fieldName);
    }

    /**
     * Runs the wrapped Runnable and discards anything it throws, errors included.
     */
    public static final class RunnableWrapper implements Runnable {
        public final Runnable runnable;

        public RunnableWrapper(Runnable runnable) {
            this.runnable = runnable;
        }

        @Override
        public void run() {
            try {
                runnable.run();
            } catch (Throwable e) {
                // do nothing
            }
        }
    }

    /**
     * Handler.Callback that forwards each message straight to the wrapped handler's handleMessage
     * and swallows whatever it throws.
     */
    public static final class SafeHandlerCallback implements Handler.Callback {

        public final Handler handler;

        public SafeHandlerCallback(Handler handler) {
            this.handler = handler;
        }

        @Override
        public boolean handleMessage(Message message) {
            try {
                handler.handleMessage(message);
            } catch (Throwable e) {
                // do nothing
            }

            // Returning true tells Handler.dispatchMessage that the message is handled, so the
            // handler's own handleMessage is not called a second time.
            return true;
        }
    }

    /**
     * 在Android 7.1 (API 25) 上，通过反射替换TN的Handler中的mCallback，吞掉其中抛出的异常；
     * 替换失败时，再对mShow(Runnable)做同样的包装处理
     */
    public static final class CompatToast extends Toast {

        public CompatToast(Context context) {
            super(context);
        }

        @Override
        public void show() {
            // The do-while(false) block only serves as a breakable scope: each break skips the
            // reflection steps that remain.
            try {
                do {
                    // Only API level 25 gets the workaround; every other version goes straight to
                    // super.show.
                    if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N_MR1) {
                        break;
                    }

                    Object mTN = getFieldValueCompat(this, "mTN");
                    if (null == mTN) {
                        break;
                    }

                    // Once mCallback has been replaced, the mShow wrapping is skipped, since it is
                    // only the fallback. A repeated show installs a fresh callback around the same
                    // Handler rather than nesting one callback inside another.
                    Object mHandler = getFieldValueCompat(mTN, "mHandler");
                    if (null != mHandler && mHandler instanceof Handler) {
                        // 替换mCallback
                        boolean result = setFieldValueCompat(mHandler, "mCallback", new SafeHandlerCallback((Handler) mHandler));
                        if (result) {
                            break;
                        }
                    }

                    Object mShow = getFieldValueCompat(mTN, "mShow");
                    if (null == mShow || !(mShow instanceof Runnable)) {
                        break;
                    }

                    // The result of this write is not checked; show goes on either way.
                    setFieldValueCompat(mTN, "mShow", new RunnableWrapper((Runnable) mShow));
                } while (false);
            } finally {
                // Placed in finally so the toast is still shown if the reflection code throws.
                super.show();
            }
        }
    }
}
