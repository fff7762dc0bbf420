/*
 * Tests the sorting, package-size and size-formatting helpers on a simulated device. Sorting is
 * checked on hand-made AppInfo objects, data sizes on apps installed through StandInDevice, and
 * formatting on exact powers of 1024.
 */
package com.dravilix.bh.spaceusage.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.dravilix.bh.spaceusage.bean.AppInfo;
import com.dravilix.bh.spaceusage.screens.StandInDevice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
	private final Context context = RuntimeEnvironment.getApplication();

	private static AppInfo app(String name, long size) {
		AppInfo app = new AppInfo();
		app.setAppName(name);
		app.setAppSize(size);
		return app;
	}

	private static List<String> names(List<AppInfo> apps) {
		List<String> names = new ArrayList<String>();
		for (AppInfo app : apps) {
			names.add(app.getAppName());
		}
		return names;
	}

	@Test
	public void sortsOrderTheGivenListByNameOrLargestFirst() {
		List<AppInfo> apps = new ArrayList<AppInfo>(Arrays.asList(app("maps", 2), app("Camera", 9), app("Alarm", 5)));
		// Sorted in place: the same list comes back.
		assertSame(apps, SortUtils.sortByName(apps));
		assertEquals(Arrays.asList("Alarm", "Camera", "maps"), names(apps));
		assertSame(apps, SortUtils.sortByAppSize(apps));
		// Largest first: 9, 5, 2.
		assertEquals(Arrays.asList("Camera", "Alarm", "maps"), names(apps));
	}

	/** Asks off the main thread, as the app must, while the main looper answers the callback. */
	private float dataSize(final AppInfo app) throws Exception {
		FutureTask<Float> task = new FutureTask<Float>(() -> PkgUtils.getAppDataSize(app.getResolveInfo(), context));
		new Thread(task).start();
		// The main looper is drained every 5 ms until the task ends; task.get then rethrows any
		// failure inside it as ExecutionException.
		while (!task.isDone()) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
		return task.get();
	}

	@Test
	public void getAppDataSizeWaitsForThatAppsSize() throws Exception {
		StandInDevice.installApp("Alpha", 2 << 20, 1000);
		StandInDevice.installApp("Beta", 1 << 20, 3000);
		List<AppInfo> apps = PkgUtils.getApps(context);
		assertEquals("Alpha", apps.get(0).getAppName());
		// Each call returns the data size installed for its own app, 1000 and 3000 bytes.
		assertEquals(1000, dataSize(apps.get(0)), 0);
		assertEquals(3000, dataSize(apps.get(1)), 0);
	}

	@Test
	public void sizesTakeTheLargestUnitTheyReach() {
		// 1023 * 1024 = 1047552 bytes stays below a megabyte, so it shows in KB; 1048576 and
		// 1073741824 reach MB and GB.
		assertEquals("1023.00 KB", SdCardUtils.getTotalFormattedSizeWithString(1023 * 1024));
		assertEquals("1.00 MB", SdCardUtils.getTotalFormattedSizeWithString(1024 * 1024));
		assertEquals("1.00 GB", SdCardUtils.getTotalFormattedSizeWithString(1024 * 1024 * 1024));
		// getTotalFormattedSize gives the same number without the unit.
		assertEquals("1023.00", SdCardUtils.getTotalFormattedSize(1023 * 1024).toString());
		assertEquals("1.00", SdCardUtils.getTotalFormattedSize(1024 * 1024 * 1024).toString());
	}
}
