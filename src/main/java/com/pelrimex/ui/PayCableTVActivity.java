package com.pelrimex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.pelrimex.PelriMexApp;
import com.pelrimex.helper.PayCableTvHelper;
import com.pelrimex.models.PbBenificiaries;
import com.pelrimex.ui.composite.AccountComponent;
import com.app.helper.AlertHelper;
import com.app.helper.BaseActivity;
import com.app.helper.Utility;

/**
 * Validates the cable TV payment form, prepares the request and records the card number as a
 * beneficiary candidate.
 */
public class PayCableTVActivity extends BaseActivity implements View.OnClickListener
{
	private String[] cableTVProvider;
	private ArrayAdapter<String> dataAdapter;
	private Spinner spnrCableProvider;
	private EditText editSmartCardNumber;
	private AccountComponent accountComponent;
	private Button btnSend;
	/**
	 * Filled from the widgets on every click, before checkFieldConstraints reads them.
	 */
	private String cableTvSelected, smartCardNum, amountEntered, pin, AccountCode, accountNameSelected, accountTypeSelected;
	private PelriMexApp app;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_cabletv);
		
		app = (PelriMexApp) getApplicationContext();
	
		initWidgets();
		cableTVProvider = getResources().getStringArray(R.array.cableTvProvider);
		dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, cableTVProvider);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnrCableProvider.setAdapter(dataAdapter);
		
		btnSend.setOnClickListener(this);
	
		// Initialise Tab functions for this activity.
		Utility.initTabContent(this, null);
	}
	
	/*************************************************************************************
	 * @name initWidgets()
	 * 
	 * @desc Method to fetch reusable widgets and assign to the ones currently used.
	 *************************************************************************************/ 
	
	public void initWidgets()
	{
		spnrCableProvider = (Spinner)findViewById(R.id.spinnerProvider);
		editSmartCardNumber = (EditText)findViewById(R.id.editSmartCardNum);
		accountComponent = (AccountComponent)findViewById(R.id.reusableAccountComponent);
		accountComponent.setAmountVisibility(true);
		btnSend = accountComponent.getButtonSend();
	}
	
	/*************************************************************************************
	 * @name checkFieldConstraints()
	 * 
	 * @desc Method to compare user's component entry against specified constraints.
	 * @mapping onClick()
	 *************************************************************************************/
	
	public boolean checkFieldConstraints()
	{
		boolean valid = true;
		
		// field limitations.
		// ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
		
		// Check to make sure that smart card num has at least 10 digits and is not null/empty
				if((smartCardNum.length() < 10) || (smartCardNum == null) || (smartCardNum.equals("")))
				{
					if(cableTvSelected.trim().equalsIgnoreCase("GOTV") && smartCardNum.length() >= 10)
					{
						valid = true;
					}
					else
					{
						AlertHelper.Alert("Please specify a valid Smart card number.\nSmartcard number must be a minimum of 10 digits", this);
						valid = false;
					}
				}
				// Check to make sure that amount entered is not empty
						else if((amountEntered == null) || (amountEntered.equals("")))
						{
							AlertHelper.Alert("Please enter Amount.", this);
							valid = false;
						}
				//Check if 'pin' is 4 digits and is not null/empty
				else if((pin.length() != 4) || (pin == null) || (pin.equals("")))
				{
					AlertHelper.Alert(getString(R.string.invalidPinMsg), this);
					valid = false;
				}
		
		// True = valid fields, False = invalid fields.
		return valid;
	}

	@Override
	public void onClick(View v)
	{
		// The adapter holds Strings from R.array.cableTvProvider, so the cast holds.
		cableTvSelected = (String) spnrCableProvider.getSelectedItem();
		smartCardNum = editSmartCardNumber.getText().toString();
		amountEntered = accountComponent.getSelectedAmount();
		accountNameSelected = accountComponent.getSelectedAccountName();
		accountTypeSelected = accountComponent.getSelectedAccountType();
		pin = accountComponent.getEnteredPin();
		
		// Checks run in order, and the first failure stops the rest.
		if(checkFieldConstraints())
		{
			PayCableTvHelper pcTvHelper = new PayCableTvHelper(cableTvSelected, smartCardNum, accountNameSelected, accountTypeSelected, amountEntered, pin);
			// The request is prepared before the beneficiary model is created below.
			pcTvHelper.preparetransferRequest("payCableTv", app, this);
			
			// The same id goes to the model and to the beneficiary count lookup.
			int transactionId = 301;
			
			// Replaces the app-wide beneficiary model on every valid submission.
			app.pbbenificiaries = new PbBenificiaries(transactionId, "", "",  cableTvSelected, smartCardNum, "", "", "", "", "", "", "", accountNameSelected, "");
			
			// Quotes are doubled so the card number stays a literal inside the where clause
			if(app.pbbenificiaries.getrequestedBenificiaryCount(transactionId, "card_no = '"+smartCardNum.replace("'", "''")+"'", this)==0) // No saved beneficiary with this card number yet
			{
				// Set only when no saved beneficiary has this card number.
				app.pbbenificiaries.setBeficiaryFlag(true);
			}
		}
		else
		{
			return;
		}
	}
}
