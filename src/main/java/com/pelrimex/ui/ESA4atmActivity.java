/*
 * Builds an ATM essentials request from an account, amount and PIN. onClick reads the values from
 * the AccountComponent and checkFieldConstraints validates them. On success it fetches a token,
 * maps the account type to an account code, writes the payload on the application object and opens
 * a three-row confirmation. It extends Activity directly rather than BaseActivity.
 */
package com.pelrimex.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.pelrimex.PelriMexApp;
import com.pelrimex.helper.ConfirmationHelper;
import com.pelrimex.ui.composite.AccountComponent;
import com.app.helper.AlertHelper;

/**
 * 
 * Essentials screen for ATM: collects the account, amount and PIN, validates them and sends them.
 * 
 */
public class ESA4atmActivity extends Activity implements View.OnClickListener {
	
	private String accountNameSelected, accountTypeSelected, amountEntered,
				pin;
	
	private AccountComponent acntComponent;
	private Button btnSend;
	private PelriMexApp app;
	private String AccountCode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.esa_for_atm);
		app = (PelriMexApp) getApplicationContext();

		initWidgets();
		btnSend.setOnClickListener(this);
	}

	public void initWidgets() {
		acntComponent = (AccountComponent) findViewById(R.id.reusableComponent);
		acntComponent.setAmountVisibility(true);
		btnSend = acntComponent.getButtonSend();
	}
	
	/**
	 * Both checks run on every call, so an empty amount with a short PIN raises two alerts. The
	 * screen passes only when the amount is non-empty and the PIN is exactly four characters.
	 */
	public boolean checkFieldConstraints() {
		boolean isValid = true;
		if (amountEntered == null || amountEntered.equals("")) {
	        AlertHelper.Alert("Please enter Amount",this);
	        isValid = false;
	    }
		if (pin.length() != 4 || pin == null || pin.equals("")) { //if less or greater than 4
	        AlertHelper.Alert(getString(R.string.invalidPinMsg),this);
	        isValid = false;
	    }
	    return isValid;
	}
	
	@Override
	public void onClick(View v) {
		accountNameSelected = acntComponent.getSelectedAccountName();
		accountTypeSelected = acntComponent.getSelectedAccountType();
		amountEntered = acntComponent.getSelectedAmount();
		pin = acntComponent.getEnteredPin(); 
		if (checkFieldConstraints()) {
			// Same layout as the bank draft: token, account name, account code, amount, PIN.
			app.getTokenCode(this, "esaAtm");
			// The payload carries the code returned for the selected type, not the type's display
			// name.
			AccountCode = app.account.getAccountCode(accountTypeSelected);
			// The fields are the "?=" prefix, token, account name, account code, amount and
			// scrambled PIN, joined by single spaces; the token must already be set by the call
			// above.
			app.payLoad = "?=" + app.TokenCode + " " + accountNameSelected + " " + AccountCode + " " + amountEntered + " " + app.encryption.scramblePin(pin, app.OTP);
			String[] selectedMenu = {"Account Name", "Account type", "Amount"};
			String[] selectedValue = {accountNameSelected, accountTypeSelected, amountEntered};
			new ConfirmationHelper(this).ConfirmEntries(selectedMenu, selectedValue);
		}
	}
}
