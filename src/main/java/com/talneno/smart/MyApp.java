/*
 * Application entry that fills global settings in AppConfig2 and several library statics. It sets
 * app identifiers and version before the base onCreate, and sets the run modes, logging switches,
 * device-id prefix, platform type, database name and scan activity after it.
 */
package com.talneno.smart;

import app.atk.ota.SingletonNavigator;

import com.cylalia.lib_core.bean.dao.room.AppDatabase;
import com.cylalia.lib_core.http.ApiRetrofit;

import util.AppConfig2;
import app.util.DeviceIdUtils;
import app.util.LogWriter;
import app.util.PrefsUtil;

import nav.NavigatorDelegate;

public class MyApp extends com.cylalia.lib_core.MyApp {

    @Override
    public void onCreate() {

		AppConfig2.WX_APP_ID = "YOUR_WECHAT_APP_ID";
		AppConfig2.UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";
		AppConfig2.QQ_APP_ID = "YOUR_QQ_APP_ID";
		AppConfig2.FILE_PROVIDER_AUTHORITY = "com.talneno.smart.fileProvider";
		AppConfig2.BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";
		AppConfig2.VERSION_CODE = 5;
		AppConfig2.VERSION_NAME = "1.0.3";
		AppConfig2.PACKAGE_NAME = "com.talneno.smart";
    	
        // The values above are assigned before super.onCreate() runs, so they are already in place
        // while it executes.
        super.onCreate();

		SingletonNavigator.getInstance().setDelegate(new NavigatorDelegate());

		// Stores Integer.MAX_VALUE under "star_version_number" on every start, overwriting any
		// earlier value.
		PrefsUtil.putPref(this, "star_version_number", Integer.MAX_VALUE);

        // These flags are assigned after super.onCreate(), so during that call they still hold
        // their previous values.
        AppConfig2.debugMode = false;  
        AppConfig2.releaseMode = true; 
        AppConfig2.testMode = false;

        LogWriter.enabled = false;
        ApiRetrofit.showLog = false;
        
        AppConfig2.customMode = true;
        
        DeviceIdUtils.prefix = "011";
        AppConfig2.platformType = 11;

		AppDatabase.DATABASE_NAME = "ferro.db";
        AppConfig2.SCAN_ACTIVITY_CLASS = "com.talneno.scanActivity";
    }

}
