package com.pelrimex.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.pelrimex.PelriMexApp;
import com.pelrimex.helper.PayAirtimePostHelper;
import com.pelrimex.helper.PayCableTvHelper;
import com.pelrimex.helper.PayElectricityHelper;
import com.pelrimex.helper.PayMerchantHelper;
import com.pelrimex.helper.PayUtilitiesHelper;
import com.pelrimex.ui.composite.AccountComponent;
import com.app.helper.AlertHelper;
import com.app.helper.BaseActivity;
import com.app.helper.Utility;

/**
 * This class transfer to saved billers.
 */
public class TransferToSavedBillersActivity extends BaseActivity implements View.OnClickListener {
	private AccountComponent acntComponent;
	private Button btnSend;
	PayMerchantHelper pay_merchant_helper;
	PayElectricityHelper pay_electricity_helper;
	PayCableTvHelper pay_cabletv_helper;
	PayUtilitiesHelper pay_utilities_helper;
	PayAirtimePostHelper pay_airtime_post_helper;
	PelriMexApp app;
	String amount,pin,tokenName;
	int id;

	/**
	 * This method is called when activity is first called.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sm_transfer_benificiaries);
		// Extras are read on every start: an activity rebuilt from saved state keeps its intent.
		Bundle extras = getIntent().getExtras();
		if (extras == null) {
			id= 0;
		} else {
			id= extras.getInt("id");
		}
		// The widgets must exist before btnSend gets its listener below.
		initWidgets();

		// app must be set before any click, because every process method reads the saved
		// beneficiary from it.
		app = (PelriMexApp)getApplication(); 
		btnSend.setOnClickListener(this);
		Utility.initTabContent(this, null);
	}

	/**
	 * The initWidgets() method to initialize all TextView,Button variables.
	 */
	public void initWidgets() {
		acntComponent=(AccountComponent)findViewById(R.id.reusableComponent);
		// Only amount and pin stay visible. The account comes from the saved beneficiary, and each
		// helper gets the literal type "Current".
		acntComponent.setAccountTypeVisibility(false);
		acntComponent.setAccountNameVisibility(false);
		btnSend=acntComponent.getButtonSend();
	}




	
	/**
	 * This method is called when button(btnSend) is clicked.
	 */
	@Override
	public void onClick(View v) {

		// Amount and pin are read again on every click, so the checks always see the latest input.
		collectValuesEnteredByUser();
		// The id picks the bill kind. 302 and 303 both pay electricity, and any other id,
		// including 0, matches no case, so nothing is sent.
		switch(id){
		case 300:
			processAirtimeData();
			break;
		case 301:
			processCableTvData();
			break;
		case 302:
		case 303:
			processPayElectricity();
			break;
		case 304:
			processPayMerchants();
			break;
		case 305:
			processOtherPayments();
			break;
		}

	}

	/**
	 * This method does involves in Airtime Recharge.
	 */
	private void processAirtimeData() {
		// The helper is built before validation, but a request is prepared only when the pin check
		// passes.
		pay_airtime_post_helper = new PayAirtimePostHelper(app.pbbenificiaries.getMobileNo(),app.pbbenificiaries.getNetwork(), amount, app.pbbenificiaries.getAccount_used(), "Current",pin);
		if (checkFieldConstraints()) {
			pay_airtime_post_helper.preparetransferRequest("postPaid",app,this);
		}
	}

	/**
	 * This method does involves in Cable TV Bill Payment.
	 */
	private void processCableTvData() {
		pay_cabletv_helper = new PayCableTvHelper(app.pbbenificiaries.getProvider(),app.pbbenificiaries.getCardNum(), app.pbbenificiaries.getAccount_used(), "Current",amount, pin);
		if (checkFieldConstraints()) {
			pay_cabletv_helper.preparetransferRequest("payCableTv",app, this);
		}
	}

	/**
	 * This method does involves in Pay Electricity(Electricity bill payment).
	 */
	private void processPayElectricity() {
		pay_electricity_helper = new PayElectricityHelper(app.pbbenificiaries.getMeterType(),app.pbbenificiaries.getMeterNo(),app.pbbenificiaries.getProvider(),amount,app.pbbenificiaries.getAccount_used(),"Current",pin);
		if (checkFieldConstraints()) {
			pay_electricity_helper.preparetransferRequest("phcn",app, this);
		}
	}

	/**
	 * This method does involves in Pay Merchants.
	 */
	private void processPayMerchants() {
		pay_merchant_helper = new PayMerchantHelper(app.pbbenificiaries.getCompanyName(),amount,
				app.pbbenificiaries.getAccount_used(), "Current",pin);
		if (checkFieldConstraints()) {
			pay_merchant_helper.preparetransferRequest("payMerchant",app, this);
		}
	}

	/**
	 * This method does involves in Other Payments.
	 */
	private void processOtherPayments() {
		pay_utilities_helper = new PayUtilitiesHelper(app.pbbenificiaries.getCompanyName(),app.pbbenificiaries.getCardNum(),app.pbbenificiaries.getAccount_used(),"Current",amount,pin);
		if (checkFieldConstraints()) {
			pay_utilities_helper.preparetransferRequest("utilitiesBill",app,  this);
		}
	}

	/**
	 * This method collect values to the corresponding variables.
	 */
	private void collectValuesEnteredByUser() {
		amount=acntComponent.getSelectedAmount();
		pin=acntComponent.getEnteredPin();
	}

	/**
	 * This method does pin validation, to check it is a valid.
	 * @return a boolean value
	 */
	public boolean checkFieldConstraints() {
		boolean succeed=true;

		// Only the length is tested: exactly four characters pass, and the characters themselves
		// are not checked for digits.
		if(pin.length()!=4 ||pin==null || pin.equals("")){
			AlertHelper.Alert(getString(R.string.invalidPinMsg),this);
			succeed=false;
		}
		return succeed;
	}

	/**
	 * Gets this activity as a context.
	 * @return this activity
	 */
	public Context getContext() {
		return this;
	}

}
