/*
 * Reflection helpers that call an instance or static method, or build an object from a class name,
 * reaching non-public members via setAccessible. Every failure is logged or printed and turned
 * into a null return, so null also covers a method that returned null or was void.
 */
package s40;

import android.text.TextUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import upgrade.util.UpgradeLog;

public class ReflectHelper {

    public static final String TAG = "UpgradeSDK_ReflectHelper";


    /**
     * 反射执行该类的方法
     *
     * @param instance       要反射的类的实例对象
     * @param method         要反射的方法
     * @param parameterTypes 方法的参数类型如：&lt;?&gt;.class
     * @param params         参数列表
     * @return 执行方法后返回，如果出现异常则返回null
     */

    public static Object invokeMethod(Object instance, String method,
                                      Class<?>[] parameterTypes, Object[] params) {
        if (instance == null || TextUtils.isEmpty(method)) {
            return null;
        }
        Class<?> c = instance.getClass();

        Method m = null;
        int index = 0;
        // Walks the class and at most three superclasses, stopping before Object: index is tested
        // at 0, 1, 2 and 3, so at most four classes are searched, and a method declared higher up
        // is not found.
        while (c != Object.class && index++ <= 3) {
            try {
                // getDeclaredMethod sees private members but not inherited ones, hence the manual
                // walk up the hierarchy.
                m = c.getDeclaredMethod(method, parameterTypes);
                break;
            } catch (NoSuchMethodException e) {
                UpgradeLog.error(TAG, "invokeMethod NoSuchMethodException " + " " + method + "  " + e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                UpgradeLog.error(TAG, "invokeMethod Exception " + method + "  " + e.getMessage());
            }
            c = c.getSuperclass();
        }


        if (m != null) {
            try {
                m.setAccessible(true);
                return m.invoke(instance, params);
            } catch (Exception e) {
                e.printStackTrace();
                UpgradeLog.error(TAG, "invokeMethod invoke " + method + "  " + e.getMessage());
                return null;
            }
        }
        return null;

    }

    public static Object invokeStaticMethod(Class<?> instance, String method,
                                      Class<?>[] parameterTypes, Object[] params) {
        Method m = null;
        if (instance != null) {
            try {
                // getMethod finds only public methods, inherited ones included, so no hierarchy
                // walk is needed here.
                m = instance.getMethod(method, parameterTypes);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (m != null) {
            m.setAccessible(true);
            try {
                // A null receiver is passed because the method is expected to be static.
                return m.invoke(null, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static Object newInstance(String className, Class[] parameterTypes,
                                     Object[] params) {
        try {
            Class<?> localClass = Class.forName(className);
            // getDeclaredConstructor allows non-public constructors; parameterTypes must match the
            // declared ones exactly.
            Constructor<?> constructor = localClass.getDeclaredConstructor(parameterTypes);
            constructor.setAccessible(true);
            return constructor.newInstance(params);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }



}
