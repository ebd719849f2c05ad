package com.pelrimex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pelrimex.PelriMexApp;
import com.app.helper.AlertHelper;
import com.app.helper.BaseActivity;
import com.app.helper.Utility;

/**
 * Sets the memorable word from two matching entries. It then updates security settings, reloads
 * user data and moves to the main menu.
 */
public class OneTimeMemWordConfirmActivity extends BaseActivity implements View.OnClickListener
{
	private EditText editNewMemWord;
	private EditText editConfirmNewMemWord;
	private Button btnSend;
	private String newMemWord, confirmMemWord;
	private PelriMexApp app;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.one_time_memorable_word_confirmation);
		
		app = (PelriMexApp) getApplicationContext();
		
		initWidgets();
		
		btnSend.setOnClickListener(this);
		
		// Initialise Tab functions for this activity.
		Utility.initTabContent(this, null);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
	    // Returning false means this screen shows no options menu.
	    return false;
	}
	
	/*************************************************************************************
	 * @name initWidgets()
	 * 
	 * @desc Method to fetch reusable widgets and assign to the ones currently used.
	 *************************************************************************************/ 
	
	public void initWidgets()
	{
		editNewMemWord = (EditText)findViewById(R.id.editCreateMemWord);
		editConfirmNewMemWord = (EditText)findViewById(R.id.editConfirmCreateMemWord);
		btnSend = (Button)findViewById(R.id.btnSend);
	}
	
	/*************************************************************************************
	 * @name memWordValidation()
	 * 
	 * @desc Method to check if memorable word is valid and matches accordingly.
	 * @mapping onClick()
	 *************************************************************************************/
	
	public boolean memWordValidation()
	{
		boolean valid = true;
		
		// Check to make sure that memorable word is entered and matches the 2nd field.
		if((newMemWord == null) || newMemWord.equals("") || (confirmMemWord == null) || confirmMemWord.equals(""))
		{
			AlertHelper.Alert("Please specify a valid password.\nIt must not be empty.", this);
			valid = false;
		}
		else if(!newMemWord.equals(confirmMemWord))
		{
			AlertHelper.Alert("Kindly Ensure that the Create Password matches the Confirmed create Password.", this);
			valid = false;
		}
		
		// True = password success, False = password invalid.
		return valid;
	}

	/*************************************************************************************
	 * @name onClick()
	 * 
	 * @desc Event handler for Widgets
	 *************************************************************************************/
	
	@Override
	public void onClick(View v)
	{
		// The fields must be set before memWordValidation, which reads them rather than the
		// widgets.
		newMemWord = editNewMemWord.getText().toString();
		confirmMemWord = editConfirmNewMemWord.getText().toString();
		
		// Apply the new memorable word
		if(memWordValidation())
		{
			// changeMemWord, updateSecuritySettings and retrieveUserData run in this order before
			// the main menu starts.
			app.cardInfo.changeMemWord("", newMemWord, this);
			
			// Update security settings.
			app.cardInfo.updateSecuritySettings(newMemWord, getResources().getString(R.string.login), "1", this);
			
			app.phoneSetup.retrieveUserData(this);
			
			// Go to main menu screen.
			Intent intent = new Intent(this, MainMenuActivity.class);
        	startActivity(intent);
        	// Removes this screen from the back stack, so Back from the main menu does not return
        	// here.
        	finish();
		}
		// If password validation fails, just return and perform nothing.
		else
		{
			return;
		}
	}
}
