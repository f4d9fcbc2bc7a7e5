package r5;

/**
 * Tells whether an array holds a value.
 */
public final class a_2 {
    public static boolean i(final int[] array, final int value) {
        for (final int element : array) {
            if (element == value) {
                return true;
            }
        }
        return false;
    }
}
