/*
 * Stand-in for AChartEngine, which no registry serves: a small replacement written from this
 * app's calls, with only the members its two chart screens use.
 */
package org.achartengine;

import android.content.Context;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

public class ChartFactory {

    /** A view that draws the series as a pie, one slice per value, with the renderer's settings. */
    public static GraphicalView getPieChartView(Context context, CategorySeries dataset,
            DefaultRenderer renderer) {
        return new GraphicalView(context, dataset, renderer);
    }
}
