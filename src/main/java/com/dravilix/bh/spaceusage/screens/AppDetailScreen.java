/*
 * Shows one app's icon, name, total size and data size. The app is picked by the index extra in
 * the list that the chart screen stored in ContentSession, so the index is the position of the
 * chart slice. The data size arrives later: getAppDataSize calls the package manager's
 * getPackageSizeInfo through reflection. The observer callback puts the data size into a Bundle,
 * and the handler writes the formatted value into the text view.
 */
package com.dravilix.bh.spaceusage.screens;

import android.content.Context;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.support.v7.app.ActionBarActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravilix.bh.spaceusage.R;
import com.dravilix.bh.spaceusage.bean.AppConstants;
import com.dravilix.bh.spaceusage.bean.AppInfo;
import com.dravilix.bh.spaceusage.bean.ContentSession;
import com.dravilix.bh.spaceusage.utils.SdCardUtils;

import java.lang.reflect.Method;

public class AppDetailScreen extends ActionBarActivity {

	/**
	 * App Data Size
	 */
	private TextView mAppDataSize;
	/**
	 * Widget to show app details
	 */
	private TextView mAppName, mAppSpace;

	/**
	 * Image Icon Representation
	 */
	private ImageView mAppIcon;
	/**
	 * App object
	 */
	private AppInfo mAppInfo;
	/**
	 * Index of app info
	 */
	private int mIndex;
	/**
	 * Used to communicate with a callback method in the main thread
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			// Reads the size under the same APP_DATA key that the observer callback wrote.
			long dataSize = bundle.getLong(AppConstants.APP_DATA);
			mAppDataSize.setText("App Data : "
					+ SdCardUtils.getTotalFormattedSizeWithString(dataSize));
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mIndex = getIntent().getIntExtra(AppConstants.INDEX, 0);
		mAppInfo = ContentSession.getInstance().getAppInfos().get(mIndex);
		setContentView(R.layout.detail_layout);
		mAppName = (TextView) findViewById(R.id.appName_textview);
		mAppSpace = (TextView) findViewById(R.id.appSpace_textview);
		mAppDataSize = (TextView) findViewById(R.id.appDataSpace_textview);

		mAppIcon = (ImageView) findViewById(R.id.appicon_imgview);
	}

	@Override
	protected void onResume() {
		mAppIcon.setImageDrawable(mAppInfo.getResolveInfo().activityInfo.applicationInfo
				.loadIcon(AppDetailScreen.this.getPackageManager()));// Set app icon
		mAppName.setText(mAppInfo.getAppName());
		mAppSpace.setText("App Space : "
				+ SdCardUtils.getTotalFormattedSizeWithString(mAppInfo
						.getAppSize()));
		// The request is asynchronous, so the data view shows the loading message until the
		// handler receives the result; each resume requests the size again.
		getAppDataSize(mAppInfo.getResolveInfo(), AppDetailScreen.this);
		mAppDataSize.setText(AppDetailScreen.this.getString(R.string.loading_msg));
		super.onResume();
	}

	/**
	 * Requests the data folder size; the result is posted to the handler
	 * 
	 * @param resolveInfo
	 *            app whose data size is requested
	 * @param context
	 *            context used to reach the package manager
	 * @return always 0, the size arrives asynchronously
	 */
	private long getAppDataSize(ResolveInfo resolveInfo, Context context) {
		// getPackageSizeInfo is looked up by name, with a String and IPackageStatsObserver
		// signature, on the runtime class of the package manager. If the lookup or the call fails,
		// the exception is printed and the data view keeps its loading text.
		try {
			Method getPackageSizeInfo = context.getPackageManager().getClass()
					.getMethod("getPackageSizeInfo", String.class,
							IPackageStatsObserver.class);
			getPackageSizeInfo.invoke(context.getPackageManager(),
					resolveInfo.activityInfo.packageName,
					new IPackageStatsObserver.Stub() {

						// The package manager calls this back, possibly off the main thread, so
						// the value is handed to the handler instead of touching the view here.
						public void onGetStatsCompleted(PackageStats pStats,
								boolean succeeded) throws RemoteException {
							Message msgObj = handler.obtainMessage();
							Bundle bundle = new Bundle();
							bundle.putLong(AppConstants.APP_DATA,
									pStats.dataSize);

							msgObj.setData(bundle);
							handler.sendMessage(msgObj);
						}

					});

		} catch (Exception ie) {
			ie.printStackTrace(System.err);
		}
		return 0;

	}
}
