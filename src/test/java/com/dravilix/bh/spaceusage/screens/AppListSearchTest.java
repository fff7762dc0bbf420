/*
 * Checks the search of both list screens: text typed into the action bar SearchView keeps the apps
 * whose label starts with it, ignoring case, and empty text brings back the whole list.
 */
package com.dravilix.bh.spaceusage.screens;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import com.dravilix.bh.spaceusage.R;
import com.dravilix.bh.spaceusage.bean.ContentSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppListSearchTest {

	/** Types text into the screen's action bar SearchView; returns how many apps the list shows. */
	private static int search(Activity screen, String text) {
		Toolbar bar = (Toolbar) screen.findViewById(android.support.v7.appcompat.R.id.action_bar);
		SearchView view = (SearchView) MenuItemCompat.getActionView(bar.getMenu().findItem(R.id.action_search));
		view.setQuery(text, false);
		return ((ListView) screen.findViewById(R.id.otherApp_listview)).getAdapter().getCount();
	}

	@Test
	public void searchKeepsAppsWhoseLabelStartsWithTheText() throws Exception {
		// The holder is static, so it is cleared and the counts come from the apps installed here.
		ContentSession.getInstance().setAppInfos(null);
		AppUsageGraphScreenTest.installApps();
		AllAppListScreen all = StandInDevice.launch(AllAppListScreen.class, null);
		// Twelve installed apps plus the app's own two launcher entries.
		assertEquals(14, search(all, ""));
		// Calculator, Calendar and Camera.
		assertEquals(3, search(all, "cA"));
		assertEquals(14, search(all, ""));
		assertEquals(0, search(all, "Calculator and more"));

		OtherAppScreen others = StandInDevice.launch(OtherAppScreen.class, null);
		// Of Notes, Photos and the two own entries, only Photos.
		assertEquals(1, search(others, "PHO"));
	}
}
