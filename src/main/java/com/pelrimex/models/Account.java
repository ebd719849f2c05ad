/*
 * Holds an account's id, type and code, and looks up an account code in the local account table by
 * account type, using the Context given to the one-argument constructor.
 */
package com.pelrimex.models;

import android.content.Context;

import com.app.helper.DBHelper;

import java.util.List;

public final class Account {
	private int _id;
	private String _type;
	private String _code;
	private Context context;

	public Account() {
	}

	public Account(Context context) {

		this.context = context;
	}

	public Account(int id, String type) {
		this._id = id;
		this._type = type;
	}

	public Account(int id, String type, String code) {
		this._id = id;
		this._type = type;
		this._code = code;
	}

	public int getId() {
		return _id;
	}

	public String getType() {
		return _type;
	}

	public String getCode() {
		return _code;
	}

	/**
	 * Selects account_code where account_type matches and returns the first row's value as text.
	 * It needs a Context from the constructor and at least one matching row. A null column comes
	 * back as the text "null".
	 */
	public String getAccountCode(String accountType) {

		List<String[]> lst = null;
		if (this.context != null) {
			String[] colmn = { "account_code" };
			String[] whereArg = { accountType};

			DBHelper db = new DBHelper(context);
			lst = db.select("account", colmn,
					"account_type=?", whereArg,
					null, null, null);
			db.close();

		}
		return "" + lst.get(0)[0];

	}
}
