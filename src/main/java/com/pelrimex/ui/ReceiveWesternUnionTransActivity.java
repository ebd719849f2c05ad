/*
 * Lays out a form for receiving a transfer, with sender first and last name, expected amount and
 * an mctn field, plus the reusable account component with its account-name and amount rows hidden.
 * onCreate inflates the layout, initWidgets binds the text fields, then the shared tab content is
 * initialised. collectValuesEnteredByUser copies the spinner choice, the four text fields and the
 * account type and PIN from the account component into the String fields, so it has to run after
 * initWidgets.
 */
package com.pelrimex.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.pelrimex.ui.composite.AccountComponent;
import com.app.helper.BaseActivity;
import com.app.helper.DBHelper;
import com.app.helper.Utility;

import java.util.List;

public class ReceiveWesternUnionTransActivity extends BaseActivity implements View.OnClickListener{
    
	private AccountComponent account;
    
    private Spinner spinner_country;
    private EditText edt_mctn,edt_first_name,edt_last_name,edt_exp_amount;
    private Button btnSend;
    
    private String[] country_code;
    private String[] country_name;
    
	/**
	 * Snapshot of the user's entries, filled by collectValuesEnteredByUser; every one stays null
	 * until that method runs.
	 */
	String selected_country,mctn,first_name,last_name,amount,card_type,pin,tokenName;

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.western_union_transfer);
        initWidgets();
		Utility.initTabContent(this, null);

    }
    
    public void initWidgets(){
    	account = (AccountComponent) findViewById(R.id.reusable_account);
    	account.setAccountNameVisibility(false);
    	account.setAmountVisibility(false);
    	
    	new DBHelper(this);
    	
    	edt_first_name = (EditText)findViewById(R.id.edt_sender_first_name);
    	edt_last_name = (EditText)findViewById(R.id.edt_sender_last_name);
    	edt_exp_amount = (EditText)findViewById(R.id.edt_exp_amount);
    	edt_mctn = (EditText)findViewById(R.id.edt_mctn);
    }
    
    
    /**
     * Takes column positionInList from each row, in list order, e.g. rows {"NG","Nigeria"} and
     * {"GH","Ghana"} with position 1 give {"Nigeria","Ghana"}. An empty list gives an empty array,
     * and every row needs more than positionInList entries or the lookup throws
     * ArrayIndexOutOfBoundsException.
     */
    private String[] getDataFromList(List<String[]> data_list,int positionInList){
    	String[] data;
    	if(data_list!=null){
    		data = new String[data_list.size()];
    		int i=0;
    		for(String[] objArray : data_list){
    			data[i] = objArray[positionInList];
				i++;
    		}
    		
    	}
    	else{
    		// A null list still yields a one-element array rather than null.
    		data = new String[] {"-"};
    	}
		
    	return data;
    }

	private boolean check_validation() {
		return false;
	}

	
	@Override
	public void onClick(View v){
	}
	
	private void collectValuesEnteredByUser(){
		
		selected_country = (String)spinner_country.getSelectedItem();
		mctn = edt_mctn.getText().toString(); 
		first_name = edt_first_name.getText().toString();
		last_name = edt_last_name.getText().toString();
		amount = edt_exp_amount.getText().toString();
		card_type = account.getSelectedAccountType();
		pin=account.getEnteredPin();
		

	}
	
	/**
	 * Returns the activity itself, for code that needs the outer instance as a Context.
	 */
	public Context getContext(){
    	return ReceiveWesternUnionTransActivity.this;
    }
	
	

}
