/*
 * Takes a company name, service ID, amount, account and PIN for a utilities bill, checks them, and
 * passes them to PayUtilitiesHelper as a "utilitiesBill" request. onCreate builds the view and
 * makes the activity the send button's listener. Each click reads every field again, validates,
 * sends, and then puts a new PbBenificiaries for the same payee on the shared application object,
 * setting its flag when the stored count for that company is zero.
 */
package com.pelrimex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pelrimex.PelriMexApp;
import com.pelrimex.helper.PayUtilitiesHelper;
import com.pelrimex.helper.PaymentHelper;
import com.pelrimex.models.PbBenificiaries;
import com.pelrimex.ui.composite.AccountComponent;
import com.app.helper.AlertHelper;
import com.app.helper.BaseActivity;
import com.app.helper.Utility;

public class UtilitiesBillActivity extends BaseActivity implements View.OnClickListener {
	private AccountComponent accountComponent;
	private Button btnSend;
	private PelriMexApp app;
	private String amountEntered,pin,companyName,serviceId;
	private PaymentHelper payHelp;
	private EditText editCompanyName,editServiceId;
	private String accountTypeSelected,accountNameSelected;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.utilities_other_bills);
		app = (PelriMexApp)getApplicationContext();
		payHelp = new PaymentHelper(this);
		initWidgets();
		btnSend.setOnClickListener(this);
		Utility.initTabContent(this, null);
	}
	
	/**
	 * The initWidgets() method to initialize all TextView,Button variables.
	 */
	public void initWidgets(){
		accountComponent=(AccountComponent)findViewById(R.id.reusableComponent);
		accountComponent.setAmountVisibility(true);
		editCompanyName=(EditText)findViewById(R.id.editCompanyName);
		editServiceId=(EditText)findViewById(R.id.editServiceID);
		btnSend=accountComponent.getButtonSend();
	}

	
	/**
	 * This method does pin,amount and all other field values are valid or not.
	 * @return a boolean value
	 */
	public boolean checkFieldConstraints() {
		boolean succeed=true;

		// Checks run in a fixed order (company name, service ID, amount, PIN), and the else-if
		// chain stops at the first failure, so only one alert shows per click; e.g. a blank
		// service ID with a blank amount reports only the service ID.
		if(companyName==null || companyName.equals("")){
			succeed=false;
			AlertHelper.Alert("Please specify Company name",this);
		}else if(serviceId==null || serviceId.equals("")){
			succeed=false;
			AlertHelper.Alert("Please enter Service ID",this);
		}else if(amountEntered==null || amountEntered.equals("")){
			succeed=false;
			AlertHelper.Alert("Please enter Amount",this);
		}else if(pin.length()!=4 ||pin==null || pin.equals("")){
			AlertHelper.Alert("Please specify a valid pin. \n Pin must be 4 digits",this);
			succeed=false;
		}
		return succeed;
	}


	
	/**
	 * This method is called when button(btnSend) is clicked.
	 */
	@Override
	public void onClick(View v) {

		// All six values are read on each click, so checkFieldConstraints always sees what is on
		// screen now rather than a previous attempt's values.
		companyName=editCompanyName.getText().toString();
		serviceId=editServiceId.getText().toString();
		amountEntered=accountComponent.getSelectedAmount();
		accountNameSelected=accountComponent.getSelectedAccountName();
		accountTypeSelected=accountComponent.getSelectedAccountType();
		pin=accountComponent.getEnteredPin();

		if (checkFieldConstraints()){
			PayUtilitiesHelper helper = new PayUtilitiesHelper(companyName,serviceId,accountNameSelected,accountTypeSelected,amountEntered,pin);
			helper.preparetransferRequest("utilitiesBill",app, this);

			// 305 is the id that TransferToSavedBillersActivity switches on for its other-payments
			// path, which builds a PayUtilitiesHelper from app.pbbenificiaries.
			int transactionId = 305;
			app.pbbenificiaries=new PbBenificiaries(transactionId,"","","",serviceId,"","",companyName,"","","","",accountNameSelected,"");
			// Quotes are doubled so the company name stays a literal in the where clause
			if(app.pbbenificiaries.getrequestedBenificiaryCount(transactionId, "company_name = '"+companyName.replace("'", "''")+"'", this)==0){
				app.pbbenificiaries.setBeficiaryFlag(true);
			}
		}



	}

}
