/*
 * Checks the value text, the series warning and the drawn diagram of ResistorView by building
 * views directly rather than through an activity. select() sets rangeIndex, calls setupBands() and
 * then overwrites each band's value with a row index. top() and warning() read the two strings of
 * computeResult(). pixel() renders buildDiagram() into a bitmap and samples it, which is why the
 * diagram tests use native graphics mode.
 */
package resistor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.model.ResistorElement;

@RunWith(RobolectricTestRunner.class)
public class ResistorViewTest {
    /** A calculator on the range at rangeIndex, with the given rows selected. */
    private static ResistorView select(final int rangeIndex, final int... rows) {
        final ResistorView view = new ResistorView(RuntimeEnvironment.getApplication());
        // setupBands() is called only after rangeIndex is set, so the bands it builds belong to
        // the chosen range.
        view.rangeIndex = rangeIndex;
        view.setupBands();
        // Bands beyond the given rows keep the values setupBands() gave them, and more rows than
        // bands would throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < rows.length; i++) {
            view.bands[i].value = rows[i];
        }
        return view;
    }

    private static String top(final int rangeIndex, final int... rows) {
        return select(rangeIndex, rows).computeResult().top;
    }

    private static String warning(final int rangeIndex, final int... rows) {
        return select(rangeIndex, rows).computeResult().bottom;
    }

    @Test
    public void scalesTheValue() {
        // Rows 4 and 7 give the digits 47 and the third row scales them: 0 gives 47Ω, 1 gives
        // 470Ω, 3 gives 47k and 5 gives 4.7M, while rows 10 and 11 scale down to 4.7 and 0.47.
        assertEquals("47\u03A9 \u00B15% ", top(1, 4, 7, 0, 10));
        assertEquals("470\u03A9 \u00B15% ", top(1, 4, 7, 1, 10));
        assertEquals("47k\u03A9 \u00B15% ", top(1, 4, 7, 3, 10));
        assertEquals("4.7M\u03A9 \u00B15% ", top(1, 4, 7, 5, 10));
        assertEquals("4.7\u03A9 \u00B15% ", top(1, 4, 7, 10, 10));
        assertEquals("0.47\u03A9 \u00B15% ", top(1, 4, 7, 11, 10));
        // Range 2 takes three digit rows, so 1, 0 and 5 with multiplier row 1 give 1050, shown as
        // 1.05k.
        assertEquals("1.05k\u03A9 \u00B11% ", top(2, 1, 0, 5, 1, 1));
    }

    @Test
    public void warnsWhenTheValueIsNotInTheSeriesOfItsTolerance() {
        // three bands: +-20%, E6
        assertEquals("", warning(0, 4, 7));
        assertTrue(warning(0, 3, 9).contains("E6"));
        // four bands: +-10% E12, +-5% E24
        assertEquals("", warning(1, 3, 9, 2, 11));
        assertTrue(warning(1, 4, 3, 2, 11).contains("E12"));
        assertEquals("", warning(1, 4, 3, 2, 10));
        // five bands: +-2% E48, +-1% E96, the others E192
        assertTrue(warning(2, 4, 7, 5, 2, 2).contains("E48"));
        assertEquals("", warning(2, 4, 7, 5, 2, 1));
        assertTrue(warning(2, 4, 8, 1, 2, 1).contains("E96"));
        assertEquals("", warning(2, 4, 8, 1, 2, 7));
        // The last case compares the whole message, which is the incorrectValueTol format filled
        // with the series name and the tolerance.
        assertEquals(String.format(RuntimeEnvironment.getApplication().getString(
                com.albelia.resistorcolorcode.R.string.incorrectValueTol), "E192", "\u00B10.1%"),
                warning(2, 4, 7, 6, 2, 7));
    }

    @Test
    public void sixBandsAddTheTcrLine() {
        // Range 3 adds a sixth row, whose value appears on a second line of top and leaves the
        // warning empty.
        assertEquals("47.5k\u03A9 \u00B10.05%\n15 ppm/K", top(3, 4, 7, 5, 2, 3, 3));
        assertEquals("", warning(3, 4, 7, 5, 2, 3, 3));
    }

    /**
     * The pixel of the diagram at (x, y) of its view box, drawn at twice its size. The 220 x 128
     * view box fits its 220 x 96 document at 0.75, centred.
     */
    private static int pixel(final ResistorElement element, final float x, final float y) {
        // The 440 x 192 bitmap at scale 2 is a 220 x 96 canvas, and the view box scaled by 0.75 is
        // 165 wide. It is centred 27.5 units in, so x maps to 2 × (27.5 + 0.75x) = 55 + 1.5x
        // pixels and y maps to 1.5y.
        final Bitmap bitmap = Bitmap.createBitmap(440, 192, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        canvas.scale(2, 2);
        ((ResistorView) element).buildDiagram().renderToCanvas(canvas);
        return bitmap.getPixel((int) (55 + 1.5f * x), (int) (1.5f * y));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void diagramShowsTheSelectedColoursWithBlackLines() {
        final ResistorView view = select(1, 2, 7, 3, 11);
        assertEquals(Color.RED, pixel(view, 52, 80));
        assertEquals(Color.parseColor("#c0c0c0"), pixel(view, 133, 80));
        // The point (52.5, 50) is expected on an outline, which is black here and white under the
        // night qualifier in the next test.
        assertEquals(Color.BLACK, pixel(view, 52.5f, 50));
    }

    @Test
    @Config(qualifiers = "night")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void diagramHasWhiteLinesInNightMode() {
        // With no rows given, the bands keep their default values, and only the outline colour is
        // checked.
        assertEquals(Color.WHITE, pixel(select(1), 52.5f, 50));
    }
}
