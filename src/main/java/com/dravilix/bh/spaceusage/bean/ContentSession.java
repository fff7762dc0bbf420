package com.dravilix.bh.spaceusage.bean;

import java.util.List;

/**
 * The one shared holder of the loaded app list: the chart screen stores it, the list and detail
 * screens read it. Null until the chart has loaded the apps.
 */
public class ContentSession {

	private static final ContentSession INSTANCE = new ContentSession();

	private List<AppInfo> mAppInfos;

	private ContentSession() {
	}

	public static ContentSession getInstance() {
		return INSTANCE;
	}

	public List<AppInfo> getAppInfos() {
		return mAppInfos;
	}

	public void setAppInfos(List<AppInfo> appInfos) {
		mAppInfos = appInfos;
	}
}
