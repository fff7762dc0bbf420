/*
 * Stand-in for AChartEngine's series renderer (the library is not served): one slice's colour and
 * whether its value is shown beside its label.
 */
package org.achartengine.renderer;

public class SimpleSeriesRenderer {
    private int mColor;
    private boolean mDisplayChartValues;

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public boolean isDisplayChartValues() {
        return mDisplayChartValues;
    }

    public void setDisplayChartValues(boolean display) {
        mDisplayChartValues = display;
    }
}
