/*
 * Stand-in for AChartEngine's selection (the library is not served): the slice that was touched.
 */
package org.achartengine.model;

public class SeriesSelection {
    private final int mPointIndex;

    public SeriesSelection(int pointIndex) {
        mPointIndex = pointIndex;
    }

    public int getPointIndex() {
        return mPointIndex;
    }
}
