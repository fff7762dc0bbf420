/*
 * Shows every installed app in a searchable list. onCreate reuses the list that the chart screen
 * cached in ContentSession. If that list is null or empty, a background thread loads apps through
 * PkgUtils and signals the handler, which builds the adapter and dismisses the progress dialog on
 * the main thread. mTempAppList keeps the full list while mAppList holds what is shown, so each
 * search filters the full list rather than the previous result.
 */
package com.dravilix.bh.spaceusage.screens;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.dravilix.bh.spaceusage.R;
import com.dravilix.bh.spaceusage.adapters.AppListAdapter;
import com.dravilix.bh.spaceusage.bean.AppInfo;
import com.dravilix.bh.spaceusage.bean.ContentSession;
import com.dravilix.bh.spaceusage.utils.PkgUtils;

import java.util.ArrayList;
import java.util.List;

public class AllAppListScreen extends ActionBarActivity implements
		SearchView.OnQueryTextListener {

	/**
	 * List view to render List of all apps
	 */
	private ListView mListview;

	/**
	 * Adapter for Prepare Apps List
	 */
	private AppListAdapter mAdapter;

	/**
	 * Installed App List
	 */
	private List<AppInfo> mAppList;
	/**
	 * Progress Bar to Show PRogressing data
	 */
	private ProgressDialog mProgress;
	private PackageManager mPkgMgr;
	private List<AppInfo> mTempAppList;

	/**
	 * Search View
	 */
	private SearchView mSearchView;

	/**
	 * Thread to Get All Apps
	 */
	Thread thread = new Thread(new Runnable() {

		public void run() {
			try {
				mAppList = PkgUtils.getApps(getApplicationContext());
			} catch (Exception e) {

			}
			// The message is sent even when loading threw, so the handler always runs after the
			// thread.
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
			// Keeps the full loaded list as the search source before any filtering replaces
			// mAppList.
			mTempAppList = mAppList;
			Log.e("App size:", "" + mAppList.size());
			mAdapter = new AppListAdapter(getApplicationContext(), mAppList);
			mListview.setAdapter(mAdapter);
			mProgress.dismiss();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.other_app_layout);
		mAppList = new ArrayList<AppInfo>();
		mTempAppList = new ArrayList<AppInfo>();
		mPkgMgr = getPackageManager();
		mListview = (ListView) findViewById(R.id.otherApp_listview);

		mProgress = new ProgressDialog(this);
		mProgress.setMessage(getString(R.string.loading_msg));
		mProgress.show();
		// Overwrites the empty list created above with the shared cached list, which the screen
		// uses directly.
		mAppList = ContentSession.getInstance().getAppInfos();// To get apps if
																// already been
																// loaded once
		if (mAppList != null && mAppList.size() > 0) {
			mTempAppList = mAppList;
			Log.e("App size:", "" + mAppList.size());
			mAdapter = new AppListAdapter(getApplicationContext(), mAppList);
			mListview.setAdapter(mAdapter);
			mProgress.dismiss();
		} else {
			thread.start();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		

		getMenuInflater().inflate(R.menu.app_list_menu, menu);
		MenuItem searchItem = menu.findItem(R.id.action_search);
		
		mSearchView = (SearchView) MenuItemCompat.getActionView(searchItem);

		mSearchView.setOnQueryTextListener(this);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		boolean toreturn = true;
		// The search item opens the SearchView and returns true. The graph item closes this screen
		// and then falls through, so the default handling supplies the result.
		switch (item.getItemId()) {
		case R.id.action_search:
			mSearchView.setIconified(false);
			break;
		case R.id.action_graphscreen:
			finish();
			// falls through to the default handling
		default:
			toreturn = super.onOptionsItemSelected(item);
			break;
		}
		return toreturn;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Filtering runs on every text change and on submit; returning false leaves the
		// SearchView's default handling in place.
		searchByAppName(newText);
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		searchByAppName(query);
		return false;
	}

	/**
	 * Keeps an app when its label starts with the query, ignoring case. For "ca", the label
	 * "Calculator" is kept because it has at least two characters and "Ca" equals "ca" ignoring
	 * case. Labels shorter than the query are rejected before subSequence, so the substring never
	 * runs past the end. An empty query keeps every app.
	 */
	private void searchByAppName(String newText) {
		List<AppInfo> searchList = new ArrayList<AppInfo>();
		int textlength = newText.length();
		searchList.clear();
		for (int i = 0; i < mTempAppList.size(); i++) {
			if (mTempAppList
					.get(i)
					.getResolveInfo().activityInfo
					.loadLabel(mPkgMgr) != null
					&& (textlength <= mTempAppList
							.get(i)
							.getResolveInfo().activityInfo
							.loadLabel(mPkgMgr).length())
					&& (newText.equalsIgnoreCase(mTempAppList
							.get(i)
							.getResolveInfo().activityInfo
							.loadLabel(mPkgMgr).subSequence(0,
									textlength).toString()))) {
				searchList.add(mTempAppList.get(i));
			}
			// The adapter is repointed at the growing result list on each pass, so after the loop
			// it shows every match.
			mAppList = searchList;
			mAdapter.addAll(mAppList);
			mAdapter.notifyDataSetChanged();
		}
	}
}
