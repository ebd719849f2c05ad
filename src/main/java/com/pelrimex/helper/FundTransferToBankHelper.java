/*
 * Collects the entered bank-transfer values and turns them into a request. preparetransferRequest
 * puts a new Card on app.cardInfo, gives a new FundTransferHelper the narration and beneficiary
 * values, and builds the payload with processFundTransferWithDescription. Only if that succeeds
 * does it open a confirmation screen with six label/value pairs.
 */
package com.pelrimex.helper;

import android.content.Context;

import com.pelrimex.PelriMexApp;
import com.pelrimex.models.Card;

public class FundTransferToBankHelper {

	String bankName;
	String bankCode;
	String acc_no;
	String mobile_number;
	String description;
	String accountNameSelected;
	String accountTypeSelected;
	String amountEntered;
	String pin;
	public FundTransferToBankHelper()
	{
		//default constructor
	}	
	public FundTransferToBankHelper(String bankName,
			String bankCode, String acc_no, String mobile_number,
			String description, String accountNameSelected,
			String accountTypeSelected, String amountEntered, String pin)
	{
		this.bankName = bankName;
		this.bankCode = bankCode;
		this.acc_no = acc_no;
		this.mobile_number = mobile_number;
		this.description = description;
		this.accountNameSelected = accountNameSelected;
		this.accountTypeSelected = accountTypeSelected;
		this.amountEntered = amountEntered;
		this.pin = pin;
	}
	
	public String getBankName() {
		return bankName;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public String getBankCode() {
		return bankCode;
	}
	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}
	public String getAcc_no() {
		return acc_no;
	}
	public void setAcc_no(String acc_no) {
		this.acc_no = acc_no;
	}
	public String getMobile_number() {
		return mobile_number;
	}
	public void setMobile_number(String mobile_number) {
		this.mobile_number = mobile_number;
	}
	public String getAccountNameSelected() {
		return accountNameSelected;
	}
	public void setAccountNameSelected(String accountNameSelected) {
		this.accountNameSelected = accountNameSelected;
	}
	public String getAccountTypeSelected() {
		return accountTypeSelected;
	}
	public void setAccountTypeSelected(String accountTypeSelected) {
		this.accountTypeSelected = accountTypeSelected;
	}
	public String getAmountEntered() {
		return amountEntered;
	}
	public void setAmountEntered(String amountEntered) {
		this.amountEntered = amountEntered;
	}
	public String getPin() {
		return pin;
	}
	public void setPin(String pin) {
		this.pin = pin;
	}
	
	public void preparetransferRequest(String tokenName,PelriMexApp app,Context context)
	{
		    // A new helper on each call, so beneficiary values from an earlier transfer cannot
		    // carry over.
		    FundTransferHelper fundTransHelp = new FundTransferHelper(context);
		    // Must be set before processing, because the narration is read inside it; a null
		    // description adds no narration segment.
		    fundTransHelp.setNarration(description);
		    // Argument order is name, type, PIN, amount. This replaces the Card shared on the app.
		    app.cardInfo = new Card(accountNameSelected,accountTypeSelected ,pin, amountEntered);
		    fundTransHelp.setFTBankAcntValues(acc_no, mobile_number, bankCode);
			// On false, any alert has already been shown by the helper, and no confirmation opens.
			if(!fundTransHelp.processFundTransferWithDescription(tokenName,app.cardInfo, context))
				return;
			// The two arrays pair by index, so label i describes value i; reordering one needs the
			// same change to the other.
			String selectedMenu[] = new String[]{"Bank","Beneficiary Account","Beneficiary Number","Narration","Amount","Card"};
			String selectedValue[] = new String[]{bankName,acc_no,mobile_number,description,amountEntered,accountNameSelected};
		    ConfirmationHelper confirmEntries = new ConfirmationHelper(context);
		    confirmEntries.ConfirmEntries(selectedMenu,selectedValue);
		}
		
}
