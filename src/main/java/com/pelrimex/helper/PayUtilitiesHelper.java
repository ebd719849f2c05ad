/*
 * Holds the entries for paying a utility company and hands them to PaymentHelper, which builds the
 * payload on the shared application object. The company name becomes the short name and the
 * service id the number. The account details go into a Card stored on the app, and a four-entry
 * confirmation opens only if processPayment returns true.
 */
package com.pelrimex.helper;

import android.content.Context;

import com.pelrimex.PelriMexApp;
import com.pelrimex.models.Card;

public class PayUtilitiesHelper {
	String CompanyName;
	String serviceId;
	String accountNameSelected;
	String accountTypeSelected;
	String amountEntered;
	String pin;
		
	public PayUtilitiesHelper() {
	}

	public PayUtilitiesHelper(String company_name, String service_id, String accountName, String accountType, String amount, String Pin){
		CompanyName = company_name;
		serviceId = service_id;
		accountNameSelected = accountName;
		accountTypeSelected = accountType;
		amountEntered = amount;
		pin = Pin;
	}
	public String getCompanyName() {
		return CompanyName;
	}
	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}
	public String getServiceId() {
		return serviceId;
	}
	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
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
		
		PaymentHelper paymentHelper = new PaymentHelper(mContext);
				
		// The same Card object is kept on app.cardInfo and passed to processPayment, which reads
		// its name, account type, PIN and amount.
		app.cardInfo=new Card(accountNameSelected,accountTypeSelected,pin,amountEntered);
		// Unless the token is checkBill, the service id lands after the amount. For example,
		// company Water, amount 150 and id SID9 give "<acct> Water 150 SID9 <pin>".
		paymentHelper.setShortNameAndNumber(CompanyName, serviceId);
		// Exceptions inside are logged, not thrown; on failure no confirmation opens.
		if(!paymentHelper.processPayment(token, app.cardInfo,mContext))
			return;
		String selectedMenu[] = {"Company Name","Service Id","Account Name","Amount"};
		String selectedValue[] = {CompanyName,serviceId,accountNameSelected,amountEntered};
		new ConfirmationHelper(mContext).ConfirmEntries(selectedMenu, selectedValue);
		
	
	}

}
