package com.dravilix.bh.spaceusage.screens;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravilix.bh.spaceusage.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The start: Robolectric stands in for the device. It puts the device described by a text file
 * (-Ddevice, stubs/device.txt by default) in place, launches the screen named by -Dscreen
 * (AppUsageGraphScreen by default), waits for its loading, prints the texts it shows and saves a
 * screenshot under target/. Its name keeps it out of the plain test run; the tests use its
 * helpers to lay out their own devices.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w540dp-h720dp")
public class StandInDevice {

	@Test
	public void start() throws Exception {
		for (String line : Files.readAllLines(Paths.get(System.getProperty("device", "stubs/device.txt")))) {
			String[] f = line.trim().split("\\s+");
			int n = f.length;
			if (f[0].equals("app")) {
				installApp(String.join(" ", Arrays.copyOfRange(f, 1, n - 2)),
						Long.parseLong(f[n - 2]), Long.parseLong(f[n - 1]));
			} else if (f[0].equals("file")) {
				addFile(f[1], Long.parseLong(f[2]));
			} else if (f[0].equals("storage")) {
				setStorage(Long.parseLong(f[1]), Long.parseLong(f[2]));
			}
		}
		Activity activity = launch(Class.forName(StandInDevice.class.getPackage().getName() + "."
				+ System.getProperty("screen", "AppUsageGraphScreen")).asSubclass(Activity.class), null);
		View window = activity.getWindow().getDecorView();
		printTexts(window);
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		File png = new File("target", activity.getClass().getSimpleName() + ".png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + png);
	}

	private static void printTexts(View view) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	/** Starts the screen, lets its loading thread or task end, and runs what it posted. */
	public static <T extends Activity> T launch(Class<T> screen, Intent intent) throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		for (java.lang.reflect.Field field : screen.getDeclaredFields()) {
			if (field.getName().equals("thread")) {
				((Thread) field.get(activity)).join();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** Installs a launcher app whose APK is apkSize bytes long and whose data is dataSize bytes. */
	public static void installApp(String label, long apkSize, long dataSize) throws Exception {
		String pkg = "com.example." + label.toLowerCase().replaceAll("[^a-z0-9]", "");
		File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), pkg + ".apk");
		try (RandomAccessFile file = new RandomAccessFile(apk, "rw")) {
			file.setLength(apkSize);
		}
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.nonLocalizedLabel = label;
		info.applicationInfo.sourceDir = apk.getPath();
		PackageStats stats = new PackageStats(pkg);
		stats.dataSize = dataSize;
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		pm.installPackage(info);
		pm.addPackage(info, stats);
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		pm.addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(main, filter);
	}

	/** The series that the screen's chart draws. */
	public static CategorySeries series(Activity screen) throws Exception {
		java.lang.reflect.Field dataset = GraphicalView.class.getDeclaredField("mDataset");
		dataset.setAccessible(true);
		return (CategorySeries) dataset.get(chart(screen));
	}

	public static GraphicalView chart(Activity screen) {
		return (GraphicalView) ((ViewGroup) screen.findViewById(R.id.chart_container)).getChildAt(0);
	}

	/** Puts a file of size bytes (sparse, nothing written) at path under the SD card. */
	public static void addFile(String path, long size) throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(), path);
		file.getParentFile().mkdirs();
		try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
			out.setLength(size);
		}
	}

	/** Sets the SD card's total and available bytes, in blocks of 4096 bytes. */
	public static void setStorage(long total, long available) {
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(),
				(int) (total / 4096), (int) (available / 4096), (int) (available / 4096));
	}
}
