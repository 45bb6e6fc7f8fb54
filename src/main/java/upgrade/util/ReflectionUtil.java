/*
 * Reaches fields and methods by class name and member name, through reflected handles to
 * Class.forName, Class.getDeclaredMethod and Class.getDeclaredField that the static block fetches
 * once. Every lookup first checks isAvailable, so if any handle failed to load, every lookup
 * returns null and the get, set and invoke helpers do nothing. Found members are made accessible.
 * Each failure is printed and becomes null, the given default, or no effect.
 */
package upgrade.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectionUtil {
    public static final String TAG = "ReflectionUtil";

    /**
     * These three handles are filled by the static block, and all three must be non-null for
     * isAvailable to pass.
     */
    public static Method forNameMethod;
    public static Method getDeclaredFieldRef;
    public static Method getDeclaredMethodRef;

    @Nullable
    public static Field getDeclaredField(@NonNull String clzName, @NonNull String filedName) {
        if (!isAvailable()) {
            return null;
        }

        Field field = null;

        try {
            // forName is static, so the receiver is null; it loads and initializes the named class
            // if needed.
            Class clz = (Class) forNameMethod.invoke(null, clzName);
            // getDeclaredField sees only fields declared in that exact class, not inherited ones.
            field = (Field) getDeclaredFieldRef.invoke(clz, filedName);
            field.setAccessible(true);


        } catch (Throwable t) {
            t.printStackTrace();
        }

        return field;
    }

    @Nullable
    public static Method getMethod(@NonNull String clzName, @NonNull String methodName, Class[] args) {
        if (!isAvailable()) {
            return null;
        }

        Method method = null;

        try {

            Class clz = (Class) forNameMethod.invoke(null, (Object) clzName);
            // The (Object) cast passes the Class[] as one argument for getDeclaredMethod's Class[]
            // parameter; without it, invoke's varargs would spread its elements as separate
            // arguments.
            method = (Method) getDeclaredMethodRef.invoke(clz, methodName, (Object) args);
            method.setAccessible(true);

        } catch (Throwable t) {
            t.printStackTrace();

        }

        return method;
    }

    public static boolean isAvailable() {
        return (forNameMethod != null) && (getDeclaredMethodRef != null) && (getDeclaredFieldRef != null);
    }

    /**
     * Does nothing if the field can't be found or set. obj may be null for a static field.
     */
    public static void setFieldValue(@NonNull Object obj, @NonNull String clzName, @NonNull String filedName, Object value) {

        try {
            Field field = getDeclaredField(clzName, filedName);
            if (field != null) {
                field.set(obj, value);
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @NonNull
    public static Object getFieldValue(@NonNull Object obj, @NonNull String clzName, @NonNull String filedName, @NonNull Object def) {

        try {
            Field field = getDeclaredField(clzName, filedName);
            if (field != null) {
                // def is returned when the field is missing or reading it throws.
                def = field.get(obj);
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }

        return def;
    }

    public static Object invokeMethod(@NonNull Object obj
            , @NonNull String clzName
            , @NonNull String methodName, final Class[] args, Object... argsValue) {
        Object v = null;

        try {
            Method method = getMethod(clzName, methodName, args);
            if (method != null) {
                // args selects the overload and argsValue supplies the values. The result is null
                // when the method is missing, when it throws, or when it returns void.
                v = method.invoke(obj, argsValue);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return v;
    }


    static {
        // Each step runs only if the previous one didn't throw, so a failure leaves the later
        // handles null and isAvailable false.
        try {

            final Class[] args1 = {String.class};
            forNameMethod = Class.class.getDeclaredMethod("forName", args1);

            final Class[] args2 = {String.class, Class[].class};
            getDeclaredMethodRef = Class.class.getDeclaredMethod("getDeclaredMethod", args2);

            final Class[] args3 = {String.class};
            getDeclaredFieldRef = Class.class.getDeclaredMethod("getDeclaredField", args3);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
