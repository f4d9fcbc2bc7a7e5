package codes;

/**
 * Maps a range kind, 1 to 4 for three to six bands, to its band layout index.
 */
public final class RangeCodes {
    public static int toIndex(final int kind) {
        return kind - 1;
    }
}
