/*
 * Inflates the start layout and keeps its root and version text view together. The root is
 * inflated with no parent and not attached, so the caller must set it as content itself; the
 * version view is found by id under that root.
 */
package com.albelia.resistorcolorcode.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.albelia.resistorcolorcode.R;

/**
 * The views of R.layout.activity_start.
 */
public final class ActivityStartBinding {
    public final View root;
    public final TextView versionTextView;

    private ActivityStartBinding(final View root, final TextView versionTextView) {
        this.root = root;
        this.versionTextView = versionTextView;
    }

    public static ActivityStartBinding inflate(final LayoutInflater inflater) {
        final View root = inflater.inflate(R.layout.activity_start, null, false);
        return new ActivityStartBinding(root, root.findViewById(R.id.versionTextView));
    }
}
