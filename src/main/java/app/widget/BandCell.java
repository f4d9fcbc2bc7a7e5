package app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

import app.model.ResistorElement;

/**
 * One cell of the band table: the row's colour, with the band's label for that row when it has
 * one. A selected cell gets a thick frame and bold text.
 */
public final class BandCell extends TextView {
    private final int column;
    private final int row;
    private final int fill;
    private final int textColor;

    public BandCell(final Context context, final ResistorElement element, final int column, final int row) {
        super(context);
        this.column = column;
        this.row = row;
        fill = Color.parseColor(element.rowColors[row]);
        // Dark text on light colours, light text on dark ones
        final double luminance = 0.299 * Color.red(fill) + 0.587 * Color.green(fill) + 0.114 * Color.blue(fill);
        textColor = luminance > 140 ? Color.BLACK : Color.WHITE;
        setLayoutParams(ColorBandView.cellLayout());
        setGravity(Gravity.CENTER);
        setTextColor(textColor);
        final String[] values = element.bands[column].values;
        if (row < values.length && values[row] != null) {
            setText(values[row]);
        }
        refresh();
    }

    public final int getColumnIndex() {
        return column;
    }

    public final int getRowIndex() {
        return row;
    }

    /**
     * Shows the selected state.
     */
    public final void refresh() {
        final GradientDrawable background = new GradientDrawable();
        background.setColor(fill);
        final float density = getResources().getDisplayMetrics().density;
        if (isSelected()) {
            background.setStroke(Math.round(4 * density), textColor);
            setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            background.setStroke(Math.round(density), Color.GRAY);
            setTypeface(Typeface.DEFAULT);
        }
        setBackground(background);
    }

    /**
     * A click selects this cell, shows it and tells the listener.
     */
    public final void setOnCellClickListener(final OnCellClickListener listener) {
        setOnClickListener(view -> {
            setSelected(true);
            refresh();
            listener.onCellClick(column, row);
        });
    }

    public interface OnCellClickListener {
        void onCellClick(int column, int row);
    }
}
