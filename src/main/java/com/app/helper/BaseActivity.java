/*
 * Forwards every user interaction on a screen extending this class to the application object's
 * touch(), which restarts the idle countdown.
 */
package com.app.helper;

import android.app.Activity;

import com.pelrimex.PelriMexApp;

/**
 * Base of the app's screens: every user interaction restarts the idle countdown.
 */
public class BaseActivity extends Activity {

	@Override
	public void onUserInteraction() {
		super.onUserInteraction();
		((PelriMexApp) getApplication()).touch();
	}
}
