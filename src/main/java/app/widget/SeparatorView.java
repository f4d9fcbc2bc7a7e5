package app.widget;

import android.content.Context;
import android.view.View;

/**
 * The blank header cell over the colour-name column.
 */
public final class SeparatorView extends View {
    public SeparatorView(final Context context) {
        super(context);
        setLayoutParams(ColorBandView.cellLayout());
    }
}
