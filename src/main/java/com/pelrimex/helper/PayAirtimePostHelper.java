/*
 * Collects the entered airtime-purchase values and turns them into a request.
 * preparetransferRequest puts a new Card on app.cardInfo, gives a new PaymentHelper the mobile
 * number and network, and builds the request with processPayment. Only if that succeeds does it
 * show a confirmation of the number, account name and amount.
 */
package com.pelrimex.helper;

import android.content.Context;

import com.pelrimex.PelriMexApp;
import com.pelrimex.models.Card;

public class PayAirtimePostHelper
{
	String mobNum;
	String selNetwork;
	String amountEntered;
	String accountNameSelected;
	String accountTypeSelected;
	String pin;
	public PayAirtimePostHelper()
	{
		//default constructor
	}
	public PayAirtimePostHelper(String mobNum, String selNetwork,
			String amountEntered, String accountNameSelected,
			String accountTypeSelected, String pin)
	{
		this.mobNum = mobNum;
		this.selNetwork = selNetwork;
		this.amountEntered = amountEntered;
		this.accountNameSelected = accountNameSelected;
		this.accountTypeSelected = accountTypeSelected;
		this.pin = pin;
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
	public String getMobNum() {
		return mobNum;
	}
	public void setMobNum(String mobNum) {
		this.mobNum = mobNum;
	}
	public String getSelNetwork() {
		return selNetwork;
	}
	public void setSelNetwork(String selNetwork) {
		this.selNetwork = selNetwork;
	}
	public String getPin() {
		return pin;
	}
	public void setPin(String pin) {
		this.pin = pin;
	}

	public void preparetransferRequest(String tokenName,PelriMexApp app,Context context)
	{	
		// A new helper on each call, so no number or network from an earlier purchase carries
		// over.
		PaymentHelper payHelp = new PaymentHelper(context);
		
		
		// Argument order is name, type, PIN, amount. It replaces the Card shared on the app before
		// processPayment receives it.
		app.cardInfo = new Card(accountNameSelected,accountTypeSelected ,pin, amountEntered);
		payHelp.setNumber(mobNum);
		payHelp.setSelNetwork(selNetwork);
		// When processing fails, the method returns here and no confirmation opens.
		if(!payHelp.processPayment(tokenName,app.cardInfo, context))
			return;
		// The arrays pair by index. The network and account type are not shown in the
		// confirmation.
		String selectedMenu[] = new String[]{"Mobile Number","Account name","Amount"};
		String selectedValue[] = new String[]{mobNum,accountNameSelected,amountEntered};
	    ConfirmationHelper confirmEntries = new ConfirmationHelper(context);
	    confirmEntries.ConfirmEntries(selectedMenu,selectedValue);
			
	}
}
