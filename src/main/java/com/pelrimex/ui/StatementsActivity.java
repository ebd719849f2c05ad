/*
 * Requests an account statement (the request name passed is "last5Trans") for a chosen account.
 * The reusable AccountComponent supplies account name, type and PIN, with its amount field hidden.
 * On Send, a valid PIN leads to getTokenCode and to fields on the shared app object being filled
 * in: the last-5 flag, payLoad and NumberToSend. ConfirmationHelper then shows the chosen account
 * for confirmation. The payload reads app.TokenCode and app.OTP as they stand after getTokenCode
 * returns.
 */
package com.pelrimex.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.pelrimex.PelriMexApp;
import com.pelrimex.helper.ConfirmationHelper;
import com.pelrimex.models.ModelException;
import com.pelrimex.ui.composite.AccountComponent;
import com.pelrimex.ui.composite.HeaderComponent;
import com.app.helper.AlertHelper;
import com.app.helper.BaseActivity;
import com.app.helper.Utility;

public class StatementsActivity extends BaseActivity implements View.OnClickListener {

	private HeaderComponent head;

	private AccountComponent acntComponent;

	private Button btnSend;
	private String accountNameSelected;
	private String accountTypeSelected;
	private String pin;
	private String AccountCode;
	private PelriMexApp app;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_balance);
		
		app = (PelriMexApp) getApplicationContext();

		head = (HeaderComponent) findViewById(R.id.dynamicHeadingTxt);
		head.setHeadingText(R.string.statements_heading);
		initWidgets();
		btnSend.setOnClickListener(this);

		Utility.initTabContent(this, null);
	}

	public void initWidgets() {

		acntComponent = (AccountComponent) findViewById(R.id.reusableComponent);
		acntComponent.setAmountVisibility(false);
		btnSend = acntComponent.getButtonSend();

	}

	/**
	 * Accepts only a PIN of exactly four characters: "1234" passes, while "123" or "12345" shows
	 * invalidPinMsg and returns false.
	 */
	public boolean checkFieldConstraints() {
		boolean flag = true;
		if (pin.length() != 4 || pin == null || pin.equals("")) {
			AlertHelper.Alert(getString(R.string.invalidPinMsg), this);
			flag = false;
		}

		return flag;
	}

	@Override
	public void onClick(View v) {
		accountNameSelected = acntComponent.getSelectedAccountName();
		accountTypeSelected = acntComponent.getSelectedAccountType();
		pin = acntComponent.getEnteredPin();
		if (checkFieldConstraints()) {
			
			app.getTokenCode(this, "last5Trans");
		
				app.setLast5TranxChecker(true);
				// Converts the selected account type into the code that goes into the payload.
				AccountCode = app.account.getAccountCode(accountTypeSelected);
				
				String scrambledPIN = app.encryption.scramblePin(pin,
						app.OTP);
				// Fields are joined with single spaces after "?=": token T, name N, code C and
				// scrambled PIN S give "?=T N C S".
				app.payLoad = "?="+app.TokenCode+" "+accountNameSelected+" "+
						AccountCode+" "+scrambledPIN;
						
				try {
					// The destination number is looked up for the selected country and network
					// with the "other" key. If ModelException is thrown, it is only logged,
					// app.NumberToSend keeps its earlier value, and confirmation still proceeds.
					app.NumberToSend = app.countryNw.getNumToSendFromDB(
							app.selectedCountryId, app.selectedNwId, "other");
				} catch (ModelException e) {
					Log.d("ABMFBMobile", "Last 5 tranx exception :" +e.toString());
					e.printStackTrace();
				}
				
				// Labels and values are parallel arrays; entry i of one pairs with entry i of the
				// other in the confirmation view.
				String[] selectedMenu = {"Account Name","Account type"};
				String[] selectedValue = {accountNameSelected,accountTypeSelected};

				ConfirmationHelper confirmHelper = new ConfirmationHelper(this);
				confirmHelper.ConfirmEntries(selectedMenu, selectedValue);
		
		

	}
	
	}

}
