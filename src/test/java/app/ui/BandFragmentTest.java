/*
 * Drives the calculator inside a real ContentActivity under Robolectric and checks its tabs, band
 * table headers and value texts. open builds and resumes the activity with English labels and
 * takes the fragment from the container; close tears the activity down after each test. header
 * reads table text by column and row, where column 0 holds the colour names and row 0 the band
 * titles; cell finds a built BandCell by its own band and row indices.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.albelia.resistorcolorcode.R;
import com.albelia.resistorcolorcode.ui.activities.ContentActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.AppSettings;
import app.widget.BandCell;

@RunWith(RobolectricTestRunner.class)
public class BandFragmentTest {
    private ActivityController<ContentActivity> controller;

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    private BandFragment open() {
        // AppSettings is static and shared across test classes, so a language left by another
        // test, such as the German one the settings test chooses, would change every expected
        // label.
        AppSettings.language = "en";
        controller = Robolectric.buildActivity(ContentActivity.class).setup();
        return (BandFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    static String header(final BandFragment fragment, final int column, final int row) {
        final LinearLayout linear = (LinearLayout) fragment.binding.bandTable.getChildAt(column);
        return ((TextView) linear.getChildAt(row)).getText().toString();
    }

    static BandCell cell(final BandFragment fragment, final int column, final int row) {
        for (final BandCell cell : fragment.cells) {
            if (cell.getColumnIndex() == column && cell.getRowIndex() == row) {
                return cell;
            }
        }
        // Fails with the column and row asked for when no built cell matches, instead of returning
        // null.
        throw new AssertionError("no cell " + column + ", " + row);
    }

    @Test
    public void clickedTabsAndCellsSetTheValue() {
        final BandFragment fragment = open();
        final TabLayout tabs = fragment.binding.tabLayout;
        assertEquals(4, tabs.getTabCount());
        assertEquals("4 bands", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        assertEquals(5, fragment.binding.bandTable.getChildCount());
        assertEquals("Black", header(fragment, 0, 1));
        assertEquals("Band 1", header(fragment, 1, 0));
        assertEquals("Tolerance", header(fragment, 4, 0));
        assertEquals("", fragment.binding.valueBottomTextView.getText().toString());

        // 4, 8, x100, 5%: 48 is not in E24
        cell(fragment, 1, 8).performClick();
        // Worked value: bands 4 and 8 with multiplier 100 give 48 × 100 = 4800 Ω, shown as 4.8k;
        // with 5% tolerance, 48 is off the E24 series, so a warning naming E24 appears below.
        assertEquals("4.8k\u03A9 \u00B15% ", fragment.binding.valueTopTextView.getText().toString());
        final String warning = fragment.binding.valueBottomTextView.getText().toString();
        assertTrue(warning, warning.contains("E24") && warning.contains("\u00B15%"));
        // Cell columns index element.bands, so cell column 1 is the second band, while table
        // column 1 is the first band because the colour-name column comes first.
        assertTrue(cell(fragment, 1, 8).isSelected());
        assertFalse(cell(fragment, 1, 7).isSelected());
        // Selecting row 8 of the second band leaves the first band's row 4 selected.
        assertTrue(cell(fragment, 0, 4).isSelected());

        // Tab 0 has three bands: the table drops to four columns, the bands are set up again so
        // the clicked 8 is gone and 4.7k returns, and ±20% is shown.
        tabs.getTabAt(0).view.performClick();
        assertEquals("4.7k\u03A9 \u00B120% ", fragment.binding.valueTopTextView.getText().toString());
        assertEquals(4, fragment.binding.bandTable.getChildCount());

        // Tab 3 has six bands: its last column is TCR, the value gains a second line with the
        // temperature coefficient, and no series warning is shown.
        tabs.getTabAt(3).view.performClick();
        assertEquals("47.5k\u03A9 \u00B10.05%\n250 ppm/K", fragment.binding.valueTopTextView.getText().toString());
        assertEquals("TCR", header(fragment, 6, 0));
        assertEquals("", fragment.binding.valueBottomTextView.getText().toString());
    }
}
