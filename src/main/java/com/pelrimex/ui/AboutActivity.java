/*
 * Shows the about page with the installed version name read from the package manager, then sets up
 * the shared tab and back-button handling.
 */
package com.pelrimex.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.pelrimex.ui.R;
import com.app.helper.BaseActivity;
import com.app.helper.Utility;

/**
 * This class will display about content
 * 
 */
public class AboutActivity  extends BaseActivity {
	
	/**
	 * Stays "1.0" when the package lookup fails.
	 */
	String appVersion = "1.0";

	/**
	 * Current activity creation
	 */
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        this.setContentView(R.layout.about_page);
        TextView tv_version = (TextView)findViewById(R.id.tv_version);
        
        PackageInfo pInfo;
		try {
			pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			String version = pInfo.versionName;
			// Replaces the default with "Version " plus the version name, for example "Version
			// 2.3".
			appVersion = "Version " + version;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		tv_version.setText(appVersion);
		
		// To handle the tab click action and btn bck action
		Utility.initTabContent(this, "about_located");
    }
}
