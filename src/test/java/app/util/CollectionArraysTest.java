/*
 * Checks CollectionArrays: its static toArray forms, which copy a collection into a new or given
 * array, and the instance methods it has as engine factory, codec ranker and event dispatch,
 * reached through the single INSTANCE object. The toArray tests cover empty input, a size() that
 * disagrees with the iterator, and given arrays too large or too small.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.NoSuchAlgorithmException;
import java.security.Security;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.crypto.KeyAgreement;

@RunWith(RobolectricTestRunner.class)
public class CollectionArraysTest {
    private static final CollectionArrays ARRAYS = CollectionArrays.INSTANCE;

    @Test
    public void toArrayCopiesTheElements() {
        assertArrayEquals(new Object[] {"a", "b"}, CollectionArrays.toArray(Arrays.asList("a", "b")));
        // Empty input returns the shared EMPTY_ARRAY itself, not a new array.
        assertSame(CollectionArrays.EMPTY_ARRAY, CollectionArrays.toArray(Collections.emptyList()));
        // A size that differs from what the iterator yields: the array grows, or is trimmed
        assertArrayEquals(new Object[] {"a", "b", "c"}, CollectionArrays.toArray(sized(1, "a", "b", "c")));
        // Here size() says 3 but the iterator yields one element, so the result is trimmed to
        // length 1; the line before is the opposite case, size 1 with three elements, where the
        // array must grow.
        assertArrayEquals(new Object[] {"a"}, CollectionArrays.toArray(sized(3, "a")));
    }

    private static Collection<String> sized(final int size, final String... elements) {
        // A collection whose size() can disagree with what its iterator yields, to test arrays
        // sized from size().
        return new AbstractCollection<String>() {
            @Override
            public Iterator<String> iterator() {
                return Arrays.asList(elements).iterator();
            }

            @Override
            public int size() {
                return size;
            }
        };
    }

    @Test
    public void toArrayFillsTheGivenArrayOrMakesOneOfItsType() {
        final List<String> list = Arrays.asList("a", "b");
        final Object[] large = {"x", "x", "x", "x"};
        assertSame(large, CollectionArrays.toArray(list, large));
        // The given array is filled in place and returned; the slot right after the last element
        // becomes null and later slots keep their old values.
        assertArrayEquals(new Object[] {"a", "b", null, "x"}, large);

        // A given array that is too small is replaced by a new one of the same runtime type,
        // String[], holding all elements.
        final Object[] grown = CollectionArrays.toArray(new ArrayList<>(list), new String[1]);
        assertEquals(String[].class, grown.getClass());
        assertArrayEquals(new Object[] {"a", "b"}, grown);

        final Object[] empty = {"x", "x"};
        CollectionArrays.toArray(Collections.emptyList(), empty);
        // With no elements, only slot 0 is overwritten, with null.
        assertArrayEquals(new Object[] {null, "x"}, empty);
    }

    @Test
    public void getInstanceGivesAKeyAgreement() throws Exception {
        // A null provider lets any installed provider supply the agreement; the result must be a
        // KeyAgreement for the requested algorithm.
        final KeyAgreement any = (KeyAgreement) ARRAYS.getInstance("ECDH", null);
        assertEquals("ECDH", any.getAlgorithm());
        final KeyAgreement fromProvider = (KeyAgreement) ARRAYS.getInstance("DH", Security.getProvider("SunJCE"));
        assertEquals("SunJCE", fromProvider.getProvider().getName());
        // An unknown algorithm name must surface NoSuchAlgorithmException to the caller.
        assertThrows(NoSuchAlgorithmException.class, () -> ARRAYS.getInstance("NoSuchAgreement", null));
    }

    @Test
    public void rankPrefersSoftwareCodecs() {
        // The two software codec names rank 1 and the vendor codec name ranks 0.
        assertEquals(1, ARRAYS.rank(new CodecInfo("OMX.google.aac.decoder")));
        assertEquals(1, ARRAYS.rank(new CodecInfo("c2.android.aac.decoder")));
        assertEquals(0, ARRAYS.rank(new CodecInfo("OMX.MTK.AUDIO.DECODER.RAW")));
    }

    @Test
    public void acceptRunsTheCallback() {
        final int[] calls = {0};
        // The cast gives the lambda the EventCallback type; accept must call its onEvent exactly
        // once.
        ARRAYS.accept((callbacks.EventCallback) () -> calls[0]++);
        assertEquals(1, calls[0]);
    }
}
