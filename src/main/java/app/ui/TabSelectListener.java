package app.ui;

import com.google.android.material.tabs.TabLayout;

/**
 * Switches the fragment's element to the range of the selected tab and rebuilds the band table.
 */
public final class TabSelectListener implements TabLayout.OnTabSelectedListener {
    public final BandFragment fragment;

    public TabSelectListener(final BandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTabSelected(final TabLayout.Tab tab) {
        fragment.element.rangeIndex = tab.getPosition();
        fragment.element.setupBands();
        fragment.buildBandTable();
    }

    @Override
    public final void onTabUnselected(final TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(final TabLayout.Tab tab) {
    }
}
