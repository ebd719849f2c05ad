/*
 * Lets the user delete a stored card by account name and PIN. It reuses the check_balance layout
 * with the amount and account type inputs hidden, so only the name and PIN are read. On a valid
 * click it replaces app.cardInfo with a new Card, runs processDeleteAccount, flags the card for
 * deletion and shows a one-row confirmation.
 */
package com.pelrimex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.pelrimex.PelriMexApp;
import com.pelrimex.helper.ConfirmationHelper;
import com.pelrimex.models.Card;
import com.pelrimex.ui.composite.AccountComponent;
import com.pelrimex.ui.composite.HeaderComponent;
import com.app.helper.AlertHelper;
import com.app.helper.BaseActivity;
import com.app.helper.Utility;

public class DeleteAccountActivity extends BaseActivity 
							implements View.OnClickListener {
	private Button btnSend;
	private PelriMexApp app;
	private AccountComponent accountComponent;
	private String  accountNameSelected;
	private HeaderComponent head;
	private String pinEntered;
	private String accountSelected;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_balance);
		app = (PelriMexApp)getApplicationContext();
		head = (HeaderComponent)findViewById(R.id.dynamicHeadingTxt);
		// The shared check_balance layout carries its own heading, so the text is replaced here.
		head.setHeadingText(R.string.delete_account_heading);
		
		initWidgets();
		btnSend.setOnClickListener(this);
		Utility.initTabContent(this,null);
	}
	
	public void initWidgets() {
		accountComponent = (AccountComponent) findViewById(R.id.reusableComponent);
		accountComponent.setAmountVisibility(false);
		accountComponent.setAccountTypeVisibility(false);
		btnSend = accountComponent.getButtonSend();
	}
	
	 /**
	  * Both checks always run, so a "Default" name with a bad PIN raises two alerts. The name
	  * match ignores case, so "default" and "DEFAULT" are refused too. The PIN must be exactly
	  * four characters.
	  */
	 public boolean checkFieldConstraints(){
		 boolean isValid = true;
		 if(accountNameSelected.equalsIgnoreCase("Default")){
			 AlertHelper.Alert("Sorry, you Cannot Delete your Default Card!", this);
			  isValid = false;
		 }
		 	if (pinEntered.length() != 4 || pinEntered == null || pinEntered.equals("")) { //if less or greater than 4
		        AlertHelper.Alert(getString(R.string.invalidPinMsg),this);
		        isValid = false;
		    }
		    return isValid;
	 }
	 

	@Override
	public void onClick(View v) {
		accountNameSelected = accountComponent.getSelectedAccountName();
		pinEntered = accountComponent.getEnteredPin();
		if (checkFieldConstraints()){
			// The card is built from the account name and the PIN entered. The delete request goes
			// out before the delete status flag is set and the confirmation is shown.
			app.cardInfo = new Card(accountNameSelected, null, pinEntered);
    		// app.cardInfo is overwritten on each valid click, so any Card stored there earlier is
    		// replaced.
    		app.cardInfo.processDeleteAccount("deleteAccount",this);
    		app.cardInfo.setDeleteCardStatus(true);
    		String selectedMenu[] = {"Account"};
			String selectedValue[] = {accountNameSelected};
			new ConfirmationHelper(this).ConfirmEntries(selectedMenu,selectedValue);
	     }

	}

}
