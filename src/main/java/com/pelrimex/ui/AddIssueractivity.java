package com.pelrimex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pelrimex.PelriMexApp;
import com.pelrimex.ui.R;
import com.pelrimex.helper.ConfirmationHelper;
import com.pelrimex.models.Bank;
import com.app.helper.AlertHelper;
import com.app.helper.BaseActivity;

/**
 * Screen that collects an issuer name and code and asks the user to confirm them.
 */
public class AddIssueractivity extends BaseActivity implements View.OnClickListener {

	private EditText editIssuerName;
	private EditText editIssuerCode;
	private Button btnSend;
	private PelriMexApp app;
	private String issuerName, issuerCode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_issuer);
		app = (PelriMexApp) getApplicationContext();

		// Initialize all widgets
		initWidgets();
		btnSend.setOnClickListener(this);
	}

	/**
	 * This method used to initialize the widgets like editIssuerName,
	 * editIssuerCode and btnSend Button.
	 */
	public void initWidgets() {
		editIssuerName = (EditText) findViewById(R.id.editIssuerName);
		editIssuerCode = (EditText) findViewById(R.id.editIssuerCode);
		btnSend = (Button) findViewById(R.id.btnSend);
	}

	/**
	 * This method used to check issuer field constraints like empty field and
	 * code.
	 * 
	 * @return true if all fields are according to constraints else false
	 */
	public boolean checkFieldConstraints() {
		boolean flag = true;

		// The name is checked before the code, so only one alert shows. Whitespace-only values
		// pass.
		if (issuerName == null || issuerName.equals("")) {
			AlertHelper.Alert("Please enter issuer name.", this);
			flag = false;
		} else if (issuerCode == null || issuerCode.equals("")) {
			AlertHelper.Alert("Please enter issuer Code.", this);
			flag = false;
		} 

		return flag;
	}

	@Override
	public void onClick(View v) {
		// Only btnSend is registered, so any click is a submit.
		issuerName = editIssuerName.getText().toString();
		issuerCode = editIssuerCode.getText().toString();

		if (checkFieldConstraints()) {
			// app.bank is replaced and flagged before confirmation, so the confirmation step sees
			// this issuer.
			app.bank = new Bank(issuerName, issuerCode);
			app.bank.setAddIssuerBankStatus(true);
			// Get confirmation from user
			String[] selectedMenu = new String[] { "Issuer Name", "Issuer Code" };
			String[] selectedValue = new String[] { issuerName, issuerCode };
			ConfirmationHelper confirmHelper = new ConfirmationHelper(this);
			confirmHelper.ConfirmEntries(selectedMenu, selectedValue);
		} 
	}

}
