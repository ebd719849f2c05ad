/*
 * Shows a splash screen, then decides the first real screen. CheckUserTask waits _splashTime in
 * the background. It opens and closes a DBHelper, records network availability in
 * app.connectionStatus and, if the phone has been set up, loads the user data and login status
 * into the app object. onPostExecute then starts LoginActivity, CodeActivation,
 * OneTimeMemWordConfirmActivity or MainMenuActivity, and finishes the splash so Back does not
 * return to it.
 */
package com.pelrimex.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.pelrimex.PelriMexApp;
import com.pelrimex.models.PhoneSetup;
import com.app.helper.DBHelper;
import com.app.helper.NetworkHelper;
import com.app.helper.Utility;

public class SplashActivity extends Activity {

	private SharedPreferences prefs;
	private PelriMexApp app;
	/**
	 * Sleep length in milliseconds inside doInBackground; 3000 keeps the splash up for about three
	 * seconds before the other checks even start.
	 */
	protected int _splashTime = 3000; // Time to display the splash in milliseconds
	private Boolean status;
	private Boolean hasActivationFlag;


	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

		app = (PelriMexApp) getApplication();
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		// An intent with "Exit me" true closes the splash without running the task or opening
		// another screen.
		if(getIntent().getBooleanExtra("Exit me", false)){
            finish();
        }

		else{
			
			new CheckUserTask(SplashActivity.this).execute();

		}

	}

	private class CheckUserTask extends AsyncTask<Void, Void, Boolean> {
		private Context ctx;
		private boolean userStatus = false;
		public CheckUserTask(Context context) {
			ctx = context;
		}

		@Override
		protected Boolean doInBackground(Void... args) {

			TextUtils.isEmpty(Utility.getPersistedData(
					"GCM_REG_ID", SplashActivity.this));

			// Keep the splash screen visible
			
			try {
				// Runs on the background thread, so the wait does not block the UI. If
				// interrupted, the task logs and carries on with the remaining checks.
				Thread.sleep(_splashTime);
			} 
			catch (InterruptedException e) {
			
				Log.d("ABMFBMobile", "Splash Logo exception :" +e.toString());
				e.printStackTrace();
			}
			
			DBHelper db = new DBHelper(ctx);
			db.close();

			// Stored on the shared app object; SkyeMobileActivity later reads it to warn about a
			// missing connection.
			app.connectionStatus = NetworkHelper.isOnline(ctx);

			// Only a set-up phone loads user data and login status; otherwise app.loginStatus
			// keeps whatever value it already had.
			userStatus = new PhoneSetup(ctx).isSet();
			Log.d("ABMFBMobile", "userStatus :" + userStatus);
			if (userStatus) {
				app.phoneSetup.retrieveUserData(ctx);
				app.loginStatus=app.cardInfo.getLoginStatus(ctx);
				
				Log.d("ABMFBMobile", "loginstatus :" +app.loginStatus);
			}
			return userStatus;
		}

		

		@Override
		protected void onPostExecute(Boolean result) {
			Intent mainIntent;
			// Routing by case. Not set up goes to LoginActivity. Set up with the login flag goes
			// to CodeActivation only when "ActivationFlag" exists and is false, otherwise to
			// LoginActivity. Set up without the flag goes to OneTimeMemWordConfirmActivity when
			// DefaultmemWord equals "", otherwise to MainMenuActivity.
			if (result) {
				
				if(app.loginStatus){
					
					mainIntent = new Intent(SplashActivity.this, LoginActivity.class);
					hasActivationFlag = prefs.contains("ActivationFlag");
					Log.d("info", ""+hasActivationFlag);
					if (!hasActivationFlag) {
						mainIntent = new Intent(SplashActivity.this,
								LoginActivity.class);

					}
					else{
						Boolean activated = prefs.getBoolean("ActivationFlag", false);
						Log.d("info", ""+activated);
						if (!activated) {
							mainIntent = new Intent(
									SplashActivity.this,
									CodeActivation.class);
							
						} else {
							mainIntent = new Intent(SplashActivity.this,
									LoginActivity.class);
							
						}
					}
				}else{
					
					if(app.DefaultmemWord.equals(""))
					{
						mainIntent = new Intent(SplashActivity.this,OneTimeMemWordConfirmActivity.class);
					}
					else
					{
						mainIntent = new Intent(
								SplashActivity.this,
								MainMenuActivity.class);
					}
				}
				
				
			}
			else{
				mainIntent = new Intent(
						SplashActivity.this,
						LoginActivity.class);
			}
			

			startActivity(mainIntent);

			// The splash finishes after starting the next screen, so it is not kept on the back
			// stack.
			finish();
		}

	}
}
