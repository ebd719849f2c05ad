/*
 * Mirrors the credit alert flow for a debit alert. It reuses the credit_debit_alert layout and
 * changes only the heading through HeaderComponent. onClick copies the component's values into
 * fields and validates them. On success it fetches a token under the "debitAlert" key, builds the
 * same space-separated payload of token, account name and scrambled PIN, and looks up the
 * destination number. It then opens a three-row confirmation.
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

public class DebitAlertActivity extends BaseActivity implements
		View.OnClickListener {

	private Button btnSend;
	private HeaderComponent head;
	private PelriMexApp app;
	private AccountComponent accountComponent;
	private String Pin, accountNameSelected, amountEntered,
			accountTypeSelected;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.credit_debit_alert);
		app = (PelriMexApp) getApplicationContext();
		// The layout is shared with the credit alert screen, so the heading text is set here to
		// tell the two apart.
		head = (HeaderComponent)findViewById(R.id.dynamicHeadingTxt);
		head.setHeadingText(R.string.debit_alert_heading);
		initWidgets();

		btnSend.setOnClickListener(this);
	}

	public void initWidgets() {
		accountComponent = (AccountComponent) findViewById(R.id.reusableComponent);
		accountComponent.setAmountVisibility(true);
		btnSend = accountComponent.getButtonSend();
	}

	/**
	 * The amount is checked before the PIN and the PIN only when the amount passed, so one click
	 * raises at most one alert; the PIN must be exactly four characters.
	 */
	public boolean checkFieldConstraints() {
		boolean isValid = true;
		if (amountEntered == null || amountEntered.equals("")) {
			AlertHelper.Alert("Please enter amount.", this);
			isValid = false;
		}

		// Validate PIN
		else if (Pin.length() != 4 || Pin == null || Pin.equals("")) { // if
																	// less or
																	// greater
																	// than 4
			AlertHelper.Alert(getString(R.string.invalidPinMsg), this);
			isValid = false;
		}
		return isValid;
	}

	@Override
	public void onClick(View v) {
		amountEntered = accountComponent.getSelectedAmount();
		accountNameSelected = accountComponent.getSelectedAccountName();
		accountTypeSelected = accountComponent.getSelectedAccountType();
		Pin = accountComponent.getEnteredPin();
		if (checkFieldConstraints()) {
			// The token must be fetched before the next two lines read app.TokenCode and app.OTP.
			app.getTokenCode(this, "debitAlert");
			String cipherPIN = app.encryption.scramblePin(Pin, app.OTP);
			app.payLoad = "?=" + app.TokenCode + " " + accountNameSelected
					+ " " + cipherPIN;
			try {
				// A lookup failure is only logged; NumberToSend keeps its previous value and the
				// confirmation still opens.
				app.NumberToSend = app.countryNw.getNumToSendFromDB(
						app.selectedCountryId, app.selectedNwId, "other");
			} catch (ModelException e) {
				Log.d("ABMFBMobile", "debitalert exception :" + e.toString());
				e.printStackTrace();
			}
			// Parallel arrays: each label sits at the same index as its value.
			String selectedMenu[] = { "Account name", "Account Type", "Amount" };
			String selectedValue[] = { accountNameSelected, accountTypeSelected,
					amountEntered };
			new ConfirmationHelper(this).ConfirmEntries(selectedMenu,
					selectedValue);

		}

	}

}
