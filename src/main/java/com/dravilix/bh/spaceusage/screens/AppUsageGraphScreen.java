/*
 * The entry screen loads installed apps on a background thread, then draws an eleven-slice pie
 * chart of app sizes and labels free and used space. When loading ends, the handler dismisses the
 * progress dialog. If apps were found, it builds the chart and stores the list in ContentSession,
 * where AllAppListScreen and AppDetailScreen read it. Tapping a slice opens AppDetailScreen with
 * the slice index, which matches the list position because that same list was stored. Tapping the
 * last slice opens OtherAppScreen.
 */
package com.dravilix.bh.spaceusage.screens;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravilix.bh.spaceusage.R;
import com.dravilix.bh.spaceusage.bean.AppConstants;
import com.dravilix.bh.spaceusage.bean.AppInfo;
import com.dravilix.bh.spaceusage.bean.ContentSession;
import com.dravilix.bh.spaceusage.utils.PkgUtils;
import com.dravilix.bh.spaceusage.utils.SdCardUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.SeriesSelection;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

public class AppUsageGraphScreen extends ActionBarActivity {

	/**
	 * Used Memory Text View
	 */
	private TextView mUsedSpaceView;
	/**
	 * Free Memory Text View
	 */
	private TextView mFreeSpaceView;

	/**
	 * App Data
	 */
	private List<AppInfo> mAppInfo;

	/**
	 * Total Application Size
	 */
	private long mTotalsize;

	/**
	 * Slice names: the app names and Others
	 */
	private String mSliceNames[];

	/**
	 * Sum of the ten charted app sizes; together with mOthersize it makes up mTotalsize.
	 */
	private double mTop10size;

	private double mOthersize;

	/**
	 * Graphical View
	 */
	private GraphicalView mChart;

	/**
	 * Progress dialog to Show progress
	 */
	private ProgressDialog mProgress;
	/**
	 * Thread to Get All Apps
	 */
	Thread thread = new Thread(new Runnable() {

		public void run() {
			try {
				mAppInfo = PkgUtils.getApps(getApplicationContext());
			} catch (Exception e) {

			}
			handler.sendEmptyMessage(0);// After loading Apps send message to
										// handler
		}
	});
	/**
	 * Handler to Receive Messages
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mProgress.dismiss();
			// When nothing was loaded, no chart is drawn and the ContentSession list is left as it
			// was.
			if (mAppInfo != null && mAppInfo.size() > 0) {
				openChart();
				ContentSession.getInstance().setAppInfos(mAppInfo);
			}

		}
	};

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		/**
		 * Initialization
		 */
		mAppInfo = new ArrayList<AppInfo>();
		mFreeSpaceView = (TextView) findViewById(R.id.freeMem_textview);
		mUsedSpaceView = (TextView) findViewById(R.id.usedMem_textview);

		mProgress = new ProgressDialog(this);
		mProgress.setMessage(AppUsageGraphScreen.this
				.getString(R.string.loading_msg));
		mProgress.show();
		// The thread loads apps while the labels below are set.
		thread.start();
		
		mFreeSpaceView.setText(AppConstants.FREE_MEM + " : "
				+ SdCardUtils.getTotalFormattedSizeWithString(PkgUtils
						.getAvailableSpace()));
		// mTotalsize is still 0 here because it is only summed in openChart, which sets this label
		// again.
		mUsedSpaceView.setText(AppConstants.USED_MEM + " : "
				+ SdCardUtils.getTotalFormattedSizeWithString(mTotalsize));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	/**
	 * When Action Menu Clicked It will Navigate to List Screen
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_listscreen:
			startActivity(new Intent(AppUsageGraphScreen.this,
					AllAppListScreen.class));
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * To plot Various app usage size in a Pie Chart
	 */
	private void openChart() {
		// Slices 0 to 9 are the first ten list entries (empty when fewer apps are listed) and slice
		// 10 is the rest. With a total of 500 MB and the first ten summing to 420 MB, the Others
		// slice is 80 MB.
		mSliceNames = new String[11];
		Arrays.fill(mSliceNames, "");
		double[] distribution = new double[11];
		// One colour per slice. Its length must match distribution, since colors[j] is read for
		// every j.
		int[] colors = new int[] { Color.rgb(51, 181, 150),
				Color.rgb(170, 102, 204), Color.rgb(153, 204, 0),
				Color.rgb(255, 187, 51), Color.rgb(255, 68, 68),
				Color.rgb(0, 153, 244), Color.rgb(153, 51, 204),
				Color.rgb(102, 153, 0), Color.rgb(190, 100, 100),
				Color.rgb(204, 0, 0), Color.rgb(220, 136, 0) };
		int i = 0;
		while (i < 10 && i < mAppInfo.size()) {
			mSliceNames[i] = mAppInfo.get(i).getAppName();
			distribution[i] = mAppInfo.get(i).getAppSize();
			mTop10size += distribution[i];
			i++;
		}
		for (AppInfo inf : mAppInfo) {
			// mTotalsize counts every app, the first ten included, so subtracting mTop10size
			// leaves only the remaining apps.
			mTotalsize += inf.getAppSize();
		}

		mUsedSpaceView.setText(AppConstants.USED_MEM + " : "
				+ SdCardUtils.getTotalFormattedSizeWithString(mTotalsize));

		mSliceNames[10] = AppUsageGraphScreen.this.getString(R.string.others);
		mOthersize = mTotalsize - mTop10size;
		distribution[10] = mOthersize;
		CategorySeries distributionSeries = new CategorySeries(
				AppUsageGraphScreen.this.getString(R.string.app_space_usage));
		for (int j = 0; j < distribution.length; j++) {
			distributionSeries.add(mSliceNames[j], distribution[j]);
		}
		DefaultRenderer defaultRenderer = new DefaultRenderer();
		for (int j = 0; j < distribution.length; j++) {
			SimpleSeriesRenderer seriesRenderer = new SimpleSeriesRenderer();
			seriesRenderer.setColor(colors[j]);
			seriesRenderer.setDisplayChartValues(true);
			defaultRenderer.addSeriesRenderer(seriesRenderer);

		}
		defaultRenderer
				.setChartTitle(AppUsageGraphScreen.this
						.getString(R.string.app_space_usage));
		defaultRenderer.setChartTitleTextSize(30);
		defaultRenderer.setZoomButtonsVisible(false);
		defaultRenderer.setZoomEnabled(false);
		defaultRenderer.setLabelsColor(Color.BLACK);
		defaultRenderer.setLabelsTextSize(20);
		defaultRenderer.setScale(1);
		defaultRenderer.setShowLegend(false);
		defaultRenderer.setPanEnabled(false);
		defaultRenderer.setClickEnabled(true);// Enable slice click
		defaultRenderer.setSelectableBuffer(10);
		LinearLayout chartContainer = (LinearLayout) findViewById(R.id.chart_container);
		// The pie view is built from the series and the renderer, gets its click listener, and is
		// then added to chart_container.
		mChart = ChartFactory.getPieChartView(AppUsageGraphScreen.this
				.getBaseContext(), distributionSeries, defaultRenderer);
		// enable the chart click events
		mChart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SeriesSelection seriesSelection = mChart
						.getCurrentSeriesAndPoint();
				if (seriesSelection != null) {
					// The point index is the slice position, 0 to 10. Comparing its label with
					// mSliceNames[10] sends the Others slice to OtherAppScreen and every other
					// slice to the detail screen with that index.
					int seriesIndex = seriesSelection.getPointIndex();
					String selectedSeries = mSliceNames[seriesIndex];
					if (selectedSeries.equals(mSliceNames[10])) {
						Intent otherIntent = new Intent(
								AppUsageGraphScreen.this.getBaseContext(),
								OtherAppScreen.class);
						AppUsageGraphScreen.this.startActivity(otherIntent);
					} else {
						Intent detailIntent = new Intent(
								AppUsageGraphScreen.this.getBaseContext(),
								AppDetailScreen.class);
						detailIntent.putExtra(AppConstants.INDEX, seriesIndex);
						AppUsageGraphScreen.this.startActivity(detailIntent);
					}
				}
			}
		});
		chartContainer.addView(mChart);
	}
}
