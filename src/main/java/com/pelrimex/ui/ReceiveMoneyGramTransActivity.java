/*
 * Shows a receive form made of the shared account component, with account type and amount hidden,
 * plus a reference-number field. collectValuesEnteredByUser copies the selected country, the
 * reference, the account type and the pin into instance fields.
 */
package com.pelrimex.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.pelrimex.ui.composite.AccountComponent;
import com.app.helper.Utility;

public class ReceiveMoneyGramTransActivity extends Activity implements OnClickListener {
	private Button btnSend;
	private Spinner spinner_country;
	private String[] country_name, country_code;
	private EditText edt_referance;
	private AccountComponent account;
	private String radio_selected;
	private RadioButton radioButtonSelected;

	String selected_country;
	String referance;
	String card_type;
	String pin;
	String tokenName;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.receive_moneygram_transfer);
		initWidgets();
		Utility.initTabContent(this, null);
	}

	/**
	 * Hides the account-type and amount inputs and leaves the component's other inputs as they
	 * are.
	 */
	public void initWidgets() {
		account = (AccountComponent) findViewById(R.id.reusable_account);
		account.setAccountTypeVisibility(false);
		account.setAmountVisibility(false);
		edt_referance = (EditText) findViewById(R.id.edt_ref_no);
	}

	@Override
	public void onClick(View view) {
	}

	private boolean check_validation() {
		return false;
	}

	/**
	 * Reads from spinner_country, so that field must be assigned before this method runs.
	 */
	private void collectValuesEnteredByUser() {
		selected_country = (String) spinner_country.getSelectedItem();
		referance = edt_referance.getText().toString();
		card_type = account.getSelectedAccountType();
		pin = account.getEnteredPin();
	}
	/**
	 * Returns the activity itself as its Context.
	 */
	public Context getContext() {
        return this;
    }
}
