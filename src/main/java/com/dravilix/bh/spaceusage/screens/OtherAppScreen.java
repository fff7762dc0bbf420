/*
 * Lists the apps outside the chart's top ten, with search. A background thread loads the apps
 * again through PkgUtils. The handler then drops the first ten entries, which the chart draws as
 * their own slices, builds the adapter and dismisses the progress dialog. As in AllAppListScreen,
 * mTempAppList keeps the trimmed full list and each search filters it into mAppList.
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
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.dravilix.bh.spaceusage.R;
import com.dravilix.bh.spaceusage.adapters.AppListAdapter;
import com.dravilix.bh.spaceusage.bean.AppInfo;
import com.dravilix.bh.spaceusage.utils.PkgUtils;

import java.util.ArrayList;
import java.util.List;

public class OtherAppScreen extends ActionBarActivity implements
		SearchView.OnQueryTextListener {
	/**
	 * List view to render List of all apps
	 */
	private ListView mListview;

	/**
	 * Adapter to PRepare other App List
	 */
	private AppListAdapter mAdapter;

	/**
	 * Installed App List
	 */
	private List<AppInfo> mAppList;

	/**
	 * Progress dialog shown while loading
	 */
	private ProgressDialog mProgress;

	private PackageManager mPkgMgr;
	private List<AppInfo> mTempAppList;
	/**
	 * Search View
	 */
	private SearchView mSearchView;

	/**
	 * Thread
	 */
	Thread thread = new Thread(new Runnable() {

		public void run() {
			try {
				mAppList = PkgUtils.getApps(getApplicationContext());
			} catch (Exception e) {

			}
			handler.sendEmptyMessage(0);// After loading Apps
		}
	});

	/**
	 * Handler to Receive Messages
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// drop the top 10 apps already shown in the chart
			for (int i = 0; i < 10; i++) {
				// Each remove(0) shifts the list down, so ten calls remove original entries 0 to
				// 9. The list must hold at least ten entries.
				mAppList.remove(0);
			}
			mTempAppList = mAppList;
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
		mListview = (ListView) findViewById(R.id.otherApp_listview);
		mTempAppList = new ArrayList<AppInfo>();
		mPkgMgr = getPackageManager();
		mProgress = new ProgressDialog(this);
		mProgress.setMessage(getString(R.string.loading_msg));
		mProgress.show();
		thread.start();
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
		// The search item opens the SearchView and returns true. The graph item finishes this
		// screen and falls through, so the default handling supplies the result.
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
		// Filters on every text change and on submit; returning false keeps the SearchView's
		// default behaviour.
		searchByAppName(newText);
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		searchByAppName(query);
		return false;
	}

	/**
	 * Keeps apps whose label starts with the query, ignoring case. Labels shorter than the query
	 * are rejected first, so subSequence(0, textlength) stays in range. An empty query matches
	 * every app.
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
			// Repointing the adapter inside the loop still leaves it showing the full match list
			// after the last pass.
			mAppList = searchList;
			mAdapter.addAll(mAppList);
			mAdapter.notifyDataSetChanged();
		}
	}
}
