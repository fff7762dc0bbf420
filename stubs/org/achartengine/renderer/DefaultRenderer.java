/*
 * Stand-in for AChartEngine's chart renderer (the library is not served): the settings the pie
 * view reads. The stand-in draws no legend, zoom buttons or panning, so those setters keep nothing.
 */
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.List;

public class DefaultRenderer {
    private final List<SimpleSeriesRenderer> mRenderers = new ArrayList<SimpleSeriesRenderer>();
    private String mChartTitle = "";
    private float mChartTitleTextSize = 15;
    /**
     * Starts at 0, a fully transparent colour, so labels stay invisible until setLabelsColor is
     * called; AChartEngine starts from light grey.
     */
    private int mLabelsColor;
    private float mLabelsTextSize = 10;
    private float mScale = 1;
    private boolean mClickEnabled;
    private int mSelectableBuffer;

    public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
        mRenderers.add(renderer);
    }

    public SimpleSeriesRenderer getSeriesRendererAt(int index) {
        return mRenderers.get(index);
    }

    public String getChartTitle() {
        return mChartTitle;
    }

    public void setChartTitle(String title) {
        mChartTitle = title;
    }

    public float getChartTitleTextSize() {
        return mChartTitleTextSize;
    }

    public void setChartTitleTextSize(float size) {
        mChartTitleTextSize = size;
    }

    public int getLabelsColor() {
        return mLabelsColor;
    }

    public void setLabelsColor(int color) {
        mLabelsColor = color;
    }

    public float getLabelsTextSize() {
        return mLabelsTextSize;
    }

    public void setLabelsTextSize(float size) {
        mLabelsTextSize = size;
    }

    public float getScale() {
        return mScale;
    }

    public void setScale(float scale) {
        mScale = scale;
    }

    public boolean isClickEnabled() {
        return mClickEnabled;
    }

    public void setClickEnabled(boolean enabled) {
        mClickEnabled = enabled;
    }

    public int getSelectableBuffer() {
        return mSelectableBuffer;
    }

    public void setSelectableBuffer(int buffer) {
        mSelectableBuffer = buffer;
    }

    public void setShowLegend(boolean show) {
    }

    public void setZoomButtonsVisible(boolean visible) {
    }

    public void setZoomEnabled(boolean enabled) {
    }

    public void setPanEnabled(boolean enabled) {
    }
}
