/*
 * Orders apps by size, largest first, so sorting with it places the biggest app at the head of the
 * list.
 */
package com.dravilix.bh.spaceusage.utils;

import com.dravilix.bh.spaceusage.bean.AppInfo;

import java.util.Comparator;

class SizeComparator implements Comparator<AppInfo>
{
    @Override
    public int compare(AppInfo app1, AppInfo app2)
    {
    	if(app1.getAppSize()< app2.getAppSize())
        return 1;
    	else if(app1.getAppSize()== app2.getAppSize())
    		return 0;
        else
            return -1;
    }
}
