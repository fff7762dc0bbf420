package com.dravilix.bh.spaceusage.bean;

import android.content.pm.ResolveInfo;

/**
 * One installed app: its launcher resolve info, its label and the size of its APK in bytes.
 */
public class AppInfo {

	private ResolveInfo mResolveInfo;

	private String mAppName;

	private long mAppSize;

	public ResolveInfo getResolveInfo() {
		return mResolveInfo;
	}

	public void setResolveInfo(ResolveInfo resolveInfo) {
		mResolveInfo = resolveInfo;
	}

	public String getAppName() {
		return mAppName;
	}

	public void setAppName(String appName) {
		mAppName = appName;
	}

	public long getAppSize() {
		return mAppSize;
	}

	public void setAppSize(long appSize) {
		mAppSize = appSize;
	}
}
