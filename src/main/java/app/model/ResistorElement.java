package app.model;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.albelia.resistorcolorcode.R;

/**
 * Base of the band calculators: the ranges a calculator offers, its bands and the tables that
 * every layout shares. A table has one entry per row of the band table, twelve in all.
 */
public class ResistorElement {
    public final Resources resources;

    public NameRange[] ranges;
    public int rangeIndex;
    public boolean ratingEnabled;
    public BandSpec[] bands;
    public int maxBands;
    public int selectedTab;
    public boolean hasSeparator = true;
    public int bandCount = 12;

    /**
     * The names of the row colours.
     */
    public final int[] colors = {
        R.string.black, R.string.brown, R.string.red, R.string.orange, R.string.yellow, R.string.green,
        R.string.blue, R.string.violet, R.string.grey, R.string.white, R.string.gold, R.string.silver
    };
    /**
     * The row colours, in the order of colors.
     */
    public final String[] rowColors = {
        "#000000", "#8b4513", "#ff0000", "#ff8c00", "#ffff00", "#008000",
        "#0000ff", "#8a2be2", "#808080", "#ffffff", "#d4af37", "#c0c0c0"
    };

    public final String[] firstBandLabels = { null, "1", "2", "3", "4", "5", "6", "7", "8", "9", null, null };
    public final String[] digitLabels = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", null, null };
    public final double[] multiplierValues = { 1, 10, 100, 1e3, 1e4, 1e5, 1e6, 1e7, 1e8, 1e9, 0.1, 0.01 };

    /**
     * The IEC 60063 series: two significant digits up to E24, three from E48 on.
     */
    public final int[] e6 = {
        10, 15, 22, 33, 47, 68
    };
    public final int[] e12 = {
        10, 12, 15, 18, 22, 27, 33, 39, 47, 56, 68, 82
    };
    public final int[] e24 = {
        10, 11, 12, 13, 15, 16, 18, 20, 22, 24, 27, 30, 33, 36, 39, 43,
        47, 51, 56, 62, 68, 75, 82, 91
    };
    public final int[] e48 = {
        100, 105, 110, 115, 121, 127, 133, 140, 147, 154, 162, 169, 178, 187, 196, 205,
        215, 226, 237, 249, 261, 274, 287, 301, 316, 332, 348, 365, 383, 402, 422, 442,
        464, 487, 511, 536, 562, 590, 619, 649, 681, 715, 750, 787, 825, 866, 909, 953
    };
    public final int[] e96 = {
        100, 102, 105, 107, 110, 113, 115, 118, 121, 124, 127, 130, 133, 137, 140, 143,
        147, 150, 154, 158, 162, 165, 169, 174, 178, 182, 187, 191, 196, 200, 205, 210,
        215, 221, 226, 232, 237, 243, 249, 255, 261, 267, 274, 280, 287, 294, 301, 309,
        316, 324, 332, 340, 348, 357, 365, 374, 383, 392, 402, 412, 422, 432, 442, 453,
        464, 475, 487, 499, 511, 523, 536, 549, 562, 576, 590, 604, 619, 634, 649, 665,
        681, 698, 715, 732, 750, 768, 787, 806, 825, 845, 866, 887, 909, 931, 953, 976
    };
    public final int[] e192 = {
        100, 101, 102, 104, 105, 106, 107, 109, 110, 111, 113, 114, 115, 117, 118, 120,
        121, 123, 124, 126, 127, 129, 130, 132, 133, 135, 137, 138, 140, 142, 143, 145,
        147, 149, 150, 152, 154, 156, 158, 160, 162, 164, 165, 167, 169, 172, 174, 176,
        178, 180, 182, 184, 187, 189, 191, 193, 196, 198, 200, 203, 205, 208, 210, 213,
        215, 218, 221, 223, 226, 229, 232, 234, 237, 240, 243, 246, 249, 252, 255, 258,
        261, 264, 267, 271, 274, 277, 280, 284, 287, 291, 294, 298, 301, 305, 309, 312,
        316, 320, 324, 328, 332, 336, 340, 344, 348, 352, 357, 361, 365, 370, 374, 379,
        383, 388, 392, 397, 402, 407, 412, 417, 422, 427, 432, 437, 442, 448, 453, 459,
        464, 470, 475, 481, 487, 493, 499, 505, 511, 517, 523, 530, 536, 542, 549, 556,
        562, 569, 576, 583, 590, 597, 604, 612, 619, 626, 634, 642, 649, 657, 665, 673,
        681, 690, 698, 706, 715, 723, 732, 741, 750, 759, 768, 777, 787, 796, 806, 816,
        825, 835, 845, 856, 866, 876, 887, 898, 909, 920, 931, 942, 953, 965, 976, 988
    };

    public ResistorElement(final Context context) {
        this.resources = context.getResources();
    }

    /**
     * The white-text template in night mode, else the black one.
     */
    public final String selectSvg(final String black, final String white) {
        final int night = resources.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES ? white : black;
    }

    /**
     * The colour of the row that band i has selected.
     */
    public final String bandColor(final int i) {
        return rowColors[bands[i].value];
    }

    /**
     * A range of the calculator: its name and its kind, which selects the band layout.
     */
    public static final class NameRange {
        public final int name;
        public final int kind;

        public NameRange(final int name, final int kind) {
            this.name = name;
            this.kind = kind;
        }
    }

    /**
     * One band: its title, its selected row and the label of each row.
     */
    public static final class BandSpec {
        public final int color;
        public int value;
        public final String[] values;

        public BandSpec(final int color, final int value, final String[] values) {
            this.color = color;
            this.value = value;
            this.values = values;
        }

        public final String text() {
            return values[value];
        }
    }

    /**
     * The value text and the text under it.
     */
    public static final class ValueText {
        public final String top;
        public final String bottom;

        public ValueText(final String top, final String bottom) {
            this.top = top;
            this.bottom = bottom;
        }
    }
}
