/*
 * Collects a merchant alias, an amount, an account and a pin, checks them, and hands them to a
 * payment helper that prepares a "payMerchant" request. The amount, account and pin come from the
 * shared account component. onClick copies every field into instance fields first, because
 * checkFieldConstraints reads those fields rather than the widgets. Once the request is prepared,
 * a beneficiary object under code 304 is placed on the application object. It is flagged only when
 * no saved record under that code already has the same company name.
 */
package com.pelrimex.ui;

import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.pelrimex.PelriMexApp;
import com.pelrimex.helper.PayMerchantHelper;
import com.pelrimex.helper.PaymentHelper;
import com.pelrimex.models.PbBenificiaries;
import com.pelrimex.ui.composite.AccountComponent;
import com.app.helper.AlertHelper;
import com.app.helper.BaseActivity;
import com.app.helper.Utility;

public class PayMerchantActivity extends BaseActivity implements
		OnClickListener {
	private AccountComponent acntComponent;
	private EditText editMerchantAlias;
	private Button btnSend;
	private PelriMexApp app;
	private PaymentHelper payHelp;
	private String merchantAlias, amountEntered, cardPin;
	private String accountNameSelected,accountTypeSelected;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_merchant);

		app = (PelriMexApp) getApplicationContext();
		payHelp = new PaymentHelper(this);

		initWidgets();

		btnSend.setOnClickListener(this);
		
		Utility.initTabContent(this, null);
	}

	/**
	 * Must run before onCreate attaches the click listener, because btnSend is taken from the
	 * account component rather than looked up in this layout.
	 */
	public void initWidgets() {
		acntComponent = (AccountComponent) findViewById(R.id.reusableComponent);
		acntComponent.setAmountVisibility(true);
		editMerchantAlias = (EditText) findViewById(R.id.editMerchantAlias);
		
		btnSend = acntComponent.getButtonSend();
	}

	/**
	 * Stops at the first failing check, so each click raises at most one alert. The order is
	 * alias, then amount, then pin.
	 */
	public boolean checkFieldConstraints() {
		boolean flag = true;
		if(merchantAlias==null || merchantAlias.equals("")){
			AlertHelper.Alert("Please enter Merchant name",
					this);
			flag=false;
		}
		else if (amountEntered == null || amountEntered.equals("")) {
			AlertHelper.Alert("Please enter Amount", this);
			flag = false;
		} else if (cardPin.length() != 4 || cardPin == null || cardPin.equals("")) {
			AlertHelper.Alert("Please specify a valid pin. \n Pin must be 4 digits",
					this);
			flag = false;
		}
		return flag;
	}

	@Override
	public void onClick(View v) {
		merchantAlias = editMerchantAlias.getText().toString();
		amountEntered = acntComponent.getSelectedAmount();
		accountNameSelected = acntComponent.getSelectedAccountName();
		accountTypeSelected = acntComponent.getSelectedAccountType();
		cardPin = acntComponent.getEnteredPin();
		
		if (checkFieldConstraints()) {
			
			PayMerchantHelper helper = new PayMerchantHelper(merchantAlias, amountEntered, accountNameSelected, accountTypeSelected, cardPin);
			// The request is prepared before the beneficiary bookkeeping below, so the flag is
			// decided after the request has been handed off.
			helper.preparetransferRequest("payMerchant", app, this);
			
			int transactionId = 304;
		
			app.pbbenificiaries = new PbBenificiaries(transactionId, "", "", "", "", "", "", merchantAlias, "", "", "", "", accountNameSelected, "");
			
			// The alias is passed through sqlEscapeString and matched against company_name, so a
			// quote inside the alias stays part of the literal. A count of zero means no saved
			// record under code 304 has that name, and only then is the object flagged.
			if(app.pbbenificiaries.getrequestedBenificiaryCount(transactionId, "company_name = "+DatabaseUtils.sqlEscapeString(merchantAlias), this)==0)
				app.pbbenificiaries.setBeficiaryFlag(true);
		}
	}
}
