/*
 * Drives the app-usage chart on a simulated device: setUp installs twelve launcher apps of 12 down
 * to 1 MB, sets a card with 2 GB free and launches the screen, and the tests read the chart's
 * series, tap its slices and follow the activities started. Expected sizes include the app's own
 * two launcher entries, so the series checks hold only while its APK is under 3 MB and both
 * entries fall into Others.
 */
package com.dravilix.bh.spaceusage.screens;

import static com.dravilix.bh.spaceusage.screens.StandInDevice.chart;
import static com.dravilix.bh.spaceusage.screens.StandInDevice.installApp;
import static com.dravilix.bh.spaceusage.screens.StandInDevice.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dravilix.bh.spaceusage.R;
import com.dravilix.bh.spaceusage.bean.AppConstants;
import com.dravilix.bh.spaceusage.bean.ContentSession;
import com.dravilix.bh.spaceusage.utils.SdCardUtils;

import java.io.File;

import org.achartengine.model.CategorySeries;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppUsageGraphScreenTest {
	static final long MB = 1024 * 1024;
	/** Installed largest first: app i is 12 - i MB with (i + 1) * 100 KB of data. */
	static final String[] APPS = { "Calculator", "Calendar", "Camera", "Chrome", "Clock", "Contacts",
			"Files", "Gmail", "Maps", "Music", "Notes", "Photos" };

	private AppUsageGraphScreen screen;

	@Before
	public void setUp() throws Exception {
		installApps();
		// Free memory shows 2.00 GB; used memory is not 8192 - 2048 but the sum of listed APK
		// sizes.
		StandInDevice.setStorage(8192 * MB, 2048 * MB);
		screen = launch(AppUsageGraphScreen.class, null);
	}

	static void installApps() throws Exception {
		for (int i = 0; i < APPS.length; i++) {
			// Calculator, i = 0, gets a 12 MB APK and 100 KB of data; Photos, i = 11, gets 1 MB
			// and 1200 KB.
			installApp(APPS[i], (12 - i) * MB, (i + 1) * 100 * 1024);
		}
	}

	/** The app's own two launcher entries are listed too, each as large as its APK. */
	static long ownSize() {
		return new File(RuntimeEnvironment.getApplication().getApplicationInfo().sourceDir).length();
	}

	static String text(Object parent, int id) {
		// Takes an Activity or a View such as a list row; an id naming no view throws
		// NullPointerException.
		View view = parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((View) parent).findViewById(id);
		return ((TextView) view).getText().toString();
	}

	/** Taps the chart a quarter of its size out from the middle, at turn of the way round. */
	private Intent tapChart(double turn) {
		View chart = chart(screen);
		float r = Math.min(chart.getWidth(), chart.getHeight()) / 8f;
		// Screen y grows downward, so a rising turn moves clockwise from three o'clock like the
		// slices: 0.03 is 10.8 degrees, 0.99 is 356.4.
		return tap(chart, chart.getWidth() / 2f + r * (float) Math.cos(turn * 2 * Math.PI),
				chart.getHeight() / 2f + r * (float) Math.sin(turn * 2 * Math.PI));
	}

	private Intent tap(View view, float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		// Runs the click handling posted to the main looper first; the result is null when no
		// activity was started.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void chartShowsTheTenLargestAppsAndOthers() throws Exception {
		assertEquals("Free Memory : 2.00 GB", text(screen, R.id.freeMem_textview));
		// 12 + 11 + ... + 1 = 78 MB for the twelve apps, plus two entries of the app's own size.
		assertEquals("Used Memory : " + SdCardUtils.getTotalFormattedSizeWithString(78 * MB + 2 * ownSize()),
				text(screen, R.id.usedMem_textview));
		CategorySeries series = StandInDevice.series(screen);
		assertEquals(11, series.getItemCount());
		for (int i = 0; i < 10; i++) {
			assertEquals(APPS[i], series.getCategory(i));
			assertEquals((12 - i) * MB, series.getValue(i), 0);
		}
		assertEquals("Others", series.getCategory(10));
		// Notes 2 MB plus Photos 1 MB, plus the two own entries beyond the top ten.
		assertEquals(3 * MB + 2 * ownSize(), series.getValue(10), 0);
		assertEquals(14, ContentSession.getInstance().getAppInfos().size());
	}

	@Test
	public void chartWithFewerThanTenAppsShowsThemAll() throws Exception {
		// Leaves only Calculator and Calendar as launcher entries, 12 + 11 = 23 MB; the packages
		// themselves stay installed.
		for (int i = 2; i < APPS.length; i++) {
			String pkg = "com.example." + APPS[i].toLowerCase();
			shadowOf(screen.getPackageManager()).removeActivity(new ComponentName(pkg, pkg + ".Main"));
		}
		AppUsageGraphScreen few = launch(AppUsageGraphScreen.class, null);
		assertEquals("Used Memory : " + SdCardUtils.getTotalFormattedSizeWithString(23 * MB + 2 * ownSize()),
				text(few, R.id.usedMem_textview));
		// Calendar, 11 MB, stays second, ahead of the smaller own entries.
		assertEquals("Calendar", StandInDevice.series(few).getCategory(1));
	}

	@Test
	public void tapOnAnAppsSliceShowsItsDetails() throws Exception {
		// 10.8 degrees falls in the first slice, Calculator's, about 12 / 78 of 360 = 55 degrees
		// wide.
		Intent intent = tapChart(0.03);
		assertEquals(AppDetailScreen.class.getName(), intent.getComponent().getClassName());
		assertEquals(0, intent.getIntExtra(AppConstants.INDEX, -1));
		AppDetailScreen detail = Robolectric.buildActivity(AppDetailScreen.class, intent).setup().get();
		assertEquals("Calculator", text(detail, R.id.appName_textview));
		assertEquals("App Space : 12.00 MB", text(detail, R.id.appSpace_textview));
		assertEquals("App Data : 100.00 KB", text(detail, R.id.appDataSpace_textview));
	}

	@Test
	public void tapOnOthersListsTheAppsBeyondTheTopTen() throws Exception {
		Intent intent = tapChart(0.99);
		assertEquals(OtherAppScreen.class.getName(), intent.getComponent().getClassName());
		OtherAppScreen others = launch(OtherAppScreen.class, intent);
		ListView list = (ListView) others.findViewById(R.id.otherApp_listview);
		// Notes, Photos and the app's own two entries.
		assertEquals(4, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Notes", text(row, R.id.otherappName_textview));
		assertEquals("App Space : 2.00 MB", text(row, R.id.otherappSpace_textview));
		shadowOf(others).clickMenuItem(R.id.action_graphscreen);
		assertTrue(others.isFinishing());
	}

	@Test
	public void tapOffThePieOpensNothing() {
		// (1, 1) lies farther from the centre than the pie's radius, so no slice is picked and
		// nothing starts.
		assertNull(tap(chart(screen), 1, 1));
	}

	@Test
	public void menuOpensTheListOfAllAppsFromTheSession() throws Exception {
		shadowOf(screen).clickMenuItem(R.id.action_listscreen);
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(AllAppListScreen.class.getName(), intent.getComponent().getClassName());
		AllAppListScreen all = launch(AllAppListScreen.class, intent);
		ListAdapter adapter = ((ListView) all.findViewById(R.id.otherApp_listview)).getAdapter();
		assertEquals(14, adapter.getCount());
		// The same object, so the list shows the session's entries, not copies.
		assertSame(ContentSession.getInstance().getAppInfos().get(0), adapter.getItem(0));
		shadowOf(all).clickMenuItem(R.id.action_graphscreen);
		assertTrue(all.isFinishing());
	}
}
