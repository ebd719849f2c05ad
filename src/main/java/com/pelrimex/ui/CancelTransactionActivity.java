/*
 * Collects a reference number, amount and six-digit access code to cancel a transaction. onClick
 * reads the three fields and validates them in order. It then gets a token through the application
 * for "cancelTrans", builds app.payLoad from the token and the fields separated by spaces, and
 * looks up the number to send to for the selected country and network. Finally, ConfirmationHelper
 * shows the entries.
 */
package com.pelrimex.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pelrimex.PelriMexApp;
import com.pelrimex.helper.ConfirmationHelper;
import com.pelrimex.models.ModelException;
import com.app.helper.AlertHelper;
import com.app.helper.BaseActivity;

public class CancelTransactionActivity extends BaseActivity implements View.OnClickListener {

	private Button btnSend;
	private EditText editRefNumber;
	private EditText editAmount;
	private EditText editAccessCode;
	/**
	 * Refilled from the edit texts on every click, before validation.
	 */
	private String refNum, amt, accessCode; 
	private PelriMexApp app;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cancel_transaction);
		
		app = (PelriMexApp) getApplicationContext();
		
		initWidgets();
		
		btnSend.setOnClickListener(this);
	
	}
	
	public void initWidgets(){
		editRefNumber = (EditText)findViewById(R.id.editReferenceNum);
		editAmount = (EditText)findViewById(R.id.editAmount);
		editAccessCode = (EditText)findViewById(R.id.editAccessCode);
		btnSend = (Button)findViewById(R.id.btnSend);
	}
	
	/**
	 * Shows one alert for the first failure: reference number, then amount, then an access code of
	 * exactly 6 characters.
	 */
	public boolean checkFieldConstraints(){
		boolean valid = true;
	
		if(refNum==null||refNum.equals("")) {
			AlertHelper.Alert("Please specify Reference number",this); 
			valid = false;
		}
		else if(amt==null||amt.equals("")){
			AlertHelper.Alert("Please enter Amount", this);
			valid = false;
		}
		else if(accessCode.length()!=6||accessCode == null||accessCode.equals(""))
		{
			AlertHelper.Alert("Please specify a valid Access code.\n Access code must be 6 digits",this);
			valid = false;
		}
		
		return valid;
	}

	@Override
	public void onClick(View v) {
		refNum = editRefNumber.getText().toString();
		amt = editAmount.getText().toString();
		accessCode= editAccessCode.getText().toString();
		if(checkFieldConstraints())
		{
		 // Runs before payLoad is built, because the next line reads app.TokenCode.
		 app.getTokenCode(this,"cancelTrans");		
		 // For example, token T, reference 123, amount 50 and code 654321 give "?=T 123 50
		 // 654321".
		 app.payLoad = "?="+app.TokenCode+" "+refNum+" "+amt+" "+accessCode;
		 try {
			// A lookup failure is only logged; the confirmation still appears and NumberToSend
			// keeps its previous value.
			app.NumberToSend = app.countryNw.getNumToSendFromDB(app.selectedCountryId, app.selectedNwId, "other");
		} catch (ModelException e) {
			Log.d("cancel transaction exception :",e.toString());
			e.printStackTrace();
		}
		 
		 String selected[] = {"Reference Number", "Amount", "Access Code"};
		 String enteredStuff[] = {refNum, amt, accessCode};
		 new ConfirmationHelper(this).ConfirmEntries(selected,enteredStuff);
		}
	}
}
