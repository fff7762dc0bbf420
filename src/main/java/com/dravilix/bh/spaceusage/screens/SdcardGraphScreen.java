/*
 * Shows how much external storage is free and used, then draws a pie chart that splits the used
 * space into video, music, images, docs and everything else. onCreate fills the two text views and
 * the slice labels, then starts FetchData. FetchData scans the storage off the UI thread and
 * writes distribution and totalCounter. Its onPostExecute then calls openChart on the UI thread,
 * which reads distribution. So openChart only has data once doInBackground has returned.
 */
package com.dravilix.bh.spaceusage.screens;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravilix.bh.spaceusage.R;
import com.dravilix.bh.spaceusage.utils.SdCardUtils;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

public class SdcardGraphScreen extends ActionBarActivity {
    private TextView freeSpaceView, usedSpaceView;

    private GraphicalView mChart;

    /**
     * Running sum of the bytes counted in cases 0 to 3; case 4 subtracts it, so those cases must
     * run first in the same pass.
     */
    private long totalCounter = 0;
    /**
     * Bytes per slice, index-aligned with sliceNames; written on the background thread and read by
     * openChart only after the task finishes.
     */
    private double distribution[];
    private String sliceNames[];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);

        freeSpaceView = (TextView) findViewById(R.id.freeMem_textview);
        usedSpaceView = (TextView) findViewById(R.id.usedMem_textview);

        long totalSize = SdCardUtils.getTotalSDCardStorageSize(this);
        long availSize = SdCardUtils.getAvailSDCardStorageSize(this);

        freeSpaceView.setText("Free Memory : " + SdCardUtils.getTotalFormattedSizeWithString(availSize));
        // Used space is derived, not measured: for example, 16 GB total with 10 GB free gives 6 GB
        // used.
        long used = totalSize - availSize;
        usedSpaceView.setText("Used Memory :" + SdCardUtils.getTotalFormattedSizeWithString(used));

        sliceNames = new String[]{getString(R.string.video),
                getString(R.string.music),
                getString(R.string.images),
                getString(R.string.docs),
                getString(R.string.others)};

        // File scanning can be slow, so it runs in the task; the chart is added to the layout only
        // when the task completes.
        new FetchData().execute();
    }

    private void openChart() {
        // Nine colors, of which openChart uses the first distribution.length (five here); slice i
        // takes colors[i], so more than nine slices would overrun the array.
        int[] colors = new int[] { Color.rgb(51, 181, 229), Color.rgb(170, 102, 204), Color.rgb(153, 204, 0),
                Color.rgb(255, 187, 51), Color.rgb(153, 51, 204), Color.rgb(102, 153, 0), Color.rgb(255, 136, 0),
                Color.rgb(204, 0, 0), Color.rgb(153, 204, 0) };

        CategorySeries distributionSeries = new CategorySeries(getString(R.string.app_space_usage));

        // Pairs each size with the label at the same index; sliceNames must be at least as long
        // as distribution.
        for (int i = 0; i < distribution.length; i++) {
            distributionSeries.add(sliceNames[i], distribution[i]);
        }

        DefaultRenderer defaultRenderer = new DefaultRenderer();
        // One renderer per slice, added in the same order as the series entries, so renderer i
        // styles slice i.
        for (int i = 0; i < distribution.length; i++) {
            SimpleSeriesRenderer seriesRenderer = new SimpleSeriesRenderer();
            seriesRenderer.setColor(colors[i]);
            seriesRenderer.setDisplayChartValues(true);
            defaultRenderer.addSeriesRenderer(seriesRenderer);
        }

        defaultRenderer.setChartTitle(getString(R.string.sd_space_usage));
        defaultRenderer.setChartTitleTextSize(30);
        defaultRenderer.setZoomButtonsVisible(false);
        defaultRenderer.setZoomEnabled(false);
        defaultRenderer.setLabelsColor(Color.BLACK);
        defaultRenderer.setLabelsTextSize(20);
        defaultRenderer.setScale(1);
        // The legend is off, so slice labels on the pie itself are the only place the category
        // names appear.
        defaultRenderer.setShowLegend(false);
        defaultRenderer.setPanEnabled(false);

        LinearLayout chartContainer = (LinearLayout) findViewById(R.id.chart_container);

        mChart = ChartFactory.getPieChartView(getBaseContext(), distributionSeries, defaultRenderer);

        defaultRenderer.setClickEnabled(true);
        defaultRenderer.setSelectableBuffer(10);

        // Called once per completed task; each call adds another chart view to the container.
        chartContainer.addView(mChart);

    }

    public class FetchData extends AsyncTask<String, Integer, String> {
        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(SdcardGraphScreen.this);
            dialog.setTitle(getString(R.string.wait_msg));
            dialog.setMessage(getString(R.string.loading_msg));
            // The dialog cannot be dismissed by the user, which keeps the screen blocked until the
            // chart data exists.
            dialog.setCancelable(false);
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismissed before openChart runs, so the dialog is gone even while the chart view is
            // being built.
            dialog.dismiss();
            openChart();
            super.onPostExecute(result);
        }

        @Override
        protected String doInBackground(String... params) {

            // Sized from sliceNames, so sliceNames must be filled in onCreate before this task is
            // executed.
            distribution = new double[sliceNames.length];

            // Index i is tied to the labels in sliceNames: 0 video, 1 music, 2 images, 3 docs,
            // 4 others. Reordering sliceNames without the cases mislabels slices.
            for (int i = 0; i < sliceNames.length; i++) {
                switch (i) {
                    case 0:
                        // Sums the lengths of all files whose names end with one of the extensions
                        // listed in the video string array.
                        long videoSize = SdCardUtils.getFileSize(SdcardGraphScreen.this, R.array.video);
                        totalCounter = totalCounter + videoSize;

                        distribution[i] = videoSize;
                        break;

                    case 1:

                        long musicSize = SdCardUtils.getFileSize(SdcardGraphScreen.this, R.array.music);
                        totalCounter = totalCounter + musicSize;

                        distribution[i] = musicSize;
                        break;

                    case 2:

                        long imageSize = SdCardUtils.getFileSize(SdcardGraphScreen.this, R.array.image);
                        totalCounter = totalCounter + imageSize;

                        distribution[i] = imageSize;
                        break;

                    case 3:

                        long docsSize = SdCardUtils.getFileSize(SdcardGraphScreen.this, R.array.docs);
                        totalCounter = totalCounter + docsSize;

                        distribution[i] = docsSize;
                        break;

                    case 4:

                        long totalSize = SdCardUtils.getTotalSDCardStorageSize(SdcardGraphScreen.this);
                        long availSize = SdCardUtils.getAvailSDCardStorageSize(SdcardGraphScreen.this);

                        long used = totalSize - availSize;
                        // Others is whatever used space the four categories did not account for:
                        // for example, 6 GB used minus 4 GB counted in cases 0 to 3 leaves 2 GB.
                        long others = used - totalCounter;
                        distribution[i] = others;
                        break;

                    // Not reached with five labels; any extra label would keep the array's default
                    // 0.
                    default:

                        break;
                }
            }

            // The result is not used; onPostExecute reads the fields written above instead.
            return null;
        }
    }
}
