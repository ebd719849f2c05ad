/*
 * Changes the user's memorable word. onClick reads the current, new and confirm fields, and
 * memWordValidation checks them against app.DefaultmemWord and against each other. On success it
 * calls cardInfo.changeMemWord, reloads user data through phoneSetup, and shows a dialog whose OK
 * button returns to MainMenuActivity.
 */
package com.pelrimex.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pelrimex.PelriMexApp;
import com.app.helper.AlertHelper;
import com.app.helper.BaseActivity;

/**
 * Activity for Change Memorable Word Form
 *
 */
public class ChangeMemWordActivity extends BaseActivity implements View.OnClickListener {

	private Button btnSend;
	private EditText editCurrentMemWord, editNewMemWord, editConfirmNewMemWord;
	/**
	 * Copied from the edit texts at each click, so validation always sees the current text.
	 */
	private String oldMemWord, newMemWord, confirmMemWord;
	private PelriMexApp app;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_memorable_word);

		app = (PelriMexApp)getApplicationContext();
		
		initWidgets();

		btnSend.setOnClickListener(this);

	}

	public void initWidgets(){
		editCurrentMemWord = (EditText)findViewById(R.id.editCurrentMemWord);
		editNewMemWord = (EditText)findViewById(R.id.editNewMemWord);
		editConfirmNewMemWord = (EditText)findViewById(R.id.editConfirmNewMemWord);
		btnSend = (Button)findViewById(R.id.btnSend);
	}

	/*Validates content of form*/
	public boolean memWordValidation(){
		boolean valid = true;
		if(oldMemWord == null ||oldMemWord.equals("") || newMemWord == null|| newMemWord.equals("") || confirmMemWord == null||confirmMemWord.equals("")) {
			AlertHelper.Alert("Please specify a valid password.\nIt must not be empty.",this);
			valid = false;
		}
		else if(!oldMemWord.equals(app.DefaultmemWord)){
			AlertHelper.Alert("Kindly Ensure that your Old memorable word is correctly typed in.",this); 
			valid = false;
		}
		else if(!newMemWord.equals(confirmMemWord)){
			AlertHelper.Alert("Kindly Ensure that the New memorable word matches the Confirmed New memorable word.",this); 
			valid = false;
		}
		return valid;
	}

	@Override
	public void onClick(View v) {
		
		oldMemWord = editCurrentMemWord.getText().toString();
		newMemWord = editNewMemWord.getText().toString();
		confirmMemWord = editConfirmNewMemWord.getText().toString();
		
		if(memWordValidation()){
			// Receives the validated old and new words; retrieveUserData then runs right after it.
			app.cardInfo.changeMemWord(oldMemWord,newMemWord,this);
			app.phoneSetup.retrieveUserData(this);  
		
			// Built with setCancelable(false), so the back key can't dismiss it and OK is the only
			// way out.
			new AlertDialog.Builder(this)
			.setMessage("Password changed successfully.")
			.setTitle(getResources().getString(R.string.alert_app_name))
			.setCancelable(false) 
			.setNeutralButton(android.R.string.ok,
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton){
					Intent intent = new Intent(ChangeMemWordActivity.this,MainMenuActivity.class);
					// FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing
					// MainMenuActivity in the task, and finish() removes this screen as well.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);	
					finish();
				}
			}).show();
		}
		
	}


}
