/*
 * Compares AppInfo objects by label; a null label on either side throws NullPointerException.
 */
package com.dravilix.bh.spaceusage.utils;

import com.dravilix.bh.spaceusage.bean.AppInfo;

import java.util.Comparator;

class LexicographicComparator implements Comparator<AppInfo>
{
    @Override
    public int compare(AppInfo app1, AppInfo app2)
    {
    	// Orders apps by name, ignoring case.
    	return app1.getAppName().compareToIgnoreCase(app2.getAppName());
    }
}
