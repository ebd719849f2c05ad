/*
 * Holds the entries for paying a merchant and hands them to PaymentHelper, which builds the
 * payload on the shared application object. Only the company name is passed, as the short name; no
 * number is set, and processPayment leaves the number out when the token is payMerchant. A
 * three-entry confirmation opens only if processPayment returns true.
 */
package com.pelrimex.helper;

import android.content.Context;

import com.pelrimex.PelriMexApp;
import com.pelrimex.models.Card;

public class PayMerchantHelper {
	String CompanyName;
	String amountEntered;
	String accountNameSelected;
	String accountTypeSelected;
	String pin;
	
	
	public PayMerchantHelper() {
	}

	public PayMerchantHelper(String company_name,String amount,String accountName, String accountType,String Pin){
		CompanyName = company_name;
		amountEntered = amount;
		accountNameSelected = accountName;
		accountTypeSelected = accountType;
		pin = Pin;
	}
	public String getCompanyName() {
		return CompanyName;
	}
	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}
	public String getAmountEntered() {
		return amountEntered;
	}
	public void setAmountEntered(String amountEntered) {
		this.amountEntered = amountEntered;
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
	public String getPin() {
		return pin;
	}
	public void setPin(String pin) {
		this.pin = pin;
	}
	
	public void preparetransferRequest(String token, PelriMexApp app,Context mContext) {
		
		PaymentHelper paymentHelper = new PaymentHelper(mContext);
				
		app.cardInfo=new Card(accountNameSelected,accountTypeSelected,pin,amountEntered);
		// With token payMerchant, a company named Shop and amount 200, processPayment yields
		// "?=<code> <name> <acct> Shop 200 <pin>".
		paymentHelper.setShortName(CompanyName);
		if(!paymentHelper.processPayment(token, app.cardInfo,mContext))
			return;
		// The Card row shows the account name, not a card number.
		String selectedMenu[] = {"Merchant Name","Card","Amount"};
		String selectedValue[] = {CompanyName,accountNameSelected,amountEntered};
		new ConfirmationHelper(mContext).ConfirmEntries(selectedMenu, selectedValue);
	}
}
