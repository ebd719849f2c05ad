/*
 * Holds a bank's id, name and code, and reads or writes the local bank table. Each lookup opens a
 * DBHelper on the given Context, selects one column by one other column, closes the helper and
 * returns the first row's value as text. Callers therefore need a non-null Context and at least
 * one match. insertIssuerBank writes this object's name and code as a new row, and the status flag
 * is a plain holder set by callers.
 */
package com.pelrimex.models;

import android.content.Context;
import android.util.Log;

import com.pelrimex.PelriMexApp;
import com.app.helper.DBHelper;

import java.util.List;

public final class Bank {
	private int bankId;
	private String bankName;
	private String bankCode;
	private boolean addIssuerBankStatus = false;
	private PelriMexApp app;

	public Bank() {
	}

	public Bank(int id, String name, String code) {
		super();
		this.bankId = id;
		this.bankName = name;
		this.bankCode = code;
	}

	public Bank(Context context) {
		super();
		// The application object must be an PelriMexApp, otherwise this cast throws
		// ClassCastException.
		app = ((PelriMexApp) context.getApplicationContext());
	}

	public Bank(String benbank, String bankCode) {
		this.bankName = benbank;
		this.bankCode = bankCode;
	}

	public int getId() {
		return bankId;
	}

	public String getName() {
		return bankName;
	}

	public String getCode() {
		return bankCode;
	}

	public boolean isAddIssuerBankStatus() {
		return addIssuerBankStatus;
	}

	public void setAddIssuerBankStatus(boolean addIssuerBankStatus) {
		this.addIssuerBankStatus = addIssuerBankStatus;
	}

	/**
	 * The id arrives as a String and is bound to the ? placeholder. If several rows match, the
	 * first row the query returns wins.
	 */
	public String getBankCodeForBankId(String bankId, Context cntx) {

		List<String[]> lst = null;
		if (cntx != null) {
			String[] colmn = { "bank_code" };
			String[] whereArg = { bankId };

			DBHelper db = new DBHelper(cntx);
			lst = db.select("bank", colmn, "bank_id=?", whereArg, null, null,
					null);
			db.close();

		}
		return lst.get(0)[0] + "";
	}

	/**
	 * The name must match exactly. If several banks share a name, the first row returned decides
	 * the code.
	 */
	public String getBankCodeForBank(String bankName, Context cntx) {

		List<String[]> lst = null;
		if (cntx != null) {
			String[] colmn = { "bank_code" };
			String[] whereArg = { bankName };

			DBHelper db = new DBHelper(cntx);
			lst = db.select("bank", colmn, "bank_name=?", whereArg, null, null,
					null);
			db.close();

		}
		Log.d("ABMFBMobile", "bank_code :" + lst.get(0)[0]);
		return lst.get(0)[0] + "";
	}

	public String getBankNameForBankId(String bankId, Context cntx) {

		List<String[]> lst = null;
		if (cntx != null) {
			String[] colmn = { "bank_name" };
			String[] whereArg = { bankId };

			DBHelper db = new DBHelper(cntx);
			lst = db.select("bank", colmn, "bank_id=?", whereArg, null, null,
					null);
			db.close();

		}
		Log.d("ABMFBMobile", "bank_name :" + lst.get(0)[0]);
		return lst.get(0)[0] + "";
	}

	/**
	 * Reverse of getBankCodeForBankId: a code goes in and the id comes out as text, not as an int.
	 */
	public String getBankIdForBankCode(String bankCode, Context cntx) {

		List<String[]> lst = null;
		if (cntx != null) {
			String[] colmn = { "bank_id" };
			String[] whereArg = { bankCode };

			DBHelper db = new DBHelper(cntx);
			lst = db.select("bank", colmn, "bank_code=?", whereArg, null, null,
					null);
			db.close();

		}
		Log.d("ABMFBMobile", "bank_id :" + lst.get(0)[0]);
		return lst.get(0)[0] + "";
	}

	/**
	 * bankName and bankCode come from the two- or three-argument constructor. This method makes no
	 * check for an existing row and returns the helper's insert result.
	 */
	public boolean insertIssuerBank(Context context) {

		DBHelper db = new DBHelper(context);
		boolean set = db.insert(
				"INSERT INTO  bank (bank_name,bank_code) VALUES(?,?)",
				new String[] { this.bankName, this.bankCode });

		db.close();
		return set;
	}

}
