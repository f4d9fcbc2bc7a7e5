package app.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A header or legend cell of the band table, showing a string of the given context.
 */
public final class ColorBandView extends TextView {
    public ColorBandView(final Context context, final int label, final boolean compact) {
        super(context);
        setLayoutParams(cellLayout());
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, compact ? 10 : 13);
        setText(context.getString(label));
    }

    /**
     * Every cell of a column gets an equal share of its height, so rows line up across columns.
     */
    public static LinearLayout.LayoutParams cellLayout() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f);
    }
}
