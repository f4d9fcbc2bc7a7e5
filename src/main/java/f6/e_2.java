package f6;

/**
 * Replaces every occurrence of a text.
 */
public final class e_2 {
    public static String u(final String text, final String oldValue, final String newValue) {
        return text.replace(oldValue, newValue);
    }
}
