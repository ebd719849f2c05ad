/*
 * A reusable form block that inflates account_amount into itself and offers amount and PIN fields,
 * two spinners of account names and account types read from the local database, and a send button.
 * Host activities fetch the button with getButtonSend, attach their own listener, read the inputs
 * through the getters on click, and hide unneeded parts through the set...Visibility methods. All
 * data loading happens once, in the constructor.
 */
package com.pelrimex.ui.composite;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelrimex.PelriMexApp;
import com.pelrimex.ui.R;
import com.app.helper.DBHelper;

import java.util.List;

public class AccountComponent extends LinearLayout {

	private List<String[]> lstAccountName,accountTypeList;
	private ArrayAdapter<String> dataAdapter;
	private String[] accountName,accountType;
	private TextView txtAmt,txtPin;
	private EditText editAmt,editPin;
	private LinearLayout linlayAccountName,linlayAccountType;
	private Spinner spnrAccountName,spnrAcntType;
	private Button btnSend;
	private Context context;
	private PelriMexApp app;
	private LayoutInflater layoutInflater;
	private DBHelper dbhelper;

	public AccountComponent(Context c, AttributeSet attrs) {
		super(c, attrs);
		context = c;
		app= (PelriMexApp)context.getApplicationContext();
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as root must come before initAccountComponents, because findViewById
		// only finds the child views once they are attached here.
		layoutInflater.inflate(R.layout.account_amount, this);
		initAccountComponents();
		
		dbhelper = new DBHelper(context);
		// Both tables are read into memory and the helper is closed before any spinner is filled,
		// so the conversions below work only on these lists.
		lstAccountName = dbhelper.select("card");
		accountTypeList = dbhelper.select("account");
		dbhelper.close();
		// Each get...FromList call must come before its addItems... call, because the adapter
		// wraps the array that call builds.
		getAccountFromList();
		addItemsOnSpinnerAccountName();
		getAccountTypeFromList();
		addItemsOnSpinnerAccountType();
		
	}
	/**
	 * The initAccountComponents() method to initialize all TextView,Button variables.
	 */
	public void initAccountComponents(){
		txtAmt=(TextView)findViewById(R.id.txtAmount);
		editAmt=(EditText)findViewById(R.id.editAmount);
		txtPin=(TextView)findViewById(R.id.txtPin);
		editPin=(EditText)findViewById(R.id.editPin);
		linlayAccountName=(LinearLayout)findViewById(R.id.linlayAccount);
		spnrAccountName=(Spinner)findViewById(R.id.spinnerAccountName);
		linlayAccountType=(LinearLayout)findViewById(R.id.linlayAccountType);
		spnrAcntType=(Spinner)findViewById(R.id.spinnerAccountType);
		btnSend=(Button)findViewById(R.id.btnSend);
	}
	
	/**
	 * Method to retrieves all Account number from db
	 * it assigns account no. to list.
	 */
	public void getAccountFromList(){
		if(lstAccountName!=null){
			int i=0;
			// The label array matches the list size; an empty list gives an empty array, while a
			// null list falls to the single "-" entry below.
			accountName=new String[lstAccountName.size()];
			
			for(Object[] objArray : lstAccountName){
				// Only column 1 of each row becomes the label; e.g. rows {7, "SAV01"} and {9,
				// "CUR02"} give ["SAV01", "CUR02"], and a null cell becomes the text "null"
				// through String.valueOf.
				accountName[i]=String.valueOf(objArray[1]);
				i++;	
			}
		}else{
			accountName=new String[1];
			accountName[0]="-";
		}
	}
	
	/**
	 * Method to retrieves all Accounts from the accountName list.
	 * put it in AccountName spinner.
	 */
	public void addItemsOnSpinnerAccountName() {
		// dataAdapter is shared with addItemsOnSpinnerAccountType, so after construction it refers
		// to the account type adapter; each spinner keeps its own.
		dataAdapter = new ArrayAdapter<String>(context, 
				android.R.layout.simple_spinner_item, accountName);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnrAccountName.setAdapter(dataAdapter);
	}
	
	/**
	 * Method to retrieves all Account Types from db
	 * it assigns account Types to accountType list.
	 */
	public void getAccountTypeFromList(){
		if(accountTypeList!=null){
			int i=0;
			accountType=new String[accountTypeList.size()];
			
			for(Object[] objArray : accountTypeList){ 
				accountType[i]=String.valueOf(objArray[1]);
				i++;	
			}
		}else{
			accountType=new String[1];
			accountType[0]="-";
		}
	}
	
	/**
	 * This Method to retrieves all Account Types from the accountType list.
	 * put it in accountType spinner.
	 */
	public void addItemsOnSpinnerAccountType() {
		dataAdapter = new ArrayAdapter<String>(context, 
				android.R.layout.simple_spinner_item, accountType);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnrAcntType.setAdapter(dataAdapter);
	}
	
	/**
	 * function used for getting values
	 * @return value in string type.
	 */
	public String getSelectedAmount(){
		return editAmt.getText().toString();
	}
	public void setAmount(String amt){
		editAmt.setText(amt);
	}
	/**
	 * Returns the shown label of the selected row, which is the column-1 text or "-".
	 */
	public String getSelectedAccountName(){
		return spnrAccountName.getSelectedItem().toString();
	}
	public String getSelectedAccountType(){
		return spnrAcntType.getSelectedItem().toString();
	}
	public String getEnteredPin(){	
		return editPin.getText().toString();
	}
	public void setPin(String pin){
		editPin.setText(pin);
	}
	public Button getButtonSend(){
		return btnSend;
	}
	
	/**
	 * Like the other visibility setters, only false acts by setting GONE; true leaves the views as
	 * they are, so a hidden part cannot be shown again through these methods.
	 */
	public void setAmountVisibility(boolean show){
		if(!show){
			txtAmt.setVisibility(GONE);
			editAmt.setVisibility(GONE);
		}
	}
	public void setAccountTypeVisibility(boolean show){
		if(!show){
			linlayAccountType.setVisibility(GONE);
		}
	}
	public void setPinVisibility(boolean show){
		if(!show){
			txtPin.setVisibility(GONE);
			editPin.setVisibility(GONE);
		}
	}
	public void setAccountNameVisibility(boolean show){
		if(!show){
			linlayAccountName.setVisibility(GONE);
		}
	}
	public void setSendButtonVisibility(boolean show){
		if(!show){
			btnSend.setVisibility(GONE);
		}
	}
}
