/*
 * Binds a list of AppInfo entries to rows of the list_item layout, showing each app's icon, name
 * and formatted size. The list passed in is held by reference, not copied. addAll swaps in another
 * list, after which callers must call notifyDataSetChanged so the ListView re-reads getCount and
 * getView. Rows are recycled through a ViewHolder kept as the view tag, so findViewById runs only
 * when a row is first inflated.
 */
package com.dravilix.bh.spaceusage.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravilix.bh.spaceusage.R;
import com.dravilix.bh.spaceusage.bean.AppInfo;
import com.dravilix.bh.spaceusage.utils.SdCardUtils;

import java.util.List;

public class AppListAdapter extends BaseAdapter {
	private List<AppInfo> mAppList;
	private Context mContext;

	public AppListAdapter(Context context, List<AppInfo> appInfo) {
		mAppList = appInfo;
		mContext = context;
	}

	private class ViewHolder {
		ImageView icon;
		TextView name;
		TextView space;
	}

	@Override
	public int getCount() {
		return mAppList.size();
	}

	@Override
	public Object getItem(int position) {
		return mAppList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Replaces the backing list without notifying the view; the screens' search calls
	 * notifyDataSetChanged right after this.
	 */
	public void addAll(List<AppInfo> appList) {
		mAppList = appList;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (view == null) {
			view = inflater.inflate(R.layout.list_item, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) view.findViewById(R.id.otherapp_iconview);
			holder.name = (TextView) view
					.findViewById(R.id.otherappName_textview);
			holder.space = (TextView) view
					.findViewById(R.id.otherappSpace_textview);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		AppInfo appInfo = mAppList.get(position);
		// The icon is loaded through the package manager on every bind, recycled rows included.
		holder.icon.setImageDrawable(appInfo.getResolveInfo().activityInfo.applicationInfo
				.loadIcon(mContext.getPackageManager()));
		holder.name.setText(appInfo.getAppName());
		holder.space.setText("App Space : "
				+ SdCardUtils.getTotalFormattedSizeWithString(appInfo
						.getAppSize()));
		return view;
	}
}
