/*
 * Static null checks; the private constructor prevents instances.
 */
package syvevo.utils;

public final class BeanUtil {
    private BeanUtil() {}
    public static boolean isNull(Object object) {
        return object == null;
    }
    public static boolean nonNull(Object object) {
        return object != null;
    }
    /**
     * Returns the same reference typed as Object, so callers must cast.
     */
    public static Object requireNonNull(Object object, String errorMessage) {
        if(object == null)
            throw new NullPointerException(errorMessage);
        return object;
    }
}
