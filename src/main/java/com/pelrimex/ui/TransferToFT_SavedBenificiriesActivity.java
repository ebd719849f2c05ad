/*
 * Sends a bank transfer to a saved beneficiary held in app.ftbenificiaries. The "id" extra selects
 * the operation, and only 501 leads to processing. If the saved beneficiary has no mobile number,
 * a mobile field is revealed and its text is written back into app.ftbenificiaries on Send.
 * onClick collects amount, PIN and URL-encoded description, builds a FundTransferToBankHelper from
 * the beneficiary data, and hands it the request only if checkFieldConstraints passes.
 */
package com.pelrimex.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pelrimex.PelriMexApp;
import com.pelrimex.helper.FundTransferToBankHelper;
import com.pelrimex.ui.composite.AccountComponent;
import com.app.helper.AlertHelper;
import com.app.helper.BaseActivity;

import java.net.URLEncoder;

public class TransferToFT_SavedBenificiriesActivity extends
		BaseActivity implements View.OnClickListener {

	/**
	 * 0 when the intent has no extras; any value other than 501 makes Send do nothing after
	 * collecting the input.
	 */
	int id;
	PelriMexApp app;

	private AccountComponent acntComponent;
	
	private EditText edt_description;
	private EditText edt_mobileNo;
	private Button btnSend;

	FundTransferToBankHelper fund_transfer_to_bank_helper;

	String amount, pin, description, tokenName;
	/**
	 * True only when the mobile field was revealed; it switches on both writing the number back
	 * and the two mobile checks.
	 */
	boolean mob_noVisible = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fund_transfer_benificiaries);

		// id is read on every start: an activity rebuilt from saved state keeps its intent.
		Bundle extras = getIntent().getExtras();
		if (extras == null) {
			id = 0;
		} else {
			id = extras.getInt("id");
		}

		initWidgets();
		
		// app is assigned after initWidgets, which is fine because initWidgets does not use it,
		// but it must come before the mobile-number check below.
		app = (PelriMexApp) getApplication();

		btnSend.setOnClickListener(this);

		if (TextUtils.isEmpty(app.ftbenificiaries.getMobileNo())) {

			LinearLayout lv_benif_mobile = (LinearLayout) findViewById(R.id.lv_benif_mobile);

			lv_benif_mobile.setVisibility(View.VISIBLE);

			mob_noVisible = true;
		}
	}
	
	public void initWidgets()
	{
		edt_description = (EditText) findViewById(R.id.editNarration);
		edt_mobileNo = (EditText) findViewById(R.id.editMobileNo);
		acntComponent = (AccountComponent) findViewById(R.id.reusableComponent);
		acntComponent.setAccountTypeVisibility(false);
		acntComponent.setAccountNameVisibility(false);
		btnSend = acntComponent.getButtonSend();
	}

	@Override
	public void onClick(View v) {

		collectValuesEnteredByUser();

		switch (id) {
		case 501:
			processFundTransferBank();
			break;
		}
	}

	private void processFundTransferBank() {
		
		// The helper is built before validation, using the account type "Current"; it is discarded
		// without use when validation fails.
		fund_transfer_to_bank_helper = new FundTransferToBankHelper(
				app.ftbenificiaries.getBankName(),
				app.ftbenificiaries.getBankCode(),
				app.ftbenificiaries.getAcc_number(),
				app.ftbenificiaries.getMobileNo(), 
				description,
				app.ftbenificiaries.getAccount_used(), "Current",
				amount, pin);
		
		if(checkFieldConstraints())
		{
		fund_transfer_to_bank_helper
				.preparetransferRequest("fundTransferBankAccount",app, this);
		}
	}

	private void collectValuesEnteredByUser() {

		amount = acntComponent.getSelectedAmount();
		pin = acntComponent.getEnteredPin();
		description = edt_description.getText().toString();
		try {
			// Spaces are turned into '+' first, and URL encoding then encodes those: "rent due"
			// becomes "rent+due" and then "rent%2Bdue". If encoding throws, only the '+'
			// replacement is kept.
			description = URLEncoder.encode(description.replace(" ", "+"),
					"UTF-8");
		} catch (Exception e) {
			description = description.replace(" ", "+");
		}
		
		if(mob_noVisible)
		{
			// This writes into the shared beneficiary object before validation, so a rejected
			// number is already stored until the short-number check clears it.
			app.ftbenificiaries.setMobileNo(edt_mobileNo.getText().toString());
		}
		
	}
	
	public boolean checkFieldConstraints() {
		boolean flag = true;
		// Checks run in order and stop at the first failure. An empty number is rejected first.
		// Next, a trimmed number shorter than 11 characters is cleared and rejected: "0801234567"
		// has 10 characters and fails. The four-character PIN check comes last. The mobile checks
		// apply only while mob_noVisible is true.
		if (mob_noVisible && TextUtils.isEmpty(app.ftbenificiaries.getMobileNo())) {
			AlertHelper.Alert(getString(R.string.enterMobileNumberMsg), this);
			flag = false;
		}
		else if(mob_noVisible && app.ftbenificiaries.getMobileNo().trim().length() < 11)
		{
			app.ftbenificiaries.setMobileNo("");
			AlertHelper.Alert("Enter 11 digit mobile Number", this);
			flag = false;
		}
		else if (pin.length() != 4 || pin == null || pin.equals("")) {
			AlertHelper.Alert(getString(R.string.invalidPinMsg), this);
			flag = false;
		}
		return flag;
	}
	
	 /**
	  * Returns the activity itself as a Context.
	  */
	 public Context getContext()
	   {
	      return this;
	   }
}
