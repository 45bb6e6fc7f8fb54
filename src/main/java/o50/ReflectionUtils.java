/*
 * Sets a named field on an object by reflection. getDeclaredField searches only the object's
 * runtime class and not its superclasses, so an inherited field fails; any failure is rethrown as
 * a RuntimeException that names the field.
 */
package o50;

import java.lang.reflect.Field;

/**
 * 反射工具类
 */
public class ReflectionUtils {

    public static void setFieldValue(String filedName, Object fromObject, Object toObject) {
        try {
            Field field = fromObject.getClass().getDeclaredField(filedName);
            field.setAccessible(true);

            field.set(fromObject, toObject);
        } catch (Exception e) {
            throw new RuntimeException("updateFiled failed: filedName = " + filedName, e);
        }
    }
}
