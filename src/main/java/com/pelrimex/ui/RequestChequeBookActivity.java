/*
 * Requests a cheque book for the chosen account. onCreate reuses the cheque_pages layout with its
 * own heading, fills the branch spinner from a string-array resource, hides the account
 * component's amount field and takes that component's send button. On click, the account name,
 * account type and PIN are read and the PIN is validated; then a token is requested through
 * app.getTokenCode, the account code is looked up, the PIN is scrambled with app.OTP and a
 * space-separated request is stored in app.payLoad. app.NumberToSend is then looked up and the
 * entries go to ConfirmationHelper for confirmation, so later steps depend on these app fields.
 */
package com.pelrimex.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.pelrimex.PelriMexApp;
import com.pelrimex.helper.ConfirmationHelper;
import com.pelrimex.models.ModelException;
import com.pelrimex.ui.composite.AccountComponent;
import com.pelrimex.ui.composite.HeaderComponent;
import com.app.helper.AlertHelper;
import com.app.helper.BaseActivity;
import com.app.helper.Utility;

public class RequestChequeBookActivity extends BaseActivity implements View.OnClickListener {
	private PelriMexApp app;
	private EditText editCheque;
	private Button btnSend;
	private String AccountCode;
	private String[] bankBranch;
	private ArrayAdapter<String> dataAdapter;
	private String accountNameSelected;
	private String accountTypeSelected;
	private String pin;
	private String branchSelected;
	private AccountComponent acntComponent;
	
	private HeaderComponent head;
	
	Spinner spinnerBankBranches;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cheque_pages);
		
		head = (HeaderComponent) findViewById(R.id.dynamicHeadingTxt);
		head.setHeadingText(R.string.request_cheque_book_heading);
		
		app = (PelriMexApp) getApplicationContext();

		initWidgets();
		//Get bank branches from string resources
		bankBranch = getResources().getStringArray(R.array.bankBranches);
		dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, bankBranch);
		// The drop-down layout is used for the open list, while simple_spinner_item draws the
		// closed spinner.
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerBankBranches.setAdapter(dataAdapter);
		btnSend.setOnClickListener(this);
		Utility.initTabContent(this, null);
	}

	public void initWidgets() {
		spinnerBankBranches = (Spinner) findViewById(R.id.spinnerBranch);
		editCheque = (EditText) findViewById(R.id.editChequeNum);
		acntComponent = (AccountComponent) findViewById(R.id.reusableComponent);
		// No amount field, because this request carries none.
		acntComponent.setAmountVisibility(false);
		btnSend = acntComponent.getButtonSend();
	}

	/**
	 * Only the PIN is validated here; a PIN whose length is not 4 shows the alert and returns
	 * false.
	 */
	public boolean checkFieldConstraints() {

		boolean flag = true;
		// check the various pin for validity
		if (pin.length() != 4 || pin == null || pin.equals("")) {
			AlertHelper.Alert(getString(R.string.invalidPinMsg), this);
			flag = false;
		}

		return flag;
	}

	@Override
	public void onClick(View v) {

		// Check if required parameter account type and PIN entered by user 
		accountNameSelected = acntComponent.getSelectedAccountName();
		accountTypeSelected = acntComponent.getSelectedAccountType();
		pin = acntComponent.getEnteredPin();
		if(checkFieldConstraints()) {
			//Proceed only if account and pin are valid
			app.getTokenCode(this, "reqChequeBook");
			//then calculate account code from selected menu
			AccountCode = app.account.getAccountCode(accountTypeSelected);
			//encrypt the pin
			String scrambledPIN = app.encryption.scramblePin(pin, app.OTP);
			//create web request
			app.payLoad = "?=" + app.TokenCode + " " + accountNameSelected + " " + AccountCode + " " + scrambledPIN;
			// The request above has no amount: token, account name, account code and scrambled PIN
			// joined by single spaces, e.g. "?=T1 Savings 02 9X7Y".
			try {
				app.NumberToSend = app.countryNw.getNumToSendFromDB(app.selectedCountryId, app.selectedNwId, "other");
			} catch (ModelException e) {
				// On a ModelException app.NumberToSend keeps its previous value and the
				// confirmation still follows.
				Log.d("ABMFBMobile", "request cheque book exception :" + e.toString());
				e.printStackTrace();
			}
			// Labels pair with values by index, so both arrays must stay the same length and
			// order.
			String[] selectedMenu = {"Account Name", "Account type"};
			String[] selectedValue = {accountNameSelected, accountTypeSelected};
			new ConfirmationHelper(this).ConfirmEntries(selectedMenu, selectedValue);
		}
	}


}
