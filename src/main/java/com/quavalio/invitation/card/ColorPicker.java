/*
 * Builds a five-column GridView whose cells are plain views painted with the 25 colours of COLORS,
 * in order, five to a row. The grid is returned without a click listener, so the caller handles
 * picks; an item's Integer is the colour to use.
 */
package com.quavalio.invitation.card;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

/**
 * A grid of colour cells. Each item is its Integer colour value.
 */
public class ColorPicker {

    private static final Integer[] COLORS = {
            Color.WHITE, Color.LTGRAY, Color.GRAY, Color.DKGRAY, Color.BLACK,
            Color.RED, Color.parseColor("#E91E63"), Color.parseColor("#9C27B0"), Color.parseColor("#673AB7"), Color.parseColor("#3F51B5"),
            Color.BLUE, Color.parseColor("#03A9F4"), Color.CYAN, Color.parseColor("#009688"), Color.parseColor("#4CAF50"),
            Color.GREEN, Color.parseColor("#CDDC39"), Color.YELLOW, Color.parseColor("#FFC107"), Color.parseColor("#FF9800"),
            Color.parseColor("#FF5722"), Color.parseColor("#795548"), Color.parseColor("#FFD700"), Color.parseColor("#800000"), Color.MAGENTA
    };

    public static View getColorPicker(Activity activity) {
        GridView gv = new GridView(activity);
        gv.setNumColumns(5);
        // Cells are 48dp high.
        final int cellHeight = (int) (48 * activity.getResources().getDisplayMetrics().density);
        // Resource 0 is never inflated because getView is overridden and builds its own cells.
        gv.setAdapter(new ArrayAdapter<Integer>(activity, 0, COLORS) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View cell = convertView;
                if (cell == null) {
                    cell = new View(getContext());
                    // cellHeight is 48dp in pixels, so at density 2.0 it is 96. A recycled cell
                    // keeps these params and only gets its new colour.
                    cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, cellHeight));
                }
                cell.setBackgroundColor(getItem(position));
                return cell;
            }
        });
        return gv;
    }
}
