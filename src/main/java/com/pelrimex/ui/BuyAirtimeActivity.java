/*
 * Collects a prepaid airtime top-up: mobile number, network, amount, and the paying account and
 * PIN from the shared account component. Network names and ids come from the app's network model
 * for the selected country. Picking a network loads that network's top-up values into the second
 * spinner, and an "OTHERS" choice in either spinner reveals a free-text field. On send, onClick
 * reads every field and checkFieldConstraints validates them; valid data goes to the application's
 * topup and cardInfo before ConfirmationHelper shows the entries. onActivityResult can fill the
 * mobile number from a picked contact.
 */
package com.pelrimex.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelrimex.PelriMexApp;
import com.pelrimex.helper.ConfirmationHelper;
import com.pelrimex.helper.PaymentHelper;
import com.pelrimex.models.Card;
import com.pelrimex.models.ModelException;
import com.pelrimex.models.Topup;
import com.pelrimex.ui.composite.AccountComponent;
import com.pelrimex.ui.helper.MySpinner;
import com.pelrimex.ui.helper.NothingSelectedSpinnerAdapter;
import com.app.helper.AlertHelper;
import com.app.helper.BaseActivity;
import com.app.helper.Utility;

import java.util.List;
import java.util.Vector;

/**
 * Activity for Buy Airtime Form
 *
 */
public class BuyAirtimeActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Rows from the network model; populateTopup parses the first element of a row as the integer
	 * passed to the Topup lookup.
	 */
	private List<String[]> lstNetwork;
	private Vector topuplist;
	private String[] topupValues;
	private Button btnSend;
	private Spinner spnrNetwork;
	private EditText editMobileNum;
	private EditText editNetworkName;
	private EditText editOtherTopupValue;
	private TextView txtNetworkName;
	private TextView txtOtherTopupValue;
	private ArrayAdapter<String> dataAdapter;
	private MySpinner spnrTopup;
	private AccountComponent acntComponent;
	private String accountNameSelected;
	private String accountTypeSelected;
	
	private String cardPin;
	private String networkName[], mobNum,topupValue="",network="",netId="";
	private String[] networkId;
	
	private PelriMexApp app;
	private PaymentHelper payHelp;
	private String rechargeType="PINless",lineType="",category="";
	private final int PICK = 1;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_airtime);
		
		app = (PelriMexApp)getApplicationContext();
		payHelp = new PaymentHelper(this);
		initWidgets();
		
    	//Populating network
		lstNetwork = app.network.populateNetwork(app.selectedCountryId);
		// The code treats networkName, networkId and lstNetwork as aligned by index, so entry i of
		// each describes the same network.
		networkName = app.network.getNetworkNameFromList(lstNetwork);
		networkId = app.network.getNetworkIdFromList(lstNetwork);
		// The code treats spinner position 0 as the placeholder row from
		// NothingSelectedSpinnerAdapter, so real positions are one above the array indices.
		addItemsOnSpinnerNetwork();
		spnrNetwork.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int selectedIndex, long arg3) {

				// The comparison ignores case, so "Others" also reveals the free-text network name
				// field.
				if(spnrNetwork.getSelectedItem()!=null
						&& ((String)spnrNetwork.getSelectedItem()).equalsIgnoreCase("OTHERS")){
					txtNetworkName.setVisibility(View.VISIBLE);
					editNetworkName.setVisibility(View.VISIBLE);
				}else{
					txtNetworkName.setVisibility(View.GONE);
					editNetworkName.setVisibility(View.GONE);
				}
				
				// Position 0, the placeholder, loads nothing. For example, position 3 loads
				// top-ups for lstNetwork entry 2. Each real pick rebuilds the top-up spinner and
				// registers its listener again.
				if(selectedIndex!=0){
					populateTopup(app.selectedCountryId,selectedIndex-1);
					getTopupValueFromList();
					addItemsOnSpinnerTopup();

					spnrTopup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

						@Override
						public void onItemSelected(AdapterView<?> parent,
								View arg1, int selectedIndex, long arg3) {
							if(spnrTopup.getSelectedItem()!=null
									&& ((String)spnrTopup.getSelectedItem()).equalsIgnoreCase("OTHERS")){
								txtOtherTopupValue.setVisibility(View.VISIBLE);
								editOtherTopupValue.setVisibility(View.VISIBLE);
							}else{
								txtOtherTopupValue.setVisibility(View.GONE);
								editOtherTopupValue.setVisibility(View.GONE);
							}
						}

						@Override
						public void onNothingSelected(AdapterView<?> arg0) {

						}

					});	
				}
			

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}

		});

		// Attaches the sel_network_first message to the top-up spinner, which has no values until
		// a network is chosen.
		Utility.setEmptySpinnerListener(spnrTopup, getResources().getString(R.string.sel_network_first), this);
		
		btnSend.setOnClickListener(this);
	    
	  //Initializing Common footer component
 		Utility.initTabContent(this, null);
		
	}

	public void initWidgets(){
		acntComponent = (AccountComponent)findViewById(R.id.reusableComponent);
		acntComponent.setAmountVisibility(false);
		editMobileNum = (EditText)findViewById(R.id.editMobileNum);
		spnrNetwork = (Spinner)findViewById(R.id.spinnerMobNetOp);
		txtNetworkName = (TextView)findViewById(R.id.txttopupNetwork);
		editNetworkName = (EditText)findViewById(R.id.edittopupNetwork);
		spnrTopup = (MySpinner)findViewById(R.id.spinnerTopupValue);
		txtOtherTopupValue = (TextView)findViewById(R.id.txtOtherTopupValue);
		editOtherTopupValue = (EditText)findViewById(R.id.editOtherTopupValue);
		btnSend = acntComponent.getButtonSend();
	}


	/**
	 * Checks in order: mobile number, network, amount, account name, then a PIN of exactly 4
	 * characters. It shows one alert for the first failure and returns true only when every check
	 * passes.
	 */
	public boolean checkFieldConstraints(){
		boolean valid = true;

		if(mobNum==null||mobNum.equals("")) {
			AlertHelper.Alert("Please enter Mobile number.",this); 
			valid = false;
		}else if(network==null||network.trim().length()==0){
			AlertHelper.Alert(getResources().getString(R.string.sel_network),this);
			valid = false;
		}else if(topupValue==null||topupValue.trim().equals("")){
			AlertHelper.Alert("Please enter Amount.",this); 
			valid = false;
		}else if(accountNameSelected==null ||accountNameSelected.trim().length()==0){
			valid = false;
			AlertHelper.Alert(getResources().getString(R.string.sel_acc_name),this);
		}
		else if(cardPin.length()!=4||cardPin == null||cardPin.equals("")) {
			AlertHelper.Alert("Please specify a valid pin.\nPin must be 4 digits",this);
			valid = false;
		}

		return valid;
	}

	/*For the topup functionality*/
	public void populateTopup(int country_id,int selectedNetPos){

		// selectedNetPos is already zero-based here because the listener subtracted 1. The first
		// element of the row is parsed as an integer for the lookup.
		Object objArray[]=lstNetwork.get(selectedNetPos);
		// A failed lookup leaves no list, so the previous network's values are not offered.
		topuplist = null;
		// Both exceptions are caught and printed, which leaves topuplist null, so the spinner then
		// offers only "-".
		try {
			topuplist = (new Topup(this)).getTopupByCountryNetwork(country_id, Integer.parseInt((String)objArray[0]),this);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (ModelException e) {
			e.printStackTrace();
		}

	}

	/*get topup values from the topup list*/
	public void getTopupValueFromList(){
		if(topuplist!=null){
			// Each element of topuplist is cast to String, so the list has to hold only strings.
			topupValues=new String[topuplist.size()];
			int j=0;
			for(Object obj:topuplist){
				topupValues[j++]=(String) obj;
			}
		}else{
			// When no list was loaded, the spinner gets a single "-" entry.
			topupValues=new String[1];
			topupValues[0]="-";
		}
	}
	/*populates topup value on the spinner*/
	public void addItemsOnSpinnerTopup() {

		// dataAdapter is shared with addItemsOnSpinnerNetwork and is replaced on each call; each
		// spinner keeps the wrapper it was given.
		dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, topupValues);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spnrTopup.setAdapter(
				new NothingSelectedSpinnerAdapter(
						dataAdapter,
						R.layout.contact_spinner_row_nothing_selected,
						this));

		dataAdapter.notifyDataSetChanged();
	}

	/*populates network value on the network spinner*/
	public void addItemsOnSpinnerNetwork() {

		dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, networkName);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spnrNetwork.setAdapter(
				new NothingSelectedSpinnerAdapter(
						dataAdapter,
						R.layout.contact_spinner_row_nothing_selected,
						this));

		dataAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onClick(View v) {
		// All fields are read into members before validation, so checkFieldConstraints sees the
		// latest input.
		if(v.equals(btnSend)){
			mobNum = editMobileNum.getText().toString();
			accountNameSelected = acntComponent.getSelectedAccountName();
			accountTypeSelected = acntComponent.getSelectedAccountType();
			cardPin = acntComponent.getEnteredPin();
			lineType = getResources().getString(R.string.prepaid);
			category=getResources().getString(R.string.third_party);
			// When nothing is selected, network and netId keep their previous values, which start
			// as empty strings, so validation reports the missing network.
			if(spnrNetwork.getSelectedItem()!=null){
				if(((String)spnrNetwork.getSelectedItem()).equalsIgnoreCase("OTHERS")){
					network=editNetworkName.getText().toString();
					netId = "23";
				}else{
					network=(String)spnrNetwork.getSelectedItem();
					// Subtracts 1 for the placeholder row; for example, position 2 maps to
					// networkId[1].
					netId = networkId[spnrNetwork.getSelectedItemPosition()-1];
				}
			}
			// As with the network, an "OTHERS" top-up value is taken from the free-text field
			// instead of the spinner.
			if(spnrTopup.getSelectedItem()!=null){
				if(((String)spnrTopup.getSelectedItem()).equalsIgnoreCase("OTHERS")){
					topupValue=editOtherTopupValue.getText().toString();
				}else{
					topupValue=(String)spnrTopup.getSelectedItem();
				}
			}

			if(checkFieldConstraints()){

				// The top-up values and network id are set before processTopup runs, and
				// topupValue is also passed to the new Card.
				app.topup.setPinlessTrdPrtyValues(rechargeType, lineType, category, network, topupValue, mobNum);
				app.topup.setNetwork_id(netId);
				app.cardInfo = new Card(accountNameSelected, accountTypeSelected, cardPin, topupValue);						
				app.topup.processTopup("topup",this);
			 	
				// Labels and values are parallel arrays of four each, shown together by the
				// confirmation dialog.
				String selected[] = {"Mobile Number", "Network", "Account name", "Amount"};
				String enteredStuff[] = {mobNum,network, accountNameSelected, topupValue};
		 		new ConfirmationHelper(this).ConfirmEntries(selected,enteredStuff);
			}
		}
		
	}
	
	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);

		// Only the PICK request code is handled, and data.getData() is queried as a contact URI.
		switch (reqCode) {
		case (PICK):
			if (resultCode == Activity.RESULT_OK) {
				Uri contactData = data.getData();
				ContentResolver cr = getContentResolver();
				// managedQuery ties this cursor to the activity's lifecycle, so it is not closed
				// here, unlike pCur below.
				Cursor cur = managedQuery(contactData, null, null, null, null);

				if (cur.getCount() > 0) { 
					while (cur.moveToNext()) {
						String id = cur.getString(
								cur.getColumnIndex(ContactsContract.Contacts._ID));

						// HAS_PHONE_NUMBER is read as a string and parsed; contacts without a
						// phone number are skipped.
						if (Integer.parseInt(cur.getString(
								cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
							Cursor pCur = cr.query( 
									ContactsContract.CommonDataKinds.Phone.CONTENT_URI, 
									null, 
									ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", 
									new String[]{id}, null);
							while (pCur.moveToNext()) {

								String number = pCur.getString(pCur.getColumnIndex(
										ContactsContract.CommonDataKinds.Phone.NUMBER));
								int ntype_id=pCur.getInt(pCur
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
								// Only mobile-type numbers are used. If there are several, the
								// last one read overwrites the field.
								if(ntype_id==ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE){
									editMobileNum.setText(number);
								}
							}
							// A cursor from cr.query is not managed by the activity, so it is
							// closed after each contact's numbers are read.
							pCur.close();
						}
					}
				}
			}
		}
	}
	
	

}
