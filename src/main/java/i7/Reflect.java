/*
 * Reflection helpers that find methods and fields by name, then call, read or write them. Any
 * exception is swallowed, and the helper returns null or the caller's default instead. Methods are
 * resolved from the runtime classes of the arguments through argTypes, so a lookup matches only a
 * public method whose declared parameter types are exactly those classes. The "Public" field
 * variants use getField, which finds public fields including inherited ones. The others use
 * getDeclaredField with setAccessible, which reaches non-public fields declared on that exact
 * class. Only getStringField and getPublicIntField print the stack trace on failure.
 */
package i7;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class Reflect {
    public static Method findMethod(Class<?> clazz, String name, Class<?>... parameterTypes) {
        Method result = null;
        try {
            // getMethod sees only public methods, inherited ones included; NoSuchMethodException
            // leaves the result null.
            result = clazz.getMethod(name, parameterTypes);
        } catch (Exception e) {
        }
        return result;
    }

    public static Object invokeMethod(Class<?> clazz, Object instance, Method method, Object... args) {
        Object result = null;
        if (method != null) {
            try {
                // Exceptions thrown inside the target are swallowed too, so null can mean failure,
                // a void method or a real null return; instance may be null for static methods.
                result = method.invoke(instance, args);
            } catch (Exception e) {
            }
        }
        return result;
    }

    public static Method findMethodByArgs(Class<?> clazz, String name, Object... objects) {
        Method result = null;
        try {
            // With no arguments argTypes returns null, which getMethod treats as an empty
            // parameter list, so both branches find the no-argument overload.
            Class<?>[] types = argTypes(objects);
            if (types != null) {
                result = clazz.getMethod(name, types);
            } else {
                result = clazz.getMethod(name, types);
            }
        } catch (Exception e) {
        }
        return result;
    }

    public static Object invokeObject(Class<?> clazz, Object instance, String funName, Object... args) {
        Object result = null;
        try {
            // Example: passing 5 yields int.class, so setSize(int) is found but setSize(Integer)
            // is not; an ArrayList argument likewise will not match a List parameter.
            Method method = findMethodByArgs(clazz, funName, args);
            if (method != null) {
                result = method.invoke(instance, args);
            }
        } catch (Exception e) {
        }
        return result;
    }

    public static String invokeString(Class<?> clazz, Object instance, String funName, String defaultValue, Object... args) {
        String result = defaultValue;
        try {
            Method method = findMethodByArgs(clazz, funName, args);
            if (method != null) {
                // If the method returns something other than a String, the cast throws before the
                // assignment, and the default is returned.
                result = (String) method.invoke(instance, args);
            }
        } catch (Exception e) {
        }
        return result;
    }

    //
    // BooleanField
    //

    public static boolean getBooleanField(Class<?> clazz, Object instance,
                                          String name, boolean defaultValue) {
        boolean result = defaultValue;
        try {
            // getDeclaredField searches only clazz itself, not its superclasses, so pass the class
            // that declares the field; setAccessible lets private fields be read.
            Field field = clazz.getDeclaredField(name);
            field.setAccessible(true);
            // Use a null instance for static fields; a non-boolean field throws
            // IllegalArgumentException and the default is kept.
            result = field.getBoolean(instance);
        } catch (Exception e) {
        }
        return result;
    }

    public static void setBooleanField(Class<?> clazz, Object instance,
                                       String name, boolean newValue) {
        try {
            Field field = clazz.getDeclaredField(name);
            field.setAccessible(true);
            field.setBoolean(instance, newValue);
        } catch (Exception e) {
        }
    }

    public static boolean getPublicBooleanField(Class<?> clazz, Object instance,
                                                String name, boolean defaultValue) {
        boolean result = defaultValue;
        try {
            // No setAccessible is needed because getField finds only public fields.
            Field field = clazz.getField(name);
            result = field.getBoolean(instance);
        } catch (Exception e) {
        }
        return result;
    }

    public static void setPublicBooleanField(Class<?> clazz, Object instance,
                                             String name, boolean newValue) {
        try {
            Field field = clazz.getField(name);
            field.setBoolean(instance, newValue);
        } catch (Exception e) {
        }
    }

    public static boolean invokeBoolean(Class<?> clazz, Object instance, String funName, boolean defaultValue, Object... args) {
        boolean result = defaultValue;
        try {
            Method method = findMethodByArgs(clazz, funName, args);
            if (method != null) {
                // Unboxing a null result, as from a void method, throws NullPointerException,
                // which is caught, so the default comes back.
                result = (Boolean) method.invoke(instance, args);
            }
        } catch (Exception e) {
        }
        return result;
    }

    //
    // LongField
    //

    public static long getLongField(Class<?> clazz, Object instance,
                                    String name, long defaultValue) {
        long result = defaultValue;
        try {
            Field field = clazz.getDeclaredField(name);
            field.setAccessible(true);
            // getLong widens, so byte, short, char and int fields can be read here as well.
            result = field.getLong(instance);
        } catch (Exception e) {
        }
        return result;
    }

    public static void setLongField(Class<?> clazz, Object instance,
                                    String name, long newValue) {
        try {
            Field field = clazz.getDeclaredField(name);
            field.setAccessible(true);
            // setLong only widens to long, float or double fields; on an int field it throws and
            // the write is silently skipped.
            field.setLong(instance, newValue);
        } catch (Exception e) {
        }
    }

    public static long getPublicLongField(Class<?> clazz, Object instance,
                                          String name, long defaultValue) {
        long result = defaultValue;
        try {
            Field field = clazz.getField(name);
            result = field.getLong(instance);
        } catch (Exception e) {
        }
        return result;
    }

    public static void setPublicLongField(Class<?> clazz, Object instance,
                                          String name, long newValue) {
        try {
            Field field = clazz.getField(name);
            field.setLong(instance, newValue);
        } catch (Exception e) {
        }
    }

    //
    // StringField
    //

    public static String getStringField(Class<?> clazz, Object instance,
                                        String name, String defaultValue) {
        String result = defaultValue;
        try {
            Field field = clazz.getDeclaredField(name);
            field.setAccessible(true);
            // A non-String field makes the cast fail, and the default is returned after the trace
            // is printed.
            result = (String) field.get(instance);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void setStringField(Class<?> clazz, Object instance,
                                      String name, String newValue) {
        try {
            Field field = clazz.getDeclaredField(name);
            field.setAccessible(true);
            // Field.set accepts null for object-typed fields.
            field.set(instance, newValue);
        } catch (Exception e) {
        }
    }

    public static String getPublicStringField(Class<?> clazz, Object instance,
                                              String name, String defaultValue) {
        String result = defaultValue;
        try {
            Field field = clazz.getField(name);
            result = (String) field.get(instance);
        } catch (Exception e) {
        }
        return result;
    }

    public static void setPublicStringField(Class<?> clazz, Object instance,
                                            String name, String newValue) {
        try {
            Field field = clazz.getField(name);
            field.set(instance, newValue);
        } catch (Exception e) {
        }
    }

    //
    // IntField
    //

    public static int getIntField(Class<?> clazz, Object instance,
                                  String name, int defaultValue) {
        int result = defaultValue;
        try {
            Field field = clazz.getDeclaredField(name);
            field.setAccessible(true);
            // getInt also widens byte, short and char fields.
            result = field.getInt(instance);
        } catch (Exception e) {
        }
        return result;
    }

    public static int invokeInt(Class<?> clazz, Object instance, String funName, int defaultValue, Object... args) {
        int result = defaultValue;
        try {
            Method method = findMethodByArgs(clazz, funName, args);
            if (method != null) {
                // The cast unboxes an Integer; a null or non-Integer return throws, and the
                // default is kept.
                result = (int) method.invoke(instance, args);
            }
        } catch (Exception e) {
        }
        return result;
    }

    public static int getPublicIntField(Class<?> clazz, Object instance,
                                        String name, int defaultValue) {
        int result = defaultValue;
        try {
            Field field = clazz.getField(name);
            result = field.getInt(instance);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void setPublicIntField(Class<?> clazz, Object instance, String name, int newValue) {
        try {
            Field field = clazz.getField(name);
            field.setInt(instance, newValue);
        } catch (Exception e) {
        }
    }

    public static void setPublicIntFieldDeclared(Class<?> clazz, Object instance, String name, int newValue) {
        try {
            // Unlike setPublicIntField, this reaches non-public fields declared directly on clazz.
            Field field = clazz.getDeclaredField(name);
            field.setAccessible(true);
            field.setInt(instance, newValue);
        } catch (Exception e) {
        }
    }

    public static Class<?> classForName(String name) {
        Class<?> result = null;
        try {
            // Class.forName also initializes the class; an unknown name returns null.
            result = Class.forName(name);
        } catch (Exception e) {
        }
        return result;
    }

    // Parameter types for the given arguments: Boolean, Integer and Long map to their primitives, null to Object.
    public static Class<?>[] argTypes(Object... objects) {
        int len;
        Class<?>[] types = null;
        // Null or empty input returns null, which findMethodByArgs uses to look up a no-argument
        // method.
        if (objects != null && objects.length > 0) {
            len = objects.length;
            types = new Class<?>[objects.length];
        } else {
            return types;
        }
        Object inst = null;
        if (len > 0) {
            for (int i = 0; i != len; i++) {
                inst = objects[i];
                if (inst != null) {
                    // Other wrappers such as Double, Float, Short, Byte and Character keep their
                    // boxed class, so passing 1.5 looks for a Double parameter, not double.
                    Class<?> thisClass = inst.getClass();
                    if (thisClass == Boolean.class) {
                        thisClass = Boolean.TYPE;
                    } else if (thisClass == Integer.class) {
                        thisClass = Integer.TYPE;
                    } else if (thisClass == Long.class) {
                        thisClass = Long.TYPE;
                    }
                    types[i] = thisClass;
                } else {
                    // A null argument can only match an Object parameter; ("a", null) gives
                    // [String, Object].
                    types[i] = Object.class;
                }
            }
        }
        return types;
    }

    //
    // Object field
    //

    public static void setPublicField(Class<?> clazz, Object instance,
                                      String name, Object newValue) {
        try {
            Field field = clazz.getField(name);
            // Field.set unboxes and widens newValue for primitive fields; a mismatched type throws
            // and is ignored.
            field.set(instance, newValue);
        } catch (Exception e) {
        }
    }

    public static Object getPublicField(Class<?> clazz, Object instance,
                                        String name) {
        Object result = null;
        try {
            Field field = clazz.getField(name);
            // Primitive field values come back boxed, for example an int field as an Integer.
            result = field.get(instance);
        } catch (Exception e) {
        }
        return result;
    }
}
