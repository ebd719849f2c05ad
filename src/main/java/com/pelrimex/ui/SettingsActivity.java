/*
 * Lets the user switch a stored login setting between two states, guarded by the memorable word.
 * onCreate sets the two toggle buttons from app.cardInfo.getLoginStatus. onClick keeps the toggles
 * mutually exclusive and checks the typed word against app.DefaultmemWord before confirmAlert asks
 * for confirmation. On "Yes", the setting is written through app.cardInfo.updateSecuritySettings,
 * app.loginStatus is refreshed, and the user is sent back to MainMenuActivity.
 */
package com.pelrimex.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.pelrimex.PelriMexApp;
import com.app.helper.AlertHelper;
import com.app.helper.BaseActivity;
import com.app.helper.Utility;

public class SettingsActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Set in onCreate from R.string.login and passed unchanged as the category argument of
	 * updateSecuritySettings.
	 */
	private String category;

	/**
	 * Holds the text from editMemWord; it is written in onClick and read again inside the
	 * confirmation dialog.
	 */
	private String memWord;

	private PelriMexApp app;

	private ToggleButton tglbtnOn = null;
	private ToggleButton tglbtnOff = null;

	private EditText editMemWord;
	private Button btnSend;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		
		app = (PelriMexApp) getApplicationContext();

		initWidgets();
		// Exactly one toggle starts checked, and the checked one is made unclickable, so the user
		// can only press the toggle that changes the state.
		if (app.cardInfo.getLoginStatus(this)) {
			tglbtnOn.setChecked(true);
			tglbtnOn.setClickable(false);
			tglbtnOff.setChecked(false);
			tglbtnOff.setClickable(true);

		} else {
			tglbtnOff.setChecked(true);
			tglbtnOff.setClickable(false);
			tglbtnOn.setChecked(false);
			tglbtnOn.setClickable(true);

		}

		tglbtnOn.setOnClickListener(this);
		tglbtnOff.setOnClickListener(this);
		btnSend.setOnClickListener(this);
		// Must be set before any click can reach confirmAlert, because the save passes this value.
		category = getResources().getString(R.string.login);

		Utility.initTabContent(this, null);
	}
	
	public void initWidgets()
	{
		tglbtnOn = (ToggleButton) findViewById(R.id.tglbtnLogin);
		tglbtnOff = (ToggleButton) findViewById(R.id.tglbtnESA);
		editMemWord = (EditText) findViewById(R.id.editMemWord);
		btnSend = (Button) findViewById(R.id.btnSend);
		
	}

	@Override
	public void onClick(View v) {
		// Both branches work like a radio pair: the pressed toggle becomes checked and locked, and
		// the other is unchecked and re-enabled. Nothing is saved until Send is confirmed.
		if (v.equals(tglbtnOn)) {
			tglbtnOff.setChecked(false);
			tglbtnOff.setClickable(true);
			tglbtnOn.setClickable(false);
			tglbtnOn.setChecked(true);

		} else if (v.equals(tglbtnOff)) {
			tglbtnOn.setChecked(false);
			tglbtnOn.setClickable(true);
			tglbtnOff.setClickable(false);
			tglbtnOff.setChecked(true);
			
			

		}
		else if(v.equals(btnSend))
		{
			// An empty field stops here with the enter_pwd_to_chnge_settings alert, and no
			// confirmation dialog opens.
			if((editMemWord.getText().toString()!=null)&&(!editMemWord.getText().toString().equalsIgnoreCase("")))
			{
			
			memWord = editMemWord.getText().toString();
			
			
			// The comparison ignores case, so "Secret" matches a stored "secret".
			if(memWord.equalsIgnoreCase(app.DefaultmemWord))
			{
				confirmAlert();
				
			}
			else
			{
			// On a mismatch, the dialog's OK button only closes it; the toggle state stays as
			// chosen, unsaved.
			new AlertDialog.Builder(SettingsActivity.this)
			.setMessage("Password doesn't match.\nPlease enter proper Password.")
			.setTitle("Setting Alert")
			.setCancelable(true)
			.setNeutralButton(android.R.string.ok,
					new DialogInterface.OnClickListener() {
				public void onClick(
						DialogInterface dialog, int whichButton) {

				}
			}).show();
			
			}
			}
			else
			{
				AlertHelper.Alert("", getResources().getString(R.string.enter_pwd_to_chnge_settings), this);
			}
		}
	}
	
	/**
	 * Reached only after the word has matched. It shows a dialog that cannot be dismissed by back
	 * or by an outside tap, so the user must choose Yes or No.
	 */
	public void confirmAlert()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Are you sure you want to save the changes ?")
			   .setCancelable(false)
			   .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
	           public void onClick(DialogInterface dialog, int id) {
	        	   memWord = editMemWord.getText().toString();
	        	   String status;
	        	   
	        	   // The saved status depends only on the toggles: "1" when the first toggle is
	        	   // checked, otherwise "11".
	        	   if(tglbtnOn.isChecked())
	        	   {
	        		   status ="1";
	        	   }
	        	   else
	        	   {
	        		   status = "11";
	        	   }
	        	   
	        	   // The field is read and compared again at the moment of saving, so the update
	        	   // runs only if the text still matches when Yes is pressed.
	        	   if(memWord.equalsIgnoreCase(app.DefaultmemWord))
	        	   {
	        		   app.cardInfo.updateSecuritySettings(memWord, category, status, SettingsActivity.this);
	        		   // Re-reads the status after the update so the shared app.loginStatus, which
	        		   // SkyeMobileActivity and SplashActivity consult, reflects the new setting.
	        		   app.loginStatus=app.cardInfo.getLoginStatus(SettingsActivity.this);
	   				Log.d("loginstatus in Settings", app.loginStatus+"");

	        		   Intent mainpage = new Intent(
	        		   SettingsActivity.this,
	        		   MainMenuActivity.class);
	        		   // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing
	        		   // MainMenuActivity instead of stacking a new copy on top of this screen.
	        		   mainpage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        		   startActivity(mainpage);
	        	      
	        	   }
	           }
	       })
	       .setNegativeButton("No", new DialogInterface.OnClickListener() {
	           public void onClick(DialogInterface dialog, int id) {
	                dialog.cancel();
	           }
	       });
		AlertDialog alert = builder.create();
		alert.show();
	}

}
