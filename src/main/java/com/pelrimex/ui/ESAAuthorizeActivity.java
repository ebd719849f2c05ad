/*
 * Builds an ESA authorisation request from an account and PIN. The amount input is hidden, so
 * onClick reads only the account name, type and PIN from the AccountComponent. After the PIN check
 * it fetches a token, converts the type to an account code, stores the payload on the application
 * object and opens a two-row confirmation.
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
 * Essentials authorisation screen: collects the account and PIN, validates the PIN and sends them.
 * 
 */
public class ESAAuthorizeActivity extends Activity implements View.OnClickListener {

	private String accountNameSelected;
	private String accountTypeSelected;
	private String pin;		

	private AccountComponent acntComponent;
	private Button btnSend;
	private PelriMexApp app;
	private String AccountCode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.esa_authorize);
		app = (PelriMexApp) getApplicationContext();

		initWidgets();
		btnSend.setOnClickListener(this);
	}

	public void initWidgets() {
		acntComponent = (AccountComponent) findViewById(R.id.reusableComponent);
		acntComponent.setAmountVisibility(false);
		btnSend = acntComponent.getButtonSend();
	}

	/**
	 * Only the PIN is checked, and it must be exactly four characters; the account name and type
	 * pass through unchecked.
	 */
	public boolean checkFieldConstraints() {
		boolean isValid = true;
		if (pin.length() != 4 || pin == null || pin.equals("")) { // if less or
																	// greater
																	// than 4
			AlertHelper.Alert(getString(R.string.invalidPinMsg), this);
			isValid = false;
		}
		return isValid;
	}

	@Override
	public void onClick(View v) {
		accountNameSelected = acntComponent.getSelectedAccountName();
		accountTypeSelected = acntComponent.getSelectedAccountType();
		pin = acntComponent.getEnteredPin();
		if (checkFieldConstraints()) {
			// Token, account name, account code and scrambled PIN, as the cheque requests send.
			app.getTokenCode(this, "esaAuthorize");
			// The type is converted to its code for the payload, while the confirmation below
			// still shows the type name.
			AccountCode = app.account.getAccountCode(accountTypeSelected);
			app.payLoad = "?=" + app.TokenCode + " " + accountNameSelected + " " + AccountCode + " " + app.encryption.scramblePin(pin, app.OTP);
			// The confirmation lists name and type; the account code goes only into the payload.
			String[] selectedMenu = {"Account Name", "Account type"};
			String[] selectedValue = {accountNameSelected, accountTypeSelected};
			new ConfirmationHelper(this).ConfirmEntries(selectedMenu, selectedValue);
		}
	}
}
