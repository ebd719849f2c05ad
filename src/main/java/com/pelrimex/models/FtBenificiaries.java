/*
 * Stores and reads money-transfer beneficiaries in the local SQLite table ftbenificiary through
 * DBHelper, with each instance acting both as a row value and as the gateway for queries.
 * addToBenificiary writes the instance's own fields as one row, while the count and fetch methods
 * filter by transaction_id and build new instances from result rows. Every database method opens
 * its own DBHelper from the given Context and closes it before returning, so no connection is
 * shared between calls. A transaction id of 0 means "no filter" in the single-argument count and
 * fetch methods.
 */
package com.pelrimex.models;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.app.helper.DBHelper;

import java.util.ArrayList;
import java.util.List;

public class FtBenificiaries {
	/**
	 * Row key read back from column 0; addToBenificiary never writes it, so the table supplies it.
	 */
	String id;
	int transaction_id;
	String mobileNo;
	String bankName;
	String bankCode;
	String acc_number;
	String account_used;
	String access_code;
	String description;
	String benif_holder_name;
	/**
	 * Both flags live only in memory; none of the database methods in this class read or write
	 * them.
	 */
	boolean beficiaryFlag;
	boolean addFBLStatus;
	
	/**
	 * Leaves id, holder name and both flags unset; the holder name is passed to addToBenificiary
	 * separately instead.
	 */
	public FtBenificiaries(int transaction_id, String mobileNo,
			String acc_number, String bankName, String bankCode,
			String access_code, String account_used, String description) {
		super();
		this.transaction_id = transaction_id;
		this.mobileNo = mobileNo;
		this.acc_number = acc_number;
		this.bankName = bankName;
		this.bankCode = bankCode;
		this.access_code = access_code;
		this.account_used = account_used;
		this.description = description;
	}

	public FtBenificiaries() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getTransaction_id() {
		return transaction_id;
	}

	public void setTransaction_id(int transaction_id) {
		this.transaction_id = transaction_id;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public String getAcc_number() {
		return acc_number;
	}

	public void setAcc_number(String acc_number) {
		this.acc_number = acc_number;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getAccount_used() {
		return account_used;
	}

	public void setAccount_used(String account_used) {
		this.account_used = account_used;
	}
	
	public boolean isBeficiaryFlag() {
		return beficiaryFlag;
	}

	public void setBeficiaryFlag(boolean beficiaryFlag) {
		this.beficiaryFlag = beficiaryFlag;
	}

	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public String getAccess_code() {
		return access_code;
	}

	public void setAccess_code(String access_code) {
		this.access_code = access_code;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getBenif_holder_name() {
		return benif_holder_name;
	}

	public void setBenif_holder_name(String benif_holder_name) {
		this.benif_holder_name = benif_holder_name;
	}

	public boolean isAddFBLStatus() {
		return addFBLStatus;
	}

	public void setAddFBLStatus(boolean addFBLStatus) {
		this.addFBLStatus = addFBLStatus;
	}


	/**
	 * Builds one row from this instance's fields plus the holder name argument, then either
	 * inserts it or updates an existing row, depending on the transaction id.
	 */
	public void addToBenificiary(Context context, String benif_holder_name ){
		DBHelper dbh = new DBHelper(context);
		SQLiteDatabase db = dbh.getSQLiteDatabase();
		ContentValues values = new ContentValues();
		values.put( "transaction_id" , getTransaction_id() );
		values.put( "mobile_no" , getMobileNo() );
		values.put( "bank_name" , getBankName() );
		values.put( "bank_code" , getBankCode() );
		values.put( "acc_no" , getAcc_number() );
		values.put( "account_used" , getAccount_used() );
		values.put( "access_code" , getAccess_code() );
		values.put( "description" , getDescription() );
		// The holder name comes from the parameter, not from the benif_holder_name field, so
		// setBenif_holder_name has no effect on what is saved.
		values.put( "acc_holdername" , benif_holder_name );
		Log.d("GRR bank name", getBankCode());
		Log.d("GRR bank code", getBankCode());
		// For 501 the row is matched on bank_code, acc_no and transaction_id before writing; every
		// other transaction id inserts unconditionally, so repeated calls add repeated rows.
		if(getTransaction_id() == 501){
			// an existing beneficiary for this bank and account only gets its mobile number updated
			Cursor existing = db.query("ftbenificiary", null, "bank_code = ? AND acc_no = ? AND transaction_id = ?", new String[]{String.valueOf(getBankCode()), String.valueOf(getAcc_number()), getTransaction_id()+""}, null, null, null);
			// The count is copied out and the cursor closed before the insert or update runs on
			// the same database.
			int existingCount = existing.getCount();
			existing.close();
			if(existingCount==0){
				db.insert("ftbenificiary", null, values);	
			}else{
				// Only mobile_no is changed on the matching rows; the other collected values are
				// discarded in this branch.
				dbh.upadate("ftbenificiary", new String[]{"mobile_no"}, new String[]{getMobileNo()}, "bank_code = ? AND acc_no = ? AND transaction_id = ?", new String[]{getBankCode(), getAcc_number(), getTransaction_id()+""});
			}
			
		}else
			db.insert("ftbenificiary", null, values);
		
		// Closes the database handle taken at the top, after whichever write path ran.
		db.close();
	}


	/**
	 * Counts the rows for one transaction id, or all rows when the id is 0; for example, 501
	 * produces SELECT * FROM ftbenificiary WHERE transaction_id = '501'.
	 */
	public int getrequestedBenificiaryCount(int benificiary_request_id, Context context){
		DBHelper dbh = new DBHelper(context);
		String countQuery = "SELECT  * FROM  ftbenificiary";
		if(benificiary_request_id!=0){
			countQuery = countQuery + " WHERE transaction_id = '"+benificiary_request_id+"'";
		}
		SQLiteDatabase db = dbh.getSQLiteDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		// The count comes from the cursor's row count over a full SELECT *, not from a COUNT
		// query.
		int count = cursor.getCount();
		cursor.close();
		dbh.close();
		return count;   
	}


	/**
	 * Same as the two-argument count, with an extra raw SQL condition; for example, 501 and
	 * "acc_no = '12'" give ... WHERE transaction_id = '501' AND acc_no = '12'.
	 */
	public int getrequestedBenificiaryCount(int benificiary_request_id, String additional_where_query,  Context context){
		DBHelper dbh = new DBHelper(context);
		String countQuery = "SELECT  * FROM  ftbenificiary";
		if(benificiary_request_id!=0){
			countQuery = countQuery + " WHERE transaction_id = '"+benificiary_request_id+"'";
		}
		if(additional_where_query!=null && additional_where_query.length()!=0){
			countQuery += " AND " + additional_where_query;
		}
		SQLiteDatabase db = dbh.getSQLiteDatabase();
		
		Cursor cursor = db.rawQuery(countQuery, null);
		int count = cursor.getCount();
		cursor.close();
		dbh.close();
		return count;   
	}

	/**
	 * Loads every matching row as a new instance, in cursor order; an empty table or no match
	 * returns an empty list, never null.
	 */
	public ArrayList<FtBenificiaries> getRequestedBenificiaries(int benificiary_request_id, Context context) {
		DBHelper dbh = new DBHelper(context);
		ArrayList<FtBenificiaries> benificiaryList = new ArrayList<FtBenificiaries>();    
		// all beneficiaries, or only those of the requested transaction id
		String selectQuery = "SELECT  * FROM  ftbenificiary";
		if(benificiary_request_id!=0){
			selectQuery = selectQuery + " WHERE transaction_id = '"+benificiary_request_id+"'";
		}
		SQLiteDatabase db = dbh.getSQLiteDatabase();

		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				FtBenificiaries benif_data = new FtBenificiaries();
				// Columns are read by position, so the table's column order must remain id,
				// transaction_id, mobile_no, bank_name, bank_code, acc_no, account_used,
				// access_code, description, acc_holdername.
				benif_data.setId(cursor.getString(0));
				// Integer.parseInt throws NumberFormatException if column 1 holds non-numeric text
				// or null.
				benif_data.setTransaction_id(Integer.parseInt(cursor.getString(1)));
				benif_data.setMobileNo(cursor.getString(2));
				benif_data.setBankName(cursor.getString(3));
				benif_data.setBankCode(cursor.getString(4));
				benif_data.setAcc_number(cursor.getString(5));
				benif_data.setAccount_used(cursor.getString(6));
				benif_data.setAccess_code(cursor.getString(7));
				benif_data.setDescription(cursor.getString(8));
				benif_data.setBenif_holder_name(cursor.getString(9));
				// Adding beneficiary to list
				benificiaryList.add(benif_data);
			} while (cursor.moveToNext());
		}
		cursor.close();
		dbh.close();

		// return beneficiary list
		return benificiaryList;
	}	
	
	/**
	 * Uses bound arguments and always filters on all three values; an id of 0 matches only rows
	 * with transaction_id 0, and a null bankCode or accountNo becomes the text "null" via
	 * String.valueOf.
	 */
	public ArrayList<FtBenificiaries> getRequestedBenificiaries(int benificiary_request_id, String bankCode, String accountNo, Context context) {
		DBHelper dbh = new DBHelper(context);
		ArrayList<FtBenificiaries> benificiaryList = new ArrayList<FtBenificiaries>();    
		// beneficiaries of the requested transaction id, bank and account
		String selectQuery = "SELECT  * FROM  ftbenificiary ";
			selectQuery = selectQuery + " WHERE transaction_id = ?"
					                  + " AND bank_code = ?"
            		                  + " AND acc_no = ?";
		
		SQLiteDatabase db = dbh.getSQLiteDatabase();

		Cursor cursor = db.rawQuery(selectQuery, new String[]{ benificiary_request_id + "", String.valueOf(bankCode), String.valueOf(accountNo) });

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				FtBenificiaries benif_data = new FtBenificiaries();
				benif_data.setId(cursor.getString(0));
				benif_data.setTransaction_id(Integer.parseInt(cursor.getString(1)));
				benif_data.setMobileNo(cursor.getString(2));
				benif_data.setBankName(cursor.getString(3));
				benif_data.setBankCode(cursor.getString(4));
				benif_data.setAcc_number(cursor.getString(5));
				benif_data.setAccount_used(cursor.getString(6));
				benif_data.setAccess_code(cursor.getString(7));
				benif_data.setDescription(cursor.getString(8));
				benif_data.setBenif_holder_name(cursor.getString(9));
				// Adding beneficiary to list
				benificiaryList.add(benif_data);
			} while (cursor.moveToNext());
		}
		cursor.close();
		dbh.close();

		// return beneficiary list
		return benificiaryList;
	}
	
	
	/*************************************************************************************
	 * Method		:	getRequestedBankBenificiaries()
	 * Use			:	fetching the beneficiary account details by selecting account holder name, bank name and account number
	 * 					based on the requested transaction id
	 * @param 		:   benificiary_request_id (transaction-id), context
	 * @return		:	returns the result set storing in a list of object array
	 */
	public List<String[]>getRequestedBankBenificiaries(int benificiary_request_id, Context context) throws ModelException {
		// Fails with ModelException before any database access when no context is given.
		if (context == null) throw new ModelException("Application context found null");
		String[] colmn = {"acc_holdername", "acc_no", "bank_name"};
		String[] whereArg = { ( benificiary_request_id + "" )};
		DBHelper db = new DBHelper(context);
		// Asks for three columns in the order holder name, account number, bank name, filtered by
		// the bound transaction id.
		List<String[]> lst = db.select("ftbenificiary", colmn, "transaction_id=?", whereArg, null, null, null);		
		db.close();
		return lst;
	}
	
}
