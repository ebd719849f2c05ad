package com.pelrimex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelrimex.PelriMexApp;
import com.pelrimex.helper.PayElectricityHelper;
import com.pelrimex.helper.PaymentHelper;
import com.pelrimex.models.PbBenificiaries;
import com.pelrimex.ui.composite.AccountComponent;
import com.app.helper.AlertHelper;
import com.app.helper.BaseActivity;
import com.app.helper.DBHelper;
import com.app.helper.Utility;

import java.util.List;

/**
 * Validates an electricity payment, resolves the provider from meter type and zone, processes the
 * payment and shows a confirmation.
 */
public class PayElectricityActivity extends BaseActivity implements View.OnClickListener
{
	private AccountComponent acntComponent;
	private TextView txtZone;
	private Spinner spinnerMeterType, spinnerZone;
	private EditText editMeterNum;
	private Button btnSend;
	private ArrayAdapter<String> zonedataAdapter, meterTypedataAdapter;
	private String pwrProvider, meterNum, amountEntered, accountNameSelected, accountTypeSelected, cardPin, meterType;
	/**
	 * meterTypeVal[0] ("Prepaid") is compared in onClick, so the order of this array matters.
	 */
	private String[] zoneName, zoneCode, meterTypeVal = {"Prepaid", "Postpaid"};
	private List<String[]> zonelist;
	private DBHelper dbhelper;
	private PelriMexApp app;
	private PaymentHelper payHelp;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_electricity);
		
		app = (PelriMexApp) getApplicationContext();
		payHelp = new PaymentHelper(this);
				
		initWidgets();
		
		// Zone rows must load before names are extracted, and names before the spinner is filled.
		getZoneDataFromDB();
		
		getZoneNameFromList();
		
		addItemsOnSpinnerZone();
		
		meterTypedataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, meterTypeVal);
		meterTypedataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerMeterType.setAdapter(meterTypedataAdapter);
		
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
		acntComponent = (AccountComponent) findViewById(R.id.reusableComponent);
		acntComponent.setAmountVisibility(true);
		spinnerMeterType = (Spinner) findViewById(R.id.spinnerMeterType);
		txtZone = (TextView) findViewById(R.id.txtZone);
		spinnerZone = (Spinner) findViewById(R.id.spinnerZone);
		editMeterNum = (EditText) findViewById(R.id.editMeterNum);
		btnSend = acntComponent.getButtonSend();
	}
	
	/*************************************************************************************
	 * @name getZoneDataFromDB()
	 * 
	 * @fetch record from database and populate array list
	 *************************************************************************************/
	
	public void getZoneDataFromDB()
    {		
        dbhelper = new DBHelper(this);
        // Column 1 of each zone row is the name and column 2 is the code.
        zonelist = dbhelper.select("zone");
        // The rows stay in zonelist after the helper is closed.
        dbhelper.close();
    }
	
	/*************************************************************************************
	 * @name getZoneNameFromList()
	 * 
	 * @loop through list and add zone names and codes to array variables.
	 *************************************************************************************/
	
	public void getZoneNameFromList()
	{
		// With no data, the "-" placeholder has an empty code. Selecting it leaves pwrProvider
		// empty, so validation asks for a power provider.
		if(zonelist != null)
		{
			zoneName = new String [zonelist.size()];
			zoneCode = new String [zonelist.size()];
			
			int i = 0;
			
			for(Object[] o: zonelist)
			{
				// String.valueOf turns a null column into the text "null".
				zoneName[i] = String.valueOf(o[1]);
				zoneCode[i] = String.valueOf(o[2]);
				i++;
			}
		}
		else
		{
			zoneName = new String [1];
			zoneName[0] = "-";
			
			zoneCode = new String [1];
			zoneCode[0] = "";
		}
	}
	
	/*************************************************************************************
	 * @name addItemsOnSpinnerZone()
	 * 
	 * @desc Method to add items to spinner
	 *************************************************************************************/
	
	public void addItemsOnSpinnerZone()
	{
		// Spinner positions line up with zoneCode indices, which onClick relies on.
		zonedataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, zoneName);
		zonedataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerZone.setAdapter(zonedataAdapter);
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
		
		// Check to make sure that power provider is not null/empty
		if((pwrProvider==null) || (pwrProvider.equals("")))
		{
			AlertHelper.Alert("Please specify Power provider.", this);
			valid = false;
		}
		// Check to make sure that meter num is not null/empty
		else if((meterNum==null) || (meterNum.equals("")))
		{
			AlertHelper.Alert("Please enter Meter number.", this);
			valid = false;
		}
		// Check to make sure that amount entered is not empty
		else if((amountEntered==null) || (amountEntered.equals("")))
		{
			AlertHelper.Alert("Please enter Amount.", this);
			valid = false;
		}
		//Check if 'pin' is 4 digits and is not null/empty
		else if((cardPin.length() != 4) || (cardPin == null) || (cardPin.equals("")))
		{
			AlertHelper.Alert("Please specify a valid pin.\nPin must be 4 digits", this);
			valid = false;
		}
		
		// True = valid fields, False = invalid fields.
		return valid;
	}

	@Override
	public void onClick(View v)
	{
		meterType = (String) spinnerMeterType.getSelectedItem();
		// Reset on each click so a provider from an earlier click does not carry over.
		pwrProvider = "";
		meterNum = editMeterNum.getText().toString();
		amountEntered = acntComponent.getSelectedAmount();
		accountNameSelected = acntComponent.getSelectedAccountName();
		accountTypeSelected = acntComponent.getSelectedAccountType();
		cardPin = acntComponent.getEnteredPin();
		
		// Resolve the power provider before it is validated
		if(meterType.equalsIgnoreCase(meterTypeVal[0]))
		{
			int zonePos = spinnerZone.getSelectedItemPosition();
			// An empty spinner reports position -1, and this guard then leaves pwrProvider empty.
			if(zonePos >= 0 && zonePos < zoneCode.length)
			{
				pwrProvider = zoneCode[zonePos];
			}
		}
		else
		{
			pwrProvider = "PHCN";
		}
		
		if(checkFieldConstraints())
		{
			// The helper stores the card, builds the payload and shows the one confirmation.
			PayElectricityHelper helper = new PayElectricityHelper(meterType, meterNum, pwrProvider, amountEntered, accountNameSelected, accountTypeSelected, cardPin);
			helper.preparetransferRequest("phcn", app, this);
			
			// Prepaid meters are saved under 302 and postpaid meters under 303.
			int transactionId = meterType.equalsIgnoreCase(meterTypeVal[0]) ? 302 : 303;
			app.pbbenificiaries = new PbBenificiaries(transactionId, "", "", pwrProvider, "", meterType, meterNum, "", "", "", "", "", accountNameSelected, "");
			
			dbhelper = new DBHelper(this);
			// Set only when no saved biller has this meter number.
			if(dbhelper.select("pbbenificiary", null, "transaction_id = ? AND meter_no = ?", new String[] {String.valueOf(transactionId), meterNum}, null, null, null).isEmpty())
			{
				app.pbbenificiaries.setBeficiaryFlag(true);
			}
			dbhelper.close();
		}
		else
		{
			return;
		}
	}
}
