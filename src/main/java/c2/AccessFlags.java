/*
 * Static helpers that read and rewrite an int of access flags as a bit set. Each constant is one
 * bit, and each is* method tests its bit with a nonzero AND, so other bits never affect the
 * answer. The to* methods clear the other two visibility bits before setting one, leaving exactly
 * one of PUBLIC, PRIVATE and PROTECTED set, while stripAccess and clearFlags only remove bits. The
 * class holds no state, so its methods can be called in any order.
 */
package c2;

import java.lang.reflect.Modifier;

public class AccessFlags {

    /*
     * 方法修饰符
     *
     * */
    public static final int PUBLIC = 0x0001;
    public static final int PRIVATE = 0x0002;
    public static final int PROTECTED = 0x0004;
    public static final int STATIC = 0x0008;
    public static final int FINAL = 0x0010;
    public static final int SYNCHRONIZED = 0x0020;
    public static final int VOLATILE = 0x0040;
    public static final int TRANSIENT = 0x0080;
    public static final int NATIVE = 0x0100;
    public static final int INTERFACE = 0x0200;
    public static final int ABSTRACT = 0x0400;
    public static final int STRICT = 0x0800;
    /**
     * No constant is defined for 0x1000, so the masks jump from STRICT to ANNOTATION.
     */
    public static final int ANNOTATION = 0x2000;
    public static final int ENUM = 0x4000;

    public static boolean isInterface(int access) {
        return (access & INTERFACE) != 0;
    }

    public static boolean isAbstract(int access) {
        return (access & ABSTRACT) != 0;
    }

    /**
     * Example: 0x0009 (PUBLIC|STATIC) loses bit 0x0001 to give 0x0008, then gains PRIVATE to give
     * 0x000A.
     */
    public static int toPrivate(int access) {
        return (access & ~(PUBLIC | PROTECTED)) | PRIVATE;
    }

    public static boolean isPackagePrivate(int access) {
        // implicitly package-private if no access modifiers are set
        return (access & (PRIVATE | PUBLIC | PROTECTED)) == 0;
    }

    /**
     * Keeps every non-visibility bit, so 0x0011 becomes 0x0010, and the result always passes
     * isPackagePrivate.
     */
    public static int stripAccess(int access) {
        return access & ~(PRIVATE | PUBLIC | PROTECTED);
    }

    public static boolean isTransient(int access) {
        return (access & TRANSIENT) != 0;
    }

    public static boolean isFinal(int access) {
        return (access & FINAL) != 0;
    }

    public static int toPublic(int access) {
        return (access & ~(PRIVATE | PROTECTED)) | PUBLIC;
    }

    public static boolean isStrict(int access) {
        return (access & STRICT) != 0;
    }

    public static boolean isPublic(int access) {
        return (access & PUBLIC) != 0;
    }

    public static boolean isProtected(int access) {
        return (access & PROTECTED) != 0;
    }

    public static boolean isAnnotation(int access) {
        return (access & ANNOTATION) != 0;
    }

    public static boolean isEnum(int access) {
        return (access & ENUM) != 0;
    }

    public static int toProtected(int access) {
        return (access & ~(PRIVATE | PUBLIC)) | PROTECTED;
    }

    public static boolean isVolatile(int access) {
        return (access & VOLATILE) != 0;
    }

    public static boolean isNative(int access) {
        return (access & NATIVE) != 0;
    }

    /**
     * General form of stripAccess: any bit set in toClear is removed, and all other bits pass
     * through unchanged.
     */
    public static int clearFlags(int flags, int toClear) {
        return flags & ~toClear;
    }

    public static String describe(int access) {
        return Modifier.toString(access);
    }

    public static boolean isStatic(int access) {
        return (access & STATIC) != 0;
    }

    public static boolean isSynchronized(int access) {
        return (access & SYNCHRONIZED) != 0;
    }

    public static boolean isPrivate(int access) {
        return (access & PRIVATE) != 0;
    }
}
