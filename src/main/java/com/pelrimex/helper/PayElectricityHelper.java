/*
 * Holds the user's electricity payment entries and hands them to PaymentHelper, which builds the
 * payload on the shared application object. preparetransferRequest packs account name, account
 * type, PIN and amount into a Card stored on the app. It passes the provider and meter number as
 * the short name and number, and opens a four-entry confirmation only when processPayment returns
 * true.
 */
package com.pelrimex.helper;

import android.content.Context;

import com.pelrimex.PelriMexApp;
import com.pelrimex.models.Card;

public class PayElectricityHelper {
	String meterType;
	String meterNum;
	String provider;
	String amountEntered;
	String accountNameSelected;
	String accountTypeSelected;
	String pin;
			
	public PayElectricityHelper() {
	}

	public PayElectricityHelper(String meterTypeSel, String meterNumber, String powerProvider, String amount, String accountName, String accountType, String Pin) {
		meterType = meterTypeSel;
		meterNum = meterNumber;
		provider = powerProvider;
		amountEntered = amount;
		accountNameSelected = accountName;
		accountTypeSelected = accountType;
		pin = Pin;
	}
	
	public String getMeterType() {
		return meterType;
	}

	public void setMeterType(String meterType) {
		this.meterType = meterType;
	}

	public String getMeterNum() {
		return meterNum;
	}

	public void setMeterNum(String meterNum) {
		this.meterNum = meterNum;
	}

	public String getProvider() {
		return provider;
	}

	public void setProvider(String provider) {
		this.provider = provider;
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
		
		// PaymentHelper casts the context's application to PelriMexApp, so the cast fails for any
		// other application type.
		PaymentHelper paymentHelper = new PaymentHelper(mContext);
				
		// The Card is stored on the app as well as passed in, replacing any card left from an
		// earlier payment.
		app.cardInfo=new Card(accountNameSelected,accountTypeSelected,pin,amountEntered);
		// The provider becomes the short name and the meter number the id; the token decides which
		// of them reach the payload.
		paymentHelper.setShortNameAndNumber(provider, meterNum);
		// processPayment logs its own exceptions; the confirmation below opens only if the
		// payload was built.
		if(!paymentHelper.processPayment(token, app.cardInfo,mContext))
			return;
		
		// Each label pairs with the value at the same index; the meter type held here is not shown
		// to the user.
		String selectedMenu[] = {"Power provider","Meter Number","Account name","Amount"};
		String selectedValue[] = {provider,meterNum,accountNameSelected,amountEntered};
		new ConfirmationHelper(mContext).ConfirmEntries(selectedMenu, selectedValue);
		
	}
}
