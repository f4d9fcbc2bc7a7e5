/*
 * Compares two objects, counting two nulls as equal and a null first argument as unequal to
 * anything non-null.
 */
package z5;

/**
 * Null-safe equality.
 */
public final class f_2 {
    public static boolean a(final Object first, final Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
