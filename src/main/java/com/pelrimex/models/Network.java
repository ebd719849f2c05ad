/*
 * Looks up mobile networks in the local database through DBHelper and turns the rows into arrays
 * for display and selection. getByCountry joins network to country through country_network and
 * needs the Context given to a constructor. populateNetwork wraps that call and keeps the result
 * in lstNetwork. The two getNetwork...FromList methods then split those rows into parallel arrays,
 * names from index 1 and ids from index 0, in the same row order.
 */
package com.pelrimex.models;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.app.helper.DBHelper;

import java.util.List;

public final class Network {
	private int _id;
	private String _name;
	private String _code;
	private Context context;
	/**
	 * Set by populateNetwork; networkName and networkId are replaced on each call to their builder
	 * methods.
	 */
	private List<String[]> lstNetwork;
	private String[] networkName,networkId;
	public Network(){		
	}	
	public Network(Context context){
		this();
		this.context = context;
	}
	public Network(Context context, int id, String name){
		this.context = context;
		this._id = id;
		this._name = name;		
	}
	public Network(Context context, int id, String name, String code){
		this.context = context;
		this._id = id;
		this._name = name;
		this._code = code;
	}
	
	public int getId(){
		return this._id;
	}
	public String getName(){
		return this._name;
	}
	public String getCode(){
		return this._code;
	}
	/**
	 * Returns network_id and network_name pairs for one country; for example, countryId 3 adds
	 * WHERE country_id = 3 to the join.
	 */
	public List<String[]> getByCountry(int countryId) throws ModelException{
		if (context == null) throw new ModelException("Application context found null");
		DBHelper db = new DBHelper(context);		
		String sql = "SELECT network_id , network_name From network JOIN country_network ON network.network_id = country_network.country_network_network_id JOIN country ON (country_network.country_network_country_id = country.country_id) WHERE country_id = "+countryId;
		Cursor ilist = db.getSQLiteDatabase().rawQuery(sql, null);
		List<String[]> lst = db.parseCursorToList(ilist);
		db.close();
		return lst;
	}
	public String networkName(int networkId, Context cntx){
		List<String[]> lst = null;
		if(cntx!=null){
			String[] colmn = {"network_name"};
			String[] whereArg = new String[]{(networkId)+""};
			DBHelper db = new DBHelper(cntx);		
			lst = db.select("network", colmn, "network_id=?", whereArg, null, null, null);		
			db.close();
		}
		// Reads the first row, so this expects at least one network row for the given id.
		Log.d("ABMFBMobile", "network_name :" +lst.get(0)[0]);
		return ""+lst.get(0)[0];
	}
	/**
	 * On either caught exception the trace is printed and the previously stored list, or null if
	 * none, is returned.
	 */
	public List<String[]> populateNetwork(int countryId) {

		try { 
			lstNetwork=getByCountry(countryId);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (ModelException e) {
			e.printStackTrace();
		}
		return lstNetwork;

	}
	/**
	 * Index i of the result lines up with index i of getNetworkIdFromList for the same list.
	 */
	public String[] getNetworkNameFromList(List<String[]> networkList) {

		int i=0;
		if(networkList!=null){
			networkName = new String[networkList.size()];
			for (Object[] objArray : networkList) {
				networkName[i] = String.valueOf(objArray[1]);
				i++;
			}
		}else{
			// A null list yields a one-element placeholder array, so callers still get something
			// to show.
			networkName = new String[1];
			networkName[0] = "-";
		}
			
		
		return networkName;
		
	}
	
	public String[] getNetworkIdFromList(List<String[]> networkList) {

		int i=0;
		if(networkList!=null){
			networkId = new String[networkList.size()];
			for (Object[] objArray : networkList) {
				networkId[i] = String.valueOf(objArray[0]);
				i++;
			}
		}else{
			networkId = new String[1];
			networkId[0] = "";
		}
			
		
		return networkId;
		
	}
}
