package com.dravilix.bh.spaceusage.utils;

import com.dravilix.bh.spaceusage.bean.AppInfo;

import java.util.Comparator;

class SizeComparator implements Comparator<AppInfo>
{
    @Override
    public int compare(AppInfo db1, AppInfo db2)
    {
    	// Larger sizes sort first, and equal sizes compare as 0.
    	if(db1.getAppSize()< db2.getAppSize())
        return 1;
    	else if(db1.getAppSize()== db2.getAppSize())
    		return 0;
        else
            return -1;
    }
}
