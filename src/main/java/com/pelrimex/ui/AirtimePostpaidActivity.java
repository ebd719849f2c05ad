/*
 * Pays a postpaid airtime bill. The user enters a mobile number, picks a network or types one
 * under OTHERS, and gives amount, account and PIN through the AccountComponent, whose send button
 * calls onClick. onClick reads every input, then validates with checkFieldConstraints, which
 * depends on those fields being freshly read. A valid request goes to PayAirtimePostHelper, and a
 * PbBenificiaries record for the number is placed on the app, flagged for saving when none is
 * stored yet.
 */
package com.pelrimex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelrimex.PelriMexApp;
import com.pelrimex.helper.PayAirtimePostHelper;
import com.pelrimex.helper.PaymentHelper;
import com.pelrimex.models.PbBenificiaries;
import com.pelrimex.ui.composite.AccountComponent;
import com.app.helper.AlertHelper;
import com.app.helper.BaseActivity;
import com.app.helper.Utility;

import java.util.List;

/**
 * This class contains the method that will provide the facility to user to 
 * send the airtime postpaid
 */
public class AirtimePostpaidActivity extends BaseActivity implements View.OnClickListener {
	private EditText editMobileNum, editNetworkName;
	private TextView txtNetworkName;
	private Spinner spnrNetwork;
	private Button btnSend;
	private PelriMexApp app;
	private ArrayAdapter<String> dataAdapter;
	private String[] networkId, networkName;
	private List<String[]> lstNetwork;
	/**
	 * Reusable block that supplies the amount, account name and type, PIN entry and the send
	 * button.
	 */
	private AccountComponent acntComponent;
	private PaymentHelper payHelp;
	private String selNetwork, mobNum, amountEntered, cardPin,
			accountNameSelected, accountTypeSelected;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mtn_postpaid);

		// The Application object is the application context, so this cast gives the same
		// PelriMexApp instance.
		app = (PelriMexApp) getApplicationContext();
		payHelp = new PaymentHelper(this);
		initWidgets();
		btnSend.setOnClickListener(this);
		Utility.initTabContent(this, null);
	}

	/*
	 * Method to create Visual Object
	 */
	public void initWidgets() {
		acntComponent = (AccountComponent) findViewById(R.id.reusableComponent);
		// Amount entry is shown here because the user types the postpaid amount, unlike the topup
		// card screen, which hides it.
		acntComponent.setAmountVisibility(true);
		spnrNetwork = (Spinner) findViewById(R.id.spinnerMobNetOp);
		editMobileNum = (EditText) findViewById(R.id.editMobileNum);
		txtNetworkName = (TextView) findViewById(R.id.txttopupNetwork);
		editNetworkName = (EditText) findViewById(R.id.edittopupNetwork);
		// The send button belongs to the AccountComponent, so its clicks reach this activity's
		// onClick.
		btnSend = acntComponent.getButtonSend();
		lstNetwork = app.network.populateNetwork(app.selectedCountryId);
		networkName = app.network.getNetworkNameFromList(lstNetwork);
		networkId = app.network.getNetworkIdFromList(lstNetwork);

		addItemsOnSpinnerNetwork();

		spnrNetwork
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// The null check keeps an empty network list from throwing when the
						// selection changes.
						if (spnrNetwork.getSelectedItem()!=null&& ((String) spnrNetwork
								.getSelectedItem()).equalsIgnoreCase("OTHERS")) {
							txtNetworkName.setVisibility(View.VISIBLE);
							editNetworkName.setVisibility(View.VISIBLE);
						} else {
							txtNetworkName.setVisibility(View.GONE);
							editNetworkName.setVisibility(View.GONE);
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
	}

	/*
	 * Method to Set the network name entries into Network spinner :
	 */
	public void addItemsOnSpinnerNetwork() {
		dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, networkName);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnrNetwork.setAdapter(dataAdapter);
		dataAdapter.notifyDataSetChanged();
	}

	/**
	 * Method checkFieldConstraints checks all the fields
	 * 
	 * @return true if all fields are valid
	 * */
	public boolean checkFieldConstraints() {
		// Checks run in a fixed order, and only the first failure is alerted. For example, an
		// empty mobile number hides all later messages.
		boolean status = true;

		if (mobNum == null || mobNum.equals("")) {
			AlertHelper.Alert("Please enter Mobile number.", this);
			status = false;
		} else if (selNetwork == null || selNetwork.trim().length() == 0) {
			AlertHelper.Alert(getResources().getString(R.string.sel_network),
					this);
			status = false;
		} else if (amountEntered == null || amountEntered.equals("")) {
			AlertHelper.Alert("Please enter Amount.", this);
			status = false;
		}

		else if (cardPin.length() != 4 || cardPin == null
				|| cardPin.equals("")) {
			AlertHelper.Alert(
					"Please specify a valid pin.\nPin must be 4 digits", this);
			status = false;
		}

		return status;
	}

	/**
	 * Collects account name, account type, pin and amount and sends the request
	 */
	@Override
	public void onClick(View v) {
		mobNum = editMobileNum.getText().toString();
		amountEntered = acntComponent.getSelectedAmount();
		accountNameSelected = acntComponent.getSelectedAccountName();
		accountTypeSelected = acntComponent.getSelectedAccountType();
		cardPin = acntComponent.getEnteredPin();
		// Read from the spinner on every click, so the latest selection is used.
		selNetwork = (String) spnrNetwork.getSelectedItem();
		// OTHERS stands for the network name typed in the field it shows.
		if ("OTHERS".equalsIgnoreCase(selNetwork)) {
			selNetwork = editNetworkName.getText().toString();
		}
		// send Button

		if (checkFieldConstraints()) {
			PayAirtimePostHelper payairtime = new PayAirtimePostHelper(
					mobNum,
					selNetwork,
					amountEntered,
					accountNameSelected,
					accountTypeSelected,
					cardPin
							);

			// "postPaid" selects the request kind that the helper prepares from the values given
			// to its constructor.
			payairtime.preparetransferRequest("postPaid", app, this);
			int transaction_id=300;
			// The same transaction id is passed to the count lookup below, so the lookup and the
			// record use the same id.
			app.pbbenificiaries=new PbBenificiaries(transaction_id, selNetwork,mobNum,"","","","","","","","","",accountNameSelected,"");
			// Mark beneficiary to be saved if this mobile number is not stored yet
			 if(app.pbbenificiaries.getrequestedBenificiaryCount(transaction_id,"mobile_no = '" + mobNum.replace("'", "''") + "'",this)==0)
				{
						app.pbbenificiaries.setBeficiaryFlag(true);
				}
		}
	}

}
