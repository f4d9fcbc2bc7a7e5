/*
 * Shows a resistor as a grid of color-band columns whose cells choose each band's value, with the
 * computed value text and an SVG diagram. onCreateView binds the views and calls initTabs, which
 * builds a localized ResistorView and the grid. Only after that are the range tabs rebuilt from
 * the element. buildBandTable fills the shared cells list and onCellClick reads it, writing the
 * chosen row into the element before refreshing the labels. onResume rebuilds everything when
 * AppSettings.language has changed since the last build.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.albelia.resistorcolorcode.R;
import com.caverock.androidsvg.SVGImageView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import app.AppSettings;
import app.databinding.FragmentBinding;
import app.locale.LocaleUtils;
import app.model.ResistorElement;
import app.util.ViewFinder;
import app.widget.BandCell;
import app.widget.ColorBandView;
import app.widget.SeparatorView;
import resistor.view.ResistorView;
import z5.f_2;

public final class BandFragment extends Fragment implements BandCell.OnCellClickListener {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Language the current element and tabs were built with; onResume checks it against
     * AppSettings.language to decide on a rebuild.
     */
    public String language = AppSettings.language;

    /**
     * Context localized to AppSettings.language by initTabs; every view and tab label built here
     * is created from it.
     */
    public Context currContext;

    public FragmentBinding binding;
    /**
     * Every BandCell of the current grid, inactive ones included; cleared on each rebuild so
     * onCellClick never touches cells of a discarded element.
     */
    public final ArrayList<BandCell> cells = new ArrayList<>();

    public ResistorView element;

    @Override
    public final void onResume() {
        super.onResume();
        // When f_2.a returns false for the recorded and current language, initTabs builds a new
        // element and redraws the grid. The recorded language is updated only afterwards, so if
        // initTabs throws, the next onResume tries again.
        if (!f_2.a(this.language, AppSettings.language)) {
            initTabs();
            this.language = AppSettings.language;
        }
    }

    // UI Builders

    public final void buildBandTable() {
        // MATCH_PARENT with weight 1.0 makes the columns share the table's width equally; one
        // LayoutParams object is reused for every column.
        final LinearLayout.LayoutParams columnLayout =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        // Views and cell references are dropped together so the grid and the cells list always
        // describe the same element.
        binding.bandTable.removeAllViews();
        cells.clear();

        // Optional leading legend column: a separator on top, then one swatch per row taken from
        // element.colors in row order.
        if (element.hasSeparator) {
            final Context linearContext = getContext();
            final LinearLayout linear = new LinearLayout(linearContext);
            linear.setOrientation(LinearLayout.VERTICAL);
            linear.setLayoutParams(columnLayout);

            linear.addView(new SeparatorView(currContext));

            for (int i = 0; i < element.bandCount; i++) {
                // The third argument is true only for elements with more than four bands, for
                // example false for 4 bands and true for 5.
                linear.addView(new ColorBandView(currContext,
                        element.colors[i],
                        element.bands.length > 4));
            }
            binding.bandTable.addView(linear);
        }

        // One column per band: the band's color on top, then bandCount cells, one per row.
        for (int i = 0; i < element.bands.length; i++) {
            final Context linearContext = getContext();
            final LinearLayout linear = new LinearLayout(linearContext);
            linear.setOrientation(LinearLayout.VERTICAL);
            linear.setLayoutParams(columnLayout);

            linear.addView(new ColorBandView(currContext,
                    element.bands[i].color,
                    element.bands.length > 4));

            for (int j = 0; j < element.bandCount; j++) {
                final BandCell cell = new BandCell(currContext, element, i, j);

                // Rows past the band's value list, or with a null value, get an inactive cell with
                // no listener and no refresh. It is still added so every column has bandCount
                // rows; a band with 3 values and bandCount 12 gets 9 inactive cells.
                if (j < element.bands[i].values.length && element.bands[i].values[j] != null) {
                    cell.setOnCellClickListener(this);
                    // The cell whose row equals the band's stored value index starts selected.
                    cell.setSelected(j == element.bands[i].value);
                    cell.refresh();
                }
                linear.addView(cell);
                cells.add(cell);
            }
            binding.bandTable.addView(linear);
        }
        // Labels and diagram are refreshed after each rebuild so they match the newly created
        // element.
        updateLabels();
    }

    public final void updateLabels() {
        // With no bottom line the bottom view is set to GONE, so it takes no space.
        final ResistorElement.ValueText text = element.computeResult();
        binding.valueTopTextView.setText(text.top);
        if (text.bottom != null) {
            binding.valueBottomTextView.setVisibility(View.VISIBLE);
            binding.valueBottomTextView.setText(text.bottom);
        } else {
            binding.valueBottomTextView.setVisibility(View.GONE);
        }
        binding.elementImage.setSVG(element.buildDiagram());
    }

    public final void initTabs() {
        // A new context and a new ResistorView are made on every call, so band selections held by
        // the previous element are not kept.
        this.currContext = LocaleUtils.localize(requireContext(), AppSettings.language);
        element = new ResistorView(currContext);
        // Index of the tab onCreateView selects; it builds tabs only for two or more ranges, so
        // index 1 exists there.
        element.selectedTab = 1;

        // update the these old tabs for new language
        final int count = binding.tabLayout.getTabCount();
        // Only tabs already present are relabeled, each from element.ranges at the same index, so
        // the tab count must not exceed ranges.length.
        for (int i = 0; i < count; i++) {
            final CharSequence name = currContext.getText(element.ranges[i].name);
            final TabLayout.Tab tab = binding.tabLayout.getTabAt(i);

            if (tab != null) {
                // The content description is set from the name only when getContentDescription() is empty and the
                // new name is not.
                if (TextUtils.isEmpty(tab.getContentDescription()) && !TextUtils.isEmpty(name)) {
                    tab.view.setContentDescription(name);
                }

                tab.setText(name);

            }
        }

        buildBandTable();
    }

    @Override
    public final void onCellClick(final int column, final int row) {
        // Gathers the clicked column's cells, then deselects all of them except the clicked row;
        // the clicked cell itself is not changed here.
        final ArrayList<BandCell> list = cells,
                result = new ArrayList<>();

        for (final BandCell e : list) {
            if (e.getColumnIndex() == column) {
                result.add(e);
            }
        }

        for (final BandCell e : result) {
            if (e.getRowIndex() != row) {
                e.setSelected(false);
                e.refresh();
            }
        }

        // For example a click at column 2, row 5 sets bands[2].value to 5, then updateLabels
        // recomputes the text and diagram.
        element.bands[column].value = row;
        updateLabels();
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_content, container, false);

        // Look up the required child views in order; the first missing one is reported
        FragmentBinding bound = null;
        // id always holds the view being looked up, so a failed lookup reports that first missing
        // view, such as R.id.elementImage when only it is absent.
        int id = R.id.bandTable;
        final LinearLayout bandTable = (LinearLayout) ViewFinder.findChildView(view, R.id.bandTable);
        if (bandTable != null) {
            id = R.id.elementImage;
            final SVGImageView elementImage = (SVGImageView) ViewFinder.findChildView(view, R.id.elementImage);
            if (elementImage != null) {
                id = R.id.resultLayout;
                if (ViewFinder.findChildView(view, R.id.resultLayout) != null) {
                    id = R.id.tabLayout;
                    final TabLayout tabLayout = (TabLayout) ViewFinder.findChildView(view, R.id.tabLayout);
                    if (tabLayout != null) {
                        id = R.id.valueBottomTextView;
                        final TextView valueBottomTextView =
                                (TextView) ViewFinder.findChildView(view, R.id.valueBottomTextView);
                        if (valueBottomTextView != null) {
                            id = R.id.valueTopTextView;
                            final TextView valueTopTextView =
                                    (TextView) ViewFinder.findChildView(view, R.id.valueTopTextView);
                            if (valueTopTextView != null) {
                                bound = new FragmentBinding((LinearLayout) view, bandTable, elementImage,
                                        tabLayout, valueBottomTextView, valueTopTextView);
                            }
                        }
                    }
                }
            }
        }
        if (bound == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }
        binding = bound;

        final Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.getString("type");
        }
        // initTabs must run first because it creates element and currContext, which the tab loop
        // below reads.
        initTabs();

        binding.tabLayout.removeAllTabs();

        if (element.ranges.length > 1) {
            for (int i = 0, len = element.ranges.length; i < len; i++) {
                final CharSequence name = currContext.getText(element.ranges[i].name);
                final TabLayout.Tab tab = binding.tabLayout.newTab();

                if (TextUtils.isEmpty(tab.getContentDescription()) && !TextUtils.isEmpty(name)) {
                    tab.view.setContentDescription(name);
                }

                tab.setText(name);


                final TabLayout tabLayout = binding.tabLayout;
                final boolean empty = tabLayout.getTabCount() == 0;
                final int position = tabLayout.getTabCount();

                if (tab.parent != tabLayout) {
                    throw new IllegalArgumentException("Tab belongs to a different TabLayout.");
                }
                tabLayout.addTab(tab, position, false);
                // Only the first tab added to an empty layout gets select() here.
                if (empty) {
                    tab.select();
                }

                // With three ranges, tab 0 is selected when added, then tab 1 is selected at i ==
                // 1 because selectedTab is 1.
                if (i == element.selectedTab) {
                    final TabLayout.Tab selectedTab = binding.tabLayout.getTabAt(i);
                    if (selectedTab != null) {
                        selectedTab.select();
                    }
                }

                // Listeners are added after each iteration's select calls, so the select at i == 0
                // reaches none, while the select of tab 1 at i == 1 reaches the listener added at
                // i == 0.
                final TabSelectListener listener = new TabSelectListener(this);
                tabLayout.addOnTabSelectedListener(listener);
            }
        } else {
            // With a single range there is nothing to choose, so the tab strip is hidden.
            binding.tabLayout.setVisibility(View.GONE);
        }

        return binding.root;
    }

}
