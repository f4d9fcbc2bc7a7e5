package app.util;

import android.view.View;

/**
 * Looks up child views by id.
 */
public final class ViewFinder {
    /**
     * The view with that id under root, or null.
     */
    public static View findChildView(final View root, final int id) {
        return root.findViewById(id);
    }
}
