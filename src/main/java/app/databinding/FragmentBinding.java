/*
 * Holds the views of the calculator layout that the band fragment reads and writes, so the
 * fragment keeps one object instead of looking each view up again. The constructor only stores the
 * six references it is given and does no lookup or check, so each argument must already be the
 * matching view.
 */
package app.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.caverock.androidsvg.SVGImageView;
import com.google.android.material.tabs.TabLayout;

/**
 * The views of R.layout.fragment_content that BandFragment uses.
 */
public final class FragmentBinding {
    public final LinearLayout root;
    /**
     * Parent of the band table's columns; the tests read table column i as child i of this layout,
     * each column being a vertical LinearLayout of cells.
     */
    public final LinearLayout bandTable;
    public final SVGImageView elementImage;
    public final TabLayout tabLayout;
    public final TextView valueBottomTextView;
    public final TextView valueTopTextView;

    public FragmentBinding(final LinearLayout root, final LinearLayout bandTable, final SVGImageView elementImage,
                           final TabLayout tabLayout, final TextView valueBottomTextView, final TextView valueTopTextView) {
        this.root = root;
        this.bandTable = bandTable;
        this.elementImage = elementImage;
        this.tabLayout = tabLayout;
        this.valueBottomTextView = valueBottomTextView;
        this.valueTopTextView = valueTopTextView;
    }
}
