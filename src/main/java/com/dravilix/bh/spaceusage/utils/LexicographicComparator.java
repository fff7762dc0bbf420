package com.dravilix.bh.spaceusage.utils;

import com.dravilix.bh.spaceusage.bean.AppInfo;

import java.util.Comparator;

class LexicographicComparator implements Comparator<AppInfo>
{
    @Override
    public int compare(AppInfo db1, AppInfo db2)
    {
    	// Orders apps by name, ignoring case.
    	return db1.getAppName().compareToIgnoreCase(db2.getAppName());
    }
}
