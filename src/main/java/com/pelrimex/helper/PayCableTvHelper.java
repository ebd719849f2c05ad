/*
 * Holds the user's cable TV payment entries and turns them into a request on the shared
 * application object. preparetransferRequest resolves the token code, maps the account type to a
 * code and scrambles the PIN with the app's OTP. It writes both a space-separated payLoad string
 * and a MenuRequestParams object onto the app. It then looks up the number to send to and opens a
 * four-entry confirmation.
 */
package com.pelrimex.helper;

import android.content.Context;

import com.pelrimex.PelriMexApp;
import com.pelrimex.models.MenuRequestParams;
import com.pelrimex.models.ModelException;

public class PayCableTvHelper {
	String cableTvSelected;
	String smartCardNum;
	String accountNameSelected;
	String accountTypeSelected;
	String amountEntered;
	String pin;
	
	public PayCableTvHelper() {
	}
	
	public PayCableTvHelper(String cbTvSelected, String smartCard, String accountName, String accountType, String amount, String Pin ){
		cableTvSelected = cbTvSelected;
		smartCardNum = smartCard;
		accountNameSelected = accountName;
		accountTypeSelected = accountType;
		amountEntered = amount;
		pin = Pin;
	}
	public String getCableTvSelected() {
		return cableTvSelected;
	}
	public void setCableTvSelected(String cableTvSelected) {
		this.cableTvSelected = cableTvSelected;
	}
	public String getSmartCardNum() {
		return smartCardNum;
	}
	public void setSmartCardNum(String smartCardNum) {
		this.smartCardNum = smartCardNum;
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
	public void preparetransferRequest(String token, PelriMexApp app,Context mContext) {
		
		// This must run first, because app.TokenCode is read right after it as both the payload
		// prefix and the command.
		app.getTokenCode(mContext, token);
		String AccountCode = app.account.getAccountCode(accountTypeSelected);
		String scPin = app.encryption.scramblePin(pin, app.OTP);
		
		// Fields go in this order: token code, account name, account code, provider, amount, smart
		// card number, scrambled PIN. For provider X and amount 500 this gives "?=<code> <name>
		// <acct> X 500 <card> <pin>".
		app.payLoad = "?="+app.TokenCode+" "+ accountNameSelected+" "+AccountCode+" "+cableTvSelected+" "+amountEntered+" "+smartCardNum+" "+scPin;
		
		app.menurequest_params = new MenuRequestParams();
		app.menurequest_params.setPin(scPin);
		app.menurequest_params.setCmd(app.TokenCode);
		app.menurequest_params.setAcn_no(smartCardNum);
		app.menurequest_params.setAct_type(AccountCode);
		app.menurequest_params.setAmt(amountEntered);
		
		try{
			// If this lookup throws, the stack trace is printed and NumberToSend keeps its earlier
			// value. The confirmation below still opens.
			app.NumberToSend=app.countryNw.getNumToSendFromDB(app.selectedCountryId, app.selectedNwId, "other");
		}catch(ModelException e){
			e.printStackTrace();
		}
		
		// Labels and values are paired by index, so both arrays must keep the same order and
		// length.
		String selectedMenu[] = {"Provider","Smartcard Number","Account Name","Amount"};
		String selectedValue[] = {cableTvSelected,smartCardNum,accountNameSelected,amountEntered};
		new ConfirmationHelper(mContext).ConfirmEntries(selectedMenu, selectedValue);
		
	}
}
