/*
 * Form that collects phone number, default account number, memorable word, PIN, email and mobile
 * network, and builds a PhoneSetup held on the application object. onCreate fills the network
 * spinner for the country already stored in app.selectedCountryId, and keeps the raw rows in
 * lstNetwork so a spinner position can later be turned back into a network id. onClick copies
 * every field into member strings and checkFieldConstraints validates them. Only then are
 * PhoneSetup, the outgoing number and the confirmation dialog prepared, and during activation the
 * account is also written into app.cardInfo.
 */
package com.pelrimex.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.pelrimex.PelriMexApp;
import com.pelrimex.helper.ConfirmationHelper;
import com.pelrimex.models.ModelException;
import com.pelrimex.models.PhoneSetup;
import com.app.helper.AlertHelper;
import com.app.helper.BaseActivity;
import com.app.helper.DBHelper;

import java.util.List;

public class ChangeSetupActivity extends BaseActivity implements android.view.View.OnClickListener {

    private String phoneNum,accountNum,cardPin,cardPin2,memWord,conMemWord,emailId;
    private EditText editPhoneNumber,editAccountNumber,editMemWord, editConMemWord,editEmail,editPin,editConfirmPin;
    private Button btnSend;
    private String[] networkName;
    private Spinner spnrNetwork;
    private ArrayAdapter<String> dataAdapter;
    private List<String[]> lstNetwork;
    private DBHelper dbhelper;
    private PelriMexApp app ;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_setup);
        app=(PelriMexApp) getApplication();
        initWidgets();

        // This only warns; the screen keeps loading and the network list is still read below.
        if(!app.connectionStatus){
            AlertHelper.Alert("No Internet connection found !", this);
        }

        // networkName must exist before addItemsOnSpinnerNetwork hands it to the adapter. onClick
        // reads lstNetwork at the spinner's selected position, so the rows and the names are used
        // as if they share one order.
        lstNetwork= app.network.populateNetwork(app.selectedCountryId);
        networkName=app.network.getNetworkNameFromList(lstNetwork);

        addItemsOnSpinnerNetwork ();
        btnSend.setOnClickListener(this);

    }

    public void initWidgets(){

        editPhoneNumber=(EditText) findViewById(R.id.editPhone);
        editAccountNumber=(EditText) findViewById(R.id.editDefaultAcntNum);
        editMemWord=(EditText) findViewById(R.id.editMemWord);
        editConMemWord=(EditText) findViewById(R.id.editConMemWord);
        editEmail=(EditText) findViewById(R.id.editEmail);
        spnrNetwork=(Spinner) findViewById(R.id.spinnerMobNetOp);
        btnSend=(Button) findViewById(R.id.btnSend);
        editPin=(EditText) findViewById(R.id.editCreatePin);
        editConfirmPin=(EditText) findViewById(R.id.editConCreatePin);
    }

    /*  add items into spinner  */
    public void addItemsOnSpinnerNetwork () {
        // Uses the platform's stock spinner layouts for the closed item and the drop-down rows.
        dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, networkName);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnrNetwork.setAdapter(dataAdapter);
        dataAdapter.notifyDataSetChanged();
    }

    /**
     * Checks stop at the first failure, so each click raises at most one alert. The order is:
     * phone at least 8 characters, account exactly 10, a non-blank network name, non-blank PIN,
     * non-empty memorable word, then the two confirm matches. For example, phone 0801234567 with
     * account 123456789 passes the first check and fails on the account length.
     */
    public boolean checkFieldConstraints(){
        boolean isValid=true;

        if(phoneNum.length() < 8 ) {
            AlertHelper.Alert(getString(R.string.changeSetupValidationMsg), this);
            isValid = false;
        } else if(accountNum .length()!= 10) {
            AlertHelper.Alert(getString(R.string.changeSetupValidationMsgAccount), this);
            isValid = false;
        } else if(app.selectedNwName == null || app.selectedNwName.trim().length() == 0){ 
        	AlertHelper.Alert(this.getResources().getString(R.string.sel_network), this);
        	isValid=false;
        } else if(cardPin.trim().equals("")) {
            AlertHelper.Alert(getString(R.string.invalidPinMsg), this);
            isValid = false;
        } else if(memWord.length() < 1) {
            AlertHelper.Alert(getString(R.string.invalidMemorableWordMsg), this);
            isValid = false;
        } else if(!conMemWord.equals(memWord)) { 
        	AlertHelper.Alert(getString(R.string.invalidcreateconfirmpwd), this);
        	isValid = false;
        } else if(!cardPin2.equals(cardPin)) { 
        	AlertHelper.Alert(getString(R.string.invalidcreateconfirmpin), this);
        	isValid = false;
        }
        return isValid;
    }

    @Override
    public void onClick(View v) {

        phoneNum=editPhoneNumber.getText().toString();
        accountNum=editAccountNumber.getText().toString();
        memWord=editMemWord.getText().toString();
        emailId=editEmail.getText().toString();
        // A blank or all-space email is replaced by a fixed default, which then flows into
        // PhoneSetup and the confirmation list.
        if(emailId.trim().equals("")) {
        	emailId = "info@bank.example";
        }
        // The selected name is stored on the shared app object before validation, because
        // checkFieldConstraints reads the network from there rather than from the spinner.
        app.selectedNwName=(String) spnrNetwork.getSelectedItem();
        conMemWord=editConMemWord.getText().toString();
        cardPin=editPin.getText().toString();
        cardPin2=editConfirmPin.getText().toString();

        if(checkFieldConstraints()){
            String selectedCountryCode=app.country.getCountryCodeByCountryId(app.selectedCountryId, this);
            // Column 0 of the lstNetwork row at the spinner's position is taken as the network id.
            // Integer.parseInt throws NumberFormatException if that text is not a whole number.
            app.selectedNwId = Integer.parseInt(String.valueOf(lstNetwork.get(spnrNetwork.getSelectedItemPosition())[0]));
            Log.d("selectedNetworkId", app.selectedNwId +"");
            app.phoneSetup= new PhoneSetup(app.selectedCountryId,selectedCountryCode,phoneNum,accountNum,memWord,app.selectedNwId,"",cardPin);

            /* during activation the entered account is also registered as the card */
            if(app.StartStatus.equalsIgnoreCase("Activation")){
                app.cardInfo.setCardName("ABMFB-"+accountNum);
                app.cardInfo.setCardNumber(accountNum);
                app.cardInfo.setAddCardStatus(true);
            }
            // The email is set before syncWithAccount, so that call works on the completed
            // PhoneSetup.
            app.phoneSetup.setEmailId(emailId);
            app.phoneSetup.syncWithAccount(this);

            // A lookup failure is only logged. NumberToSend keeps whatever value it held before,
            // and the confirmation is still shown.
            try {
                app.NumberToSend = app.countryNw.getNumToSendFromDB(app.selectedCountryId, app.selectedNwId, "other");
            } catch (ModelException e) {
                Log.d("ABMFBMobile", "sending sms(ChangeSetup) exception :"
                        + e.toString());
                e.printStackTrace();
            }
            // Labels and values pair by index, so the four entries must stay in matching order.
            String[] selectedMenu= { "Phone Number","Account Number","Email Id","Network"};
            String[] selectedValue= { phoneNum,accountNum,emailId,app.selectedNwName};
            new ConfirmationHelper(this).ConfirmEntries(selectedMenu, selectedValue);
        }
    }
}
