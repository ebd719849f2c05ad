/*
 * Sends an ESA identify request that carries only the PIN. initWidgets hides the amount, account
 * type and account name, leaving the PIN input and the send button. onClick validates the PIN
 * length, fetches a token and stores a payload of token and scrambled PIN. It then opens a
 * confirmation with one fixed row.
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
 * Essentials identification screen: only the PIN is shown, validated and sent.
 * 
 */
public class ESAIdentifyActivity extends Activity implements View.OnClickListener {

	private AccountComponent acntComponent;
	private PelriMexApp app;
	private Button btnSend;
	private String AccountCode;
	private String pin;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.esa_identify);
		app = (PelriMexApp) getApplicationContext();

		initWidgets();
		btnSend.setOnClickListener(this);
	}

	public void initWidgets() {
		acntComponent = (AccountComponent) findViewById(R.id.reusableComponent);
		acntComponent.setAmountVisibility(false);
		acntComponent.setAccountTypeVisibility(false);
		acntComponent.setAccountNameVisibility(false);
		// With every other input hidden, the component's send button is the only control this
		// screen listens to.
		btnSend = acntComponent.getButtonSend();
	}

	/**
	 * A PIN is accepted only at exactly four characters, so "123" or "12345" raises the invalid
	 * PIN alert.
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
		pin = acntComponent.getEnteredPin();
		if (checkFieldConstraints()) {
			// Only the token and the scrambled PIN: the screen names no account.
			app.getTokenCode(this, "esaIdentify");
			app.payLoad = "?=" + app.TokenCode + " " + app.encryption.scramblePin(pin, app.OTP);
			// The user enters nothing but the PIN, so the confirmation shows a fixed label and
			// value instead of entered data.
			new ConfirmationHelper(this).ConfirmEntries(new String[] {"Request"}, new String[] {"ESA identify"});
		}
	}
}
