/*
 * Requests a bank draft from the chosen account. onCreate reuses the cheque_pages layout with its
 * own heading, shows the account component's amount field and takes that component's send button.
 * On click, the amount, account name, account type and PIN are read and validated; then a token is
 * requested through app.getTokenCode, the account code is looked up, the PIN is scrambled with
 * app.OTP and a space-separated request is stored in app.payLoad. app.NumberToSend is then looked
 * up, and the labels and values go to ConfirmationHelper for the user to confirm, so later steps
 * depend on these app fields.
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
import com.pelrimex.ui.composite.AccountComponent;
import com.pelrimex.ui.composite.HeaderComponent;
import com.app.helper.AlertHelper;
import com.app.helper.BaseActivity;
import com.app.helper.Utility;

public class RequestBankDraftActivity extends BaseActivity implements View.OnClickListener {
	private PelriMexApp app;
	private EditText editCheque;
	private Button btnSend;
	private String AccountCode;
	private String accountNameSelected;
	private String accountTypeSelected;
	private String amountEntered;
	private String pin;
	private AccountComponent acntComponent;

	private HeaderComponent head;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cheque_pages);
		
		head = (HeaderComponent) findViewById(R.id.dynamicHeadingTxt);
		head.setHeadingText(R.string.request_bank_draft_heading);
		
		app = (PelriMexApp) getApplicationContext();

		initWidgets();
		btnSend.setOnClickListener(this);
		Utility.initTabContent(this, null);
	}

	public void initWidgets() {
		acntComponent = (AccountComponent) findViewById(R.id.reusableComponent);
		acntComponent.setAmountVisibility(true);
		// The send button belongs to the account component, so onClick serves that one button.
		btnSend = acntComponent.getButtonSend();
	}

	/**
	 * The amount is checked first and only one alert is shown per click; with an amount present, a
	 * PIN whose length is not 4 is rejected.
	 */
	public boolean checkFieldConstraints() {

		boolean flag = true;
		if(amountEntered == null || amountEntered.equals("")) {
			AlertHelper.Alert("Please enter Amount", this);
			flag = false;
		} else if (pin.length() != 4 || pin == null || pin.equals("")) {
			AlertHelper.Alert(getString(R.string.invalidPinMsg), this);
			flag = false;
		}

		return flag;
	}

	@Override
	public void onClick(View v) {

		// Check if required parameter Amount, Account Type and PIN entered by user 
		amountEntered = acntComponent.getSelectedAmount();
		accountNameSelected = acntComponent.getSelectedAccountName();
		accountTypeSelected = acntComponent.getSelectedAccountType();
		pin = acntComponent.getEnteredPin();
		if(checkFieldConstraints()) {
			//Proceed only if amount, account and various pin is valid
			app.getTokenCode(this, "reqBankDraft");
			//then calculate account code from selected menu
			AccountCode = app.account.getAccountCode(accountTypeSelected);
			//encrypt the pin
			String scrambledPIN = app.encryption.scramblePin(pin, app.OTP);
			//create web request
			app.payLoad = "?=" + app.TokenCode + " " + accountNameSelected + " " + AccountCode + " " + amountEntered + " " + scrambledPIN;
			// The request above joins token, account name, account code, amount and scrambled PIN
			// with single spaces, e.g. "?=T1 Savings 02 500 9X7Y".
			try {
				app.NumberToSend = app.countryNw.getNumToSendFromDB(app.selectedCountryId, app.selectedNwId, "other");
			} catch (ModelException e) {
				// On a ModelException app.NumberToSend keeps whatever value it already had, and
				// the confirmation is still shown.
				Log.d("ABMFBMobile", "request bank draft exception :" + e.toString());
				e.printStackTrace();
			}
			// Labels and values are paired by index, so both arrays keep the same order and
			// length.
			String[] selectedMenu = {"Account Name", "Account type", "Amount "};
			String[] selectedValue = {accountNameSelected, accountTypeSelected, amountEntered};
			new ConfirmationHelper(this).ConfirmEntries(selectedMenu, selectedValue);
		}
	}


}
