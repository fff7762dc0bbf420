/*
 * Checks the SD card chart: files of each kind are summed by extension at any depth, and used
 * space outside the kinds goes to Others; getFileSize is also tested on its own.
 */
package com.dravilix.bh.spaceusage.screens;

import static com.dravilix.bh.spaceusage.screens.AppUsageGraphScreenTest.MB;
import static com.dravilix.bh.spaceusage.screens.AppUsageGraphScreenTest.text;
import static com.dravilix.bh.spaceusage.screens.StandInDevice.addFile;
import static org.junit.Assert.assertEquals;

import com.dravilix.bh.spaceusage.R;
import com.dravilix.bh.spaceusage.utils.SdCardUtils;

import org.achartengine.model.CategorySeries;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdcardGraphScreenTest {

	@Test
	public void chartSumsEachKindOfFileAndLeavesTheRestToOthers() throws Exception {
		StandInDevice.setStorage(1024 * MB, 256 * MB);
		addFile("Movies/trip.mp4", 10 * MB);
		addFile("Music/Band/Album/song.mp3", 5 * MB);
		addFile("DCIM/Camera/photo.jpg", 2 * MB);
		addFile("report.pdf", 1 * MB);
		addFile("Download/archive.zip", 3 * MB);
		SdcardGraphScreen screen = StandInDevice.launch(SdcardGraphScreen.class, null);
		assertEquals("Free Memory : 256.00 MB", text(screen, R.id.freeMem_textview));
		// 1024 - 256 = 768 MB used.
		assertEquals("Used Memory :768.00 MB", text(screen, R.id.usedMem_textview));
		CategorySeries series = StandInDevice.series(screen);
		String[] kinds = { "Video", "Music", "Images", "Docs", "Others" };
		// Others is used space minus the four kinds, 768 - 10 - 5 - 2 - 1 = 750 MB, so the zip,
		// matching no kind, is counted only there.
		long[] sizes = { 10 * MB, 5 * MB, 2 * MB, 1 * MB, 750 * MB };
		for (int i = 0; i < kinds.length; i++) {
			assertEquals(kinds[i], series.getCategory(i));
			assertEquals(sizes[i], series.getValue(i), 0);
		}
	}

	@Test
	public void getFileSizeSumsNestedFilesEndingInTheExtensions() throws Exception {
		addFile("a.mp3", 1 * MB);
		addFile("x/y/z/b.wav", 2 * MB);
		addFile("x/song.mp3.bak", 4 * MB);
		addFile("x/mp3", 8 * MB);
		addFile("x/y/photo.jpg", 16 * MB);
		// Only a.mp3 and x/y/z/b.wav count, 1 + 2 = 3 MB; song.mp3.bak, the bare name mp3 and
		// photo.jpg are skipped.
		assertEquals(3 * MB, SdCardUtils.getFileSize(RuntimeEnvironment.getApplication(), R.array.music));
	}
}
