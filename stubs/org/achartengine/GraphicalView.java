/*
 * Stand-in for AChartEngine's chart view (the library is not served): draws a pie of the series,
 * each slice's angle in proportion to its value and in its series renderer's colour, clockwise
 * from three o'clock, with the title above and the slice labels around it; remembers the last
 * touch so that a click listener can ask which slice was hit.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import org.achartengine.model.CategorySeries;
import org.achartengine.model.SeriesSelection;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

public class GraphicalView extends View {
    private final CategorySeries mDataset;
    private final DefaultRenderer mRenderer;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mPie = new RectF();
    private float mTouchX = -1;
    private float mTouchY = -1;

    GraphicalView(Context context, CategorySeries dataset, DefaultRenderer renderer) {
        super(context);
        mDataset = dataset;
        mRenderer = renderer;
    }

    /** Places the pie in the middle of the view, leaving room for the title and the labels. */
    private void layoutPie() {
        float radius = Math.min(getWidth(), getHeight()) * 0.3f * mRenderer.getScale();
        mPie.set(getWidth() / 2f - radius, getHeight() / 2f - radius,
                getWidth() / 2f + radius, getHeight() / 2f + radius);
    }

    private double total() {
        double total = 0;
        for (int i = 0; i < mDataset.getItemCount(); i++) {
            total += mDataset.getValue(i);
        }
        return total;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        layoutPie();
        double total = total();
        float radius = mPie.width() / 2;
        float start = 0;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(mRenderer.getLabelsTextSize());
        for (int i = 0; i < mDataset.getItemCount(); i++) {
            SimpleSeriesRenderer slice = mRenderer.getSeriesRendererAt(i);
            float sweep = (float) (mDataset.getValue(i) / total * 360);
            mPaint.setColor(slice.getColor());
            canvas.drawArc(mPie, start, sweep, true, mPaint);
            double middle = Math.toRadians(start + sweep / 2);
            String label = mDataset.getCategory(i);
            if (slice.isDisplayChartValues()) {
                label += " " + String.format("%.0f", mDataset.getValue(i));
            }
            mPaint.setColor(mRenderer.getLabelsColor());
            canvas.drawText(label, mPie.centerX() + (float) Math.cos(middle) * radius * 1.25f,
                    mPie.centerY() + (float) Math.sin(middle) * radius * 1.25f, mPaint);
            start += sweep;
        }
        mPaint.setTextSize(mRenderer.getChartTitleTextSize());
        canvas.drawText(mRenderer.getChartTitle(), getWidth() / 2f,
                mRenderer.getChartTitleTextSize(), mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mTouchX = event.getX();
        mTouchY = event.getY();
        return super.onTouchEvent(event);
    }

    /** The slice under the last touch, or null when that touch was off the pie. */
    public SeriesSelection getCurrentSeriesAndPoint() {
        if (!mRenderer.isClickEnabled()) {
            return null;
        }
        layoutPie();
        double dx = mTouchX - mPie.centerX();
        double dy = mTouchY - mPie.centerY();
        if (Math.hypot(dx, dy) > mPie.width() / 2 + mRenderer.getSelectableBuffer()) {
            return null;
        }
        double angle = (Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360;
        double total = total();
        double end = 0;
        for (int i = 0; i < mDataset.getItemCount(); i++) {
            end += mDataset.getValue(i) / total * 360;
            if (angle < end) {
                return new SeriesSelection(i);
            }
        }
        return null;
    }
}
