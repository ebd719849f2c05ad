/*
 * Finds the number that outgoing messages for a country and network go to, from the
 * country_network table. A Context given at construction is required; without one the call throws
 * ModelException before any database work.
 */
package com.pelrimex.models;

import android.content.Context;
import android.database.Cursor;

import com.app.helper.DBHelper;

import java.util.List;

public class CountryNetwork {
	private Context context;

	public CountryNetwork() {
	}

	public CountryNetwork(Context context) {
		this.context = context;
	}

	public String getNumToSendFromDB(int countryId, int networkId, String msgType)
			throws ModelException {
		String sql;
		if (this.context == null) {
			throw new ModelException("Application context found null");
		}

		DBHelper db = new DBHelper(context);

		// "TOPUP" in any case reads country_network_num; every other type, such as "other", reads
		// country_network_num_othertranx.
		if (msgType.equalsIgnoreCase("TOPUP")) {

			sql = "SELECT country_network_num FROM country_network WHERE country_network_country_id = "
					+ countryId
					+ " AND country_network_network_id = "
					+ networkId;
		} else {

			sql = "SELECT country_network_num_othertranx FROM country_network WHERE country_network_country_id = "
					+ countryId
					+ " AND country_network_network_id = "
					+ networkId;
		}
		// The ids are ints written directly into the SQL. Only the first returned row's value is
		// used, as text.
		Cursor ilist = db.getSQLiteDatabase().rawQuery(sql, null);
		List<String[]> lst = db.parseCursorToList(ilist);
		db.close();

		return lst.get(0)[0] + "";
	}
}
