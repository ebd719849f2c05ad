/*
 * Stores and reads rows of the pbbenificiary table, one object per row. An object built with the
 * field constructor or the setters is written by addToBenificiary, which maps each field to a
 * named column. The count methods and getRequestedBenificiaries build a SELECT on the same table,
 * filtered by transaction_id unless the id passed is 0. Every method opens its own DBHelper and
 * closes it before returning, so no connection is shared between calls. The list reader maps
 * cursor columns by position, so it relies on the table's column order.
 */
package com.pelrimex.models;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.app.helper.DBHelper;

import java.util.ArrayList;

public class PbBenificiaries {
	
	/**
	 * Filled only from cursor column 0 when reading; addToBenificiary never puts it, so the table
	 * supplies its value on insert.
	 */
	String id;
	int transaction_id;
	String network;
	String mobileNo;
	String provider;
	String cardNum;
	String meterType;
	String meterNo;
	String companyName;
	String donorName;
	String organisation;
	String purpose;
	String serviceId;
	String account_used;
	String zonecode;
	/**
	 * Held only in memory: neither addToBenificiary writes it nor getRequestedBenificiaries reads
	 * it back.
	 */
	boolean beficiaryFlag;
	
	/**
	 * Fills every stored field except id, ready for addToBenificiary; beficiaryFlag keeps its
	 * default of false.
	 */
	public PbBenificiaries(int transaction_id, String network, String mobileNo, String provider, String cardNum,
			String meterType, String meterNo, String companyName, String donorName, String organisation, String purpose,
			String serviceId, String account_used, String zonecode) {
		super();
		this.transaction_id = transaction_id;
		this.network = network;
		this.mobileNo = mobileNo;
		this.provider = provider;
		this.cardNum = cardNum;
		this.meterType = meterType;
		this.meterNo = meterNo;
		this.companyName = companyName;
		this.donorName = donorName;
		this.organisation = organisation;
		this.purpose = purpose;
		this.serviceId = serviceId;
		this.account_used = account_used;
		this.zonecode = zonecode;
	}

	/**
	 * Used by getRequestedBenificiaries, which then fills each field through the setters.
	 */
	public PbBenificiaries() {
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

	public String getNetwork() {
		return network;
	}

	public void setNetwork(String network) {
		this.network = network;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public String getProvider() {
		return provider;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public String getCardNum() {
		return cardNum;
	}

	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}

	public String getMeterType() {
		return meterType;
	}

	public void setMeterType(String meterType) {
		this.meterType = meterType;
	}

	public String getMeterNo() {
		return meterNo;
	}

	public void setMeterNo(String meterNo) {
		this.meterNo = meterNo;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getDonorName() {
		return donorName;
	}

	public void setDonorName(String donorName) {
		this.donorName = donorName;
	}

	public String getOrganisation() {
		return organisation;
	}

	public void setOrganisation(String organisation) {
		this.organisation = organisation;
	}

	public String getPurpose() {
		return purpose;
	}

	public void setPurpose(String purpose) {
		this.purpose = purpose;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getAccount_used() {
		return account_used;
	}

	public void setAccount_used(String account_used) {
		this.account_used = account_used;
	}

	public String getZonecode() {
		return zonecode;
	}

	public void setZonecode(String zonecode) {
		this.zonecode = zonecode;
	}

	public boolean isBeficiaryFlag() {
		return beficiaryFlag;
	}

	public void setBeficiaryFlag(boolean beficiaryFlag) {
		this.beficiaryFlag = beficiaryFlag;
	}

	/**
	 * ContentValues keys are the table's column names, so the put order does not matter here; only
	 * a rename of a column needs a change. Null fields are stored as SQL NULL.
	 */
	public void addToBenificiary(Context context){
		
		DBHelper dbh = new DBHelper(context);
		SQLiteDatabase db = dbh.getSQLiteDatabase();
		
		ContentValues values = new ContentValues();
		values.put("transaction_id", getTransaction_id());
		values.put("mobile_no", getMobileNo());
		values.put("network", getNetwork());
		values.put("provider", getProvider());
		values.put("account_used", getAccount_used());
		values.put("card_no", getCardNum());
		values.put("meter_type", getMeterType());
		values.put("meter_no", getMeterNo());
		values.put("company_name", getCompanyName());
		values.put("donor_name", getDonorName());
		values.put("organisation", getOrganisation());
		values.put("purpose", getPurpose());
		values.put("serviceid", getServiceId());
		values.put("zonecode", getZonecode());

		db.insert("pbbenificiary", null, values);
		// The database handle is closed right after the single insert; a later call opens a fresh
		// DBHelper.
		db.close();	
		
	}
	
	/**
	 * Returns the number of rows the cursor holds rather than running COUNT(*). For example, 42
	 * gives "SELECT  * FROM  pbbenificiary WHERE transaction_id = '42'", while 0 counts the whole
	 * table.
	 */
	public int getrequestedBenificiaryCount(int benificiary_request_id, Context context){
		
		DBHelper dbh = new DBHelper(context);
		String countQuery = "SELECT  * FROM  pbbenificiary";
		
		//if benificiary_request_id is 0, return all benificiaries, otherwise for the given benificiary_request_id
		if(benificiary_request_id != 0){
			countQuery += " WHERE transaction_id = '"+benificiary_request_id+"'";
		}
		
		SQLiteDatabase db = dbh.getSQLiteDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		int count = cursor.getCount();
		cursor.close();
		dbh.close();
		return count;
	}
	
	/**
	 * Appends a caller-supplied condition verbatim after the transaction filter. With id 5 and
	 * "network = 'X'" the query ends "WHERE transaction_id = '5' AND network = 'X'"; with id 0 it
	 * ends "WHERE network = 'X'". A null or empty condition makes this behave like the
	 * two-argument overload.
	 */
	public int getrequestedBenificiaryCount(int benificiary_request_id, String additional_where_query, Context context){
		
		DBHelper dbh = new DBHelper(context);
		String countQuery = "SELECT  * FROM  pbbenificiary";
		
		//if benificiary_request_id is 0, return all benificiaries, otherwise for the given benificiary_request_id
		if(benificiary_request_id != 0){
			countQuery += " WHERE transaction_id = '"+benificiary_request_id+"'";
		}
		
		if(additional_where_query != null && additional_where_query.length() != 0){
			countQuery += (benificiary_request_id != 0 ? " AND " : " WHERE ") + additional_where_query;
		}
		
		SQLiteDatabase db = dbh.getSQLiteDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		int count = cursor.getCount();
		cursor.close();
		dbh.close();
		return count;
	}
	
	/**
	 * Uses the same transaction_id rule as the count methods. On an empty result moveToFirst is
	 * false, so an empty list is returned rather than null.
	 */
	public ArrayList<PbBenificiaries> getRequestedBenificiaries(int benificiary_request_id, Context context){
		
		DBHelper dbh = new DBHelper(context);
		 ArrayList<PbBenificiaries> benificiaryList = new ArrayList<PbBenificiaries>();
		 String selectQuery = "SELECT  * FROM  pbbenificiary";
		 
		//if benificiary_request_id is 0, return all benificiaries, otherwise for the given benificiary_request_id
		if(benificiary_request_id != 0){
			selectQuery += " WHERE transaction_id = '"+benificiary_request_id+"'";
		}
			 
		SQLiteDatabase db = dbh.getSQLiteDatabase();

	    Cursor cursor = db.rawQuery(selectQuery, null);
	    
        if (cursor.moveToFirst()) {
            do {
            	PbBenificiaries benif_data = new PbBenificiaries();
            	
                // Indexes 0 to 14 assume the column order id, transaction_id, mobile_no, network,
                // provider, account_used, card_no, meter_type, meter_no, company_name, donor_name,
                // organisation, purpose, serviceid, zonecode.
                benif_data.setId(cursor.getString(0));
                // Integer.parseInt throws when the stored transaction_id is null or not numeric,
                // and that aborts the whole read.
                benif_data.setTransaction_id(Integer.parseInt(cursor.getString(1)));
                benif_data.setMobileNo(cursor.getString(2));
                benif_data.setNetwork(cursor.getString(3));
                benif_data.setProvider(cursor.getString(4));
                benif_data.setAccount_used(cursor.getString(5));
                benif_data.setCardNum(cursor.getString(6));
                benif_data.setMeterType(cursor.getString(7));
                benif_data.setMeterNo(cursor.getString(8));
                benif_data.setCompanyName(cursor.getString(9));
                benif_data.setDonorName(cursor.getString(10));
                benif_data.setOrganisation(cursor.getString(11));
                benif_data.setPurpose(cursor.getString(12));
                benif_data.setServiceId(cursor.getString(13));
                benif_data.setZonecode(cursor.getString(14));
                benificiaryList.add(benif_data);
            } while (cursor.moveToNext());
    }
        cursor.close();
        dbh.close();
		
		  return benificiaryList;
	}

}
