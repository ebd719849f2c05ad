/*
 * Holds a country's id, name and code. It reads the country table to put local phone numbers into
 * international form, using the Context from the Context constructors.
 */
package com.pelrimex.models;

import android.content.Context;

import com.app.helper.DBHelper;

import java.util.List;

public class Country {
	private int _id;
	private String _name;
	private String _code;
	private Context context; 

	public Country() {
	}
	
	public Country(Context context) {
		this.context = context;
	}

	public Country(int id, String name, String code, Context context) {
		this(context);
		this._id = id;
		this._name = name;
		this._code = code;
	}

	public int getId() {
		return this._id;
	}

	public String getName() {
		return this._name;
	}

	public String getCountryCode() {
		return _code;
	}

	public String getCountryCodeById(int CountryId) {

		return _code;
	}

	/**
	 * Matches country_id as text and returns the first row's country_code_number. It needs a
	 * non-null Context and a matching row.
	 */
	public String getCountryCodeByCountryId(int countryId, Context cntx) {
		List<String[]> lst = null;
		if (cntx != null) {
			String[] colmn = { "country_code_number" };
			String[] whereArg = { countryId+"" };

			DBHelper db = new DBHelper(cntx);
			lst = db.select("country", colmn, "country_id=?",
					whereArg, null, null, null);
			db.close();

		}
		return lst.get(0)[0] + "";
	}
	
	
	/**
	 * A number that does not already start with the code loses its first character before the code
	 * is prefixed. For example, code 44 with 07123 gives 447123, while 447123 is kept as is.
	 */
	public String getInterNationalizedPhoneNumber(int countryId,String phoneNum){
		String intNatPhoneNum;
		String countryCode = getCountryCodeByCountryId(countryId, this.context);
		if (!phoneNum.startsWith(countryCode)) {
			intNatPhoneNum = countryCode + phoneNum.substring(1);
		}else{
			intNatPhoneNum = phoneNum;
		}
		
		return intNatPhoneNum;
	}
}
