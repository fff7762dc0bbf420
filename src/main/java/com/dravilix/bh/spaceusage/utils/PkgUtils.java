package com.dravilix.bh.spaceusage.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.RemoteException;
import android.os.StatFs;

import com.dravilix.bh.spaceusage.bean.AppInfo;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

public class PkgUtils {

	
	static long mCodesize=0;
	
	static float mDatasize = 0;
	
	/**
     * Listener notified when the list of apps has finished loading.
     */

    public interface DataLoadListener {
        void OnDataLoadComplete(List<AppInfo> appList);
    }
	
	public static List<ResolveInfo> getInstalledApps(Context context) 
    throws Exception 
	 {
    
    // Collection of needed types
    Intent intent = new Intent(Intent.ACTION_MAIN, null);
    intent.addCategory(Intent.CATEGORY_LAUNCHER);
    // Only apps with a launcher activity are listed.
    return context.getPackageManager().queryIntentActivities(intent, 0);
 }
	 public static List<AppInfo> getApps(Context context) 
		    throws Exception 
		 {
		 	  List<AppInfo> appInfoList = new ArrayList<AppInfo>();
		 	  AppInfo appInfo = null;
		 	  List<ResolveInfo> appResolves = getInstalledApps(context);
		 	  for(ResolveInfo resolve : appResolves)
	        {
		 		  appInfo = new AppInfo(); 
		 		  appInfo.setResolveInfo(resolve);
	             appInfo.setAppName(resolve.activityInfo.loadLabel(context.getPackageManager()).toString());	             
	             // Size is the length of the APK at sourceDir, not counting data or cache.
	             appInfo.setAppSize(new File(resolve.activityInfo.applicationInfo.sourceDir).length());
	             appInfoList.add(appInfo);
	             	             
	        }
	    return SortUtils.sortByAppSize(appInfoList);
	 }

	 
	 public static long getAvailableSpace() {
	        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
	        // Casting to long before multiplying keeps large volumes from overflowing int.
	        return (long)stat.getAvailableBlocks() * (long)stat.getBlockSize();
	    }
	 public static long getUsedSpace() {
	        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());	        
	        // Used space is total blocks minus available blocks, times the block size.
	        return (long)(stat.getBlockCount()-stat.getAvailableBlocks())* (long)stat.getBlockSize() ;
	    }
	 
	 public static synchronized float getAppDataSize(ResolveInfo resolveInfo, Context con)
	 {
				
		 // Acquired once here and released only by the callback; the second acquire after the call
		 // waits for that release, so the value returned is this app's data size. Calls take
		 // turns, so no other call overwrites mDatasize in between.
		 final Semaphore dataSizeSemaphore = new Semaphore(1, true);
			try {
				dataSizeSemaphore.acquire();
			} catch (InterruptedException e1) {
				
				e1.printStackTrace(System.err);
			}
		 try {
			 // getPackageSizeInfo is hidden, so it is called through reflection
			 Method getPackageSizeInfo = con.getPackageManager().getClass().getMethod("getPackageSizeInfo", 
	                 String.class, IPackageStatsObserver.class);
			 getPackageSizeInfo.invoke(con.getPackageManager(), 
	                 resolveInfo.activityInfo.packageName, new IPackageStatsObserver.Stub()
	         {
	             public void onGetStatsCompleted(PackageStats pStats, boolean succeeded)
	                 throws RemoteException
	             {                
	             mDatasize = pStats.dataSize;
	             dataSizeSemaphore.release();
	             }
	         });
				dataSizeSemaphore.acquire();
			} catch (Exception e) {					
				// Any reflection or invocation failure is printed and -1 is returned, not the size
				// stored by an earlier call.
				e.printStackTrace(System.err);	
				mDatasize = -1;
			}
		 return mDatasize;
	 }
}
