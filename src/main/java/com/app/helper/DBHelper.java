/*
 * Wraps one writable SQLite database for the app: the constructor opens it through the nested
 * OpenHelper, and the public methods run inserts, updates, deletes, selects and counts on that
 * single handle, returning booleans, row counts or rows as String arrays. TABLE_SCHEMAS is shared
 * by both classes: OpenHelper builds every table from it and seeds the reference tables with fixed
 * rows when the file is first created, and onUpgrade drops only the seeded tables before
 * rebuilding. delete() also walks TABLE_SCHEMAS to empty every table. close() releases the handle,
 * and no method reopens it afterwards.
 */
package com.app.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Hold all database related methods along with OpenHelper class
 */
public class DBHelper {
	private static final String DATABASE_NAME = "pelrimex.db";
	/**
	 * SQLiteOpenHelper compares this number with the version stored in the database file and calls
	 * onUpgrade when the stored one is lower, so raising it is what triggers the drop-and-reseed
	 * of the reference tables on existing installs.
	 */
	private static final int DATABASE_VERSION = 12;
	/**
	 * Holds only the statement of the insert in progress; insert() reassigns it and closes it
	 * before returning, so it is never reused between calls.
	 */
	private SQLiteStatement insertStmt;
	private  Context context;
	private SQLiteDatabase db;
	OpenHelper openHelper;
	/**
	 * Each entry is a table name, a space, then the parenthesised column list, so prefixing
	 * "CREATE TABLE IF NOT EXISTS " yields valid DDL and the text before the first space is the
	 * table name. Positions matter: onUpgrade keeps entries 2, 7, 8, 10, 12, 13, 14 and 15 by
	 * index, so inserting or reordering entries changes which tables survive an upgrade.
	 */
	private static String[] TABLE_SCHEMAS={
		"account (account_id INTEGER PRIMARY KEY  NOT NULL , account_type VARCHAR NOT NULL , account_code VARCHAR)",
		"bank (bank_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL  UNIQUE , bank_name VARCHAR NOT NULL  UNIQUE,bank_code VARCHAR)",
		"card (card_id INTEGER PRIMARY KEY  NOT NULL ,card_name VARCHAR NOT NULL" +
		",card_number VARCHAR NOT NULL)",
		"country (country_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL, country_name VARCHAR NOT NULL" +
		",country_code_number VARCHAR NOT NULL, country_currency VARCHAR NOT NULL, country_code_text VARCHAR NOT NULL" +
		",country_currency_code VARCHAR NOT NULL)",
		"topup (topup_id INTEGER PRIMARY KEY  NOT NULL ,topup_value VARCHAR NOT NULL )",
		"network (network_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL  UNIQUE , network_name VARCHAR NOT NULL  UNIQUE , network_code VARCHAR)",
		"country_network (country_network_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL  UNIQUE ," +
		"country_network_country_id INTEGER, country_network_network_id INTEGER," +
		"country_network_num VARCHAR, country_network_num_othertranx VARCHAR, country_network_topup_iD TEXT," +
		"FOREIGN KEY(country_network_country_id) REFERENCES country(country_id)" +
		"FOREIGN KEY(country_network_network_id) REFERENCES network(network_id))",
		"fbl (fbl_id INTEGER PRIMARY KEY  NOT NULL ,fbl_name VARCHAR NOT NULL ,fbl_number VARCHAR NOT NULL ," +
		"fbl_bank_id INTEGER NOT NULL ,fbl_category VARCHAR NOT NULL,FOREIGN KEY(fbl_bank_id) REFERENCES bank(bank_id))",
		"memorable_word (memorable_word_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL " +
		", memorable_word_wordtxt VARCHAR NOT NULL , memorable_word_for_login INTEGER NOT NULL  DEFAULT 0, memorable_word_for_ESA INTEGER NOT NULL  DEFAULT 0)",
		"messege_token (messege_token_id INTEGER PRIMARY KEY  NOT NULL ," +
		"messege_token_type VARCHAR NOT NULL ," +
		"messege_token_code VARCHAR NOT NULL , messege_token_name VARCHAR)",
		"phone_setup (phone_setup_id INTEGER PRIMARY KEY  NOT NULL ,phone_setup_key VARCHAR NOT NULL ," +
		"phone_setup_mob_no VARCHAR NOT NULL ,phone_setup_pin VARCHAR NOT NULL ," +
		"phone_setup_network_id INTEGER NOT NULL ,phone_setup_syncdate VARCHAR NOT NULL ," +
		"phone_setup_mem_word VARCHAR NOT NULL ,phone_setup_country_id INTEGER,phone_setup_device_code VARCHAR NOT NULL , FOREIGN KEY(phone_setup_country_id) " +
		"REFERENCES country(country_id)FOREIGN KEY(phone_setup_network_id) REFERENCES network(network_id))",
		"zone (zone_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL  UNIQUE , zone_name VARCHAR NOT NULL , zone_code VARCHAR)",
		"inbox (ID integer PRIMARY KEY AUTOINCREMENT,msg_title text,msg text,msgdate text,msgtime text,inbox_type text,read_status text)",
		"pbbenificiary (id integer PRIMARY KEY AUTOINCREMENT UNIQUE,transaction_id text,mobile_no text,network text,provider text,account_used text,card_no text,meter_type text,meter_no text,company_name text,donor_name text,organisation text,purpose text,serviceid text,zonecode text)",
		"FAQ (id integer PRIMARY KEY AUTOINCREMENT UNIQUE,question text,answer text)",
	    "ftbenificiary (id integer PRIMARY KEY AUTOINCREMENT UNIQUE,transaction_id text,mobile_no text,bank_name text,bank_code text,acc_no text,account_used text,access_code text,description text,acc_holdername text)"
	};
	public DBHelper(Context context) {
		this.context=context;
		openHelper=new OpenHelper(this.context)	;
		if(db!=null )
			db.close();
		// The first call creates the database file and runs onCreate, or runs onUpgrade when the
		// stored version is older, so table creation and seeding happen here on the caller's
		// thread.
		db=openHelper.getWritableDatabase();
		
	}
	/**
	 * This method will close connect of database.
	 */
	public void close()
	{	
		if(db!=null)
			db.close();
	}
	/**
	 * return SQLiteDatabase
	 */
	public SQLiteDatabase getSQLiteDatabase()
	{
			// Returns the same handle this helper uses, so closing it through the returned object
			// also closes it for every method here.
			return db;
	}

	public boolean insert(String sql,String[] values)
	{
		// Compiles a fresh statement on every call and closes it after. Values are bound as
		// strings at 1-based positions, so values must have exactly one entry per placeholder in sql.
		insertStmt = db.compileStatement(sql);
		for (int i = 0; i < values.length; i++)
			insertStmt.bindString(i + 1, values[i]);
		long rowId = insertStmt.executeInsert();
		insertStmt.close();
		// executeInsert gives the new row ID, or -1 when nothing was inserted, so a result of 5
		// returns true and -1 returns false.
		return rowId > 0;
	}

	/**
	 * Pairs columns[j] with values[j], so values needs at least as many entries as columns; every
	 * value is stored as a String. A null whereClause updates every row of the table.
	 */
	public boolean upadate(String tablename,String[] columns,String[] values,String whereClause,String[] whereArgs )
	{
		int size = columns.length;
		ContentValues cv = new ContentValues(size);
		for (int j = 0; j < size; j++) {
			cv.put(columns[j], values[j]);
		}
		// update returns the number of rows changed, so true means at least one row matched the
		// where clause.
		return db.update(tablename, cv, whereClause, whereArgs) > 0;
	}
	
	/**
	 * delete selected row
	 */
	public boolean delete(String tablename ,String whereClause,String[] whereArgs )
	{	
		// A null whereClause removes every row; the result is true only if at least one row was
		// removed.
		return db.delete(tablename, whereClause, whereArgs) > 0;
		
	}

	/**
	 * Truncate connected database
	 */
	public void delete()
	{
		// Rows are deleted, not tables, and the where clause is null, so seeded reference rows are
		// removed too; onCreate does not put them back, because it only runs when the file is
		// first created or after an upgrade.
		for (String table : TABLE_SCHEMAS) {
			// the table name is the schema text up to the first space
			db.delete(table.substring(0, table.indexOf(" ")), null, null);
		}
	}
	/**
	 * By this method cursor parse into List of String array 
	 */
	public List<String[]> parseCursorToList(Cursor cursor) {
		// Each row becomes one String[] whose positions follow getColumnNames(); an empty cursor
		// makes moveToFirst false, so the result is an empty list.
		List<String[]> tableList = new ArrayList<String[]>();
		String[] columnArray = cursor.getColumnNames();

		if (cursor.moveToFirst()) {
			do {
				String datarow[] = new String[columnArray.length];
				int i = 0;
				for (String column : columnArray) {
					// getString returns null for SQL NULL, so callers must expect null entries,
					// for example the network_code of seeded networks 8 to 23.
					datarow[i] = cursor.getString(cursor
							.getColumnIndex(column));
					i++;
				}
				tableList.add(datarow);
			} while (cursor.moveToNext());
		}
		// The cursor is closed here, so callers must not read from it after this method returns.
		cursor.close();
		return tableList;
	}

	public List<String[]> select(String tablename)
	{	List<String[]> list;
		// A single "*" column selects every column in table order.
		String [] columns={"*"};
		Cursor cursor=	db.query(tablename, columns, null, null, null, null, null);
		list=parseCursorToList(cursor);
		// parseCursorToList has already closed the cursor, so this check normally finds it closed
		// and does nothing.
		if(cursor!=null && !cursor.isClosed()){
			cursor.close();
		}
		return list;
	}

	public List<String[]> select(String tablename,String[] columns,String selection,String[] selectionargs,String groupby,String having,String orderby)
	{
		List<String[]> list;
		// Arguments go straight to SQLiteDatabase.query; each "?" in selection is replaced by the
		// next entry of selectionargs.
		Cursor cursor=	db.query(tablename, columns, selection, selectionargs, groupby, having, orderby);
		list=parseCursorToList(cursor);
		if(cursor!=null && !cursor.isClosed()){
			cursor.close();
		}
		return list;
	}
	
	
	/**
	 * Return row count of passed table, optionally filtered by a where clause
	 */
	public int getDataCount(String tablename,String where)
	{
		// Counts by fetching every matching row and reading getCount instead of using COUNT(*).
		// The where text is appended raw and must be a complete condition without the WHERE
		// keyword: getDataCount("inbox", "read_status='0'") runs "SELECT  * FROM inbox WHERE
		// read_status='0'", while a null or empty where counts all rows.
		String countQuery = "SELECT  * FROM " + tablename;
		if(where!=null && where.length()!=0)
		{
			countQuery=countQuery+" WHERE "+where;
		}
		Cursor cursor = db.rawQuery(countQuery, null);
		int cnt=cursor.getCount();
		cursor.close();
		return cnt;
	}

	
	/**
	 * Returns true when the table has at least one row, because moveToFirst succeeds only then;
	 * any exception, such as a missing table, is logged and yields false, and the finally block
	 * closes the cursor in both cases.
	 */
	public boolean isNotEmpty(String tableName)
	{
		Cursor c= null ;
		boolean isnotempty=false;
		try{
		   c = db.rawQuery("select * from " + tableName, null);
		   isnotempty=c.moveToFirst();
		}
		catch(Exception e)
		{
			Log.e("ABMFBMobile", "Exception in isNotEmpty inDBhelper :"+e.getMessage());
			e.printStackTrace();
			isnotempty=false;
		}
		finally {
			if(c != null)
				c.close();
		}
		return isnotempty;
	}

	public void refreashInboxTable()
	{
		// Keeps the 30 rows with the highest ids and deletes the rest: with ids 1 to 45 present,
		// ids 1 to 15 are removed, while 30 or fewer rows leave the table unchanged.
		String wherestring="id NOT IN ( SELECT id FROM inbox ORDER BY id DESC LIMIT 30 )";
		delete("inbox", wherestring, null);
	}

	
	/**
	 * Inner class OpenHelper. 
	 */
	private static class OpenHelper extends SQLiteOpenHelper {
		OpenHelper(Context context) {
			// The null cursor factory makes queries use the platform's default cursor class.
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}
		@Override
		public void onCreate(SQLiteDatabase db) {
			// Tables are created before any seed rows are inserted; IF NOT EXISTS lets onUpgrade
			// call this method while the kept tables still exist.
			for (String schema : TABLE_SCHEMAS) {
				db.execSQL("CREATE TABLE IF NOT EXISTS " + schema);
			}
			// No column list is given, so each country value must supply all six columns in table
			// order; quotes inside text are doubled, as in 'COTE D''IVOIRE'.
			for (String value : countryValues) {
				sql="INSERT INTO country  VALUES (" +
						value+")";
				db.execSQL(sql);
			}
			for(String value:networkValues)
			{
				sql="INSERT INTO network (network_id , network_name , network_code ) VALUES (" +
						value+")";
				db.execSQL(sql);
			}
			for (String value : accountValues) {
				sql="INSERT INTO account (account_id, account_type, account_code) VALUES (" +
						value+")";
				db.execSQL(sql);
			}
			for(String value:bankValues)
			{
				sql="INSERT INTO bank (bank_id, bank_name,bank_code)VALUES (" +
						value+")";
				db.execSQL(sql);	
			}
			for(String value:topupValues)
			{
				sql="INSERT INTO topup (topup_id ,topup_value )VALUES (" +
						value+")";
				db.execSQL(sql);
			}
			// Each value is spliced into VALUES(...) as raw SQL, so every entry must be a
			// well-formed literal list matching the six named columns.
			for(String value:countrynetworkValues)
			{
				sql="INSERT INTO country_network (country_network_id,country_network_country_id , country_network_network_id " +
						",country_network_num , country_network_num_othertranx , country_network_topup_iD) VALUES (" +
					value+")";
				db.execSQL(sql);

			}
			for(String value:messegetokenValues)
			{
				sql="INSERT INTO messege_token (messege_token_id ,messege_token_type  ,messege_token_code , messege_token_name " +
						")VALUES (" +
					value+")";
				db.execSQL(sql);
			}
			for(String value:zoneValues)
			{
				sql="INSERT INTO zone(zone_id, zone_name, zone_code) VALUES (" +value+")";
				db.execSQL(sql);
			}
		}

		/**
		 * Scratch field that onCreate overwrites for each statement before executing it.
		 */
		private String sql;
		/**
		 * Rows give id, country id, network id, two number strings and one TEXT value holding
		 * comma-separated numbers; the id sequence skips 15, and the numbers in the last field all
		 * fall within topup_id 1 to 32.
		 */
		private String[] countrynetworkValues={
				" 1,1,1,'4011','20220','1,2,3,4,5,18,20,32' ",
				" 2,1,2,'20220','20220','2,6,7,5,32' ",
				" 3,1,8,'38060','38060','6,7,32' ",
				" 4,1,4,'4045','4045','9,6,4,7,32' ",
				" 5,1,6,'38060','38060','2,6,7,32' ",
				" 6,1,5,'4046','4045','6,7,32' ",
				" 7,1,3,'31030','31030','1,8,6,7,32' ",
				" 8,2,1,'1401','20220','8,9,3,10,32' ",
				" 9,2,9,'1401','20220','19,21,22,24,26,32' ",
				" 10,2,10,'1401','20220','19,21,22,23,32' ",
				" 11,2,11,'1401','20220','21,22,23,25,27,28,29,32' ",
				" 12,2,3,'1401','20220','8,9,3,10,32' ",
				" 13,2,2,'1401','20220','19,21,22,24,26,32' ",
				" 14,2,7,'1401','20220','19,21,22,24,26,32' ",
				" 16,7,1,'38060','20220','11,12,13,14,1,15,16,32' ",
				" 17,7,12,'38060','20220','11,12,13,14,1,15,16,32' ",
				" 18,7,13,'38060','20220','11,12,13,14,1,15,16,32' ",
				" 19,3,14,'777','20220','25,28,29,30,31,32' ",
				" 20,3,15,'777','20220','25,28,30,32' ",
				" 21,3,16,'777','20220','22,25,28,32' ",
				" 22,4,1,'20220','20220','6,7,5,17,19,32' ",
				" 23,4,17,'20220','20220','6,7,17,32' ",
				" 24,4,18,'20220','20220','2,6,7,32' ",
				" 25,4,19,'20220','20220','2,6,7,32' ",
				" 26,5,1,'20220','20220','5,20,32' ",
				" 27,5,2,'20220','20220','7,19,32' ",
				" 28,5,3,'20220','20220','7,17,32' ",
				" 29,5,6,'20220','20220','2,6,7,5,32' ",
				" 30,6,20,'20220','20220','5,20,32' ",
				" 31,6,7,'20220','20220','7,19,32' ",
				" 32,6,21,'20220','20220','7,17,32' ",
				" 33,6,19,'20220','20220','7,32' ",
				" 34,6,22,'20220','20220','7,17,32' ",
				" 35,8,0,'20220','20220','32' ",
				" 36,1,23,'20220','20220','32' ",
				" 37,2,23,'20220','20220','32' ",
				" 38,3,23,'20220','20220','32' ",
				" 39,4,23,'20220','20220','32' ",
				" 40,5,23,'20220','20220','32' ",
				" 41,6,23,'20220','20220','32' ",
				" 42,7,23,'20220','20220','32' ",
				" 43,8,23,'20220','20220','32' "
		};
		
		/**
		 * Ids are given explicitly although the column is AUTOINCREMENT, so they stay fixed for
		 * the country_network rows that refer to them; id 6 is skipped.
		 */
		private String[] countryValues={
				
				" 1,'NIGERIA', '234','NAIRA','NG','NGN' ",
				" 2,'GHANA', '233','CEDI','GH','GHC' ",
				" 3,'COTE D''IVOIRE','225','CFA','CI','CFA' ",
				" 4,'SOUTH AFRICA','27','RAND','ZA','ZAR' ",
				" 5,'KENYA','254','SH','KE','SH' ",
				" 7,'UNITED KINGDOM','44','POUNDS STERLING','GB','GBP' ",
				" 8,'UNITED STATES OF AMERICA','1','US DOLLARS','US','USD' ",
				" 9,'CANADA','1','CANADIAN DOLLAR','CA','CAD' ",
				" 10,'ZIMBABWE','263','ZIM DOLLARS','ZW','ZIM' ",
				" 11,'EGYPT','20','US DOLLARS','EG','USD' ",
				" 12,'UAE','971','AED','UA','AED' ",
				" 13,'INDIA','91','RUPEES','IN','RS' ",
				" 14,'MALAWI','265','MWK','MW','MWK' ",
				" 15,'ZAMBIA','260','ZMK','ZM','ZMK' ",
				" 16,'BOTSWANA','267','BWP','BW','BWP' ",
				" 17,'MEXICO','52','MX','MX','MX' ",
				" 18,'COLOMBIA','57','COP','CO','COP' ",
				" 19,'DRC','243','DRC','CD','DRC' ",
				" 20,'CONGO BRAZZAVILLE','242','CBR','CG','CBR' ",
				" 21,'BENIN REPUBLIC','229','BNR','BJ','BNR' ",
				" 22,'GABON','241','GO','GA','GO' ",
				" 23,'MOZAMBIQUE','258','MZN','MZ','MZN' ",
				" 24,'BELGIUM','32','EURO','BE','EUR' ",
				" 25,'FRANCE','33','EURO','FR','EUR' ",
				" 26,'GERMANY','49','EURO','DE','EUR' ",
				" 27,'IRELAND','353','EURO','IE','EUR' ",
				" 28,'ITALY','39','EURO','IT','EUR' ",
				" 29,'SPAIN','34','EURO','ES','EUR' ",
				" 30,'NETHERLANDS','31','EURO','NL','EUR' ",
				" 31,'DENMARK','45','EURO','DK','EUR' ",
				" 32,'PORTUGAL','351','EURO','PT','EUR' ",
				" 33,'POLAND','48','EURO','PL','EUR' ",
				" 34,'YUGOSLAVIA','38','EURO','FY','EUR' ",
				" 35,'SWEDEN','46','EURO','SE','EUR' ",
				" 36,'ANGOLA','244','AOA','AO','AOA' ",
				" 37,'UGANDA','256','UGX','UG','UGX' "
		};
		/**
		 * Only networks 1 to 7 have a code; rows 8 to 23 insert SQL NULL for network_code.
		 */
		private String[] networkValues={
				" 1,'MTN','4045' ",
				" 2,'AIRTEL','32060' ",
				" 3,'GLO','31030' ",
				" 4,'ETISALAT','32060' ",
				" 5,'STARCOMMS','32060' ",
				" 6,'VISAFONE','32060' ",
				" 7,'VODAFONE','32060' ",
				" 8,'ZOOM',NULL ",
				" 9,'tiGO',NULL ",
				" 10,'1Touch',NULL ",
				" 11,'Kasapa',NULL ",
				" 12,'Vodacom',NULL ",
				" 13,'Cellc',NULL ",
				" 14,'Econet',NULL ",
				" 15,'Telecel',NULL ",
				" 16,'Netone',NULL ",				
				" 17,'Moov',NULL ",
				" 18,'KOZ',NULL ",
				" 19,'ORANGE',NULL ",
				" 20,'T-MOBILE',NULL ",				
				" 21,'O2',NULL ",
				" 22,'VIRGIN',NULL ",
				" 23,'OTHERS',NULL "
		};
		/**
		 * Both rows are inserted into the account table with fixed ids 1 and 2.
		 */
		private String[] accountValues={
				" 1,'Current','CA' ",
				" 2,'Saving','SA' "
		};
		/**
		 * Bank codes are quoted, so leading zeros such as '044' are kept in the text.
		 */
		private String[] bankValues={
				" 1,'AB MICROFINANCE BANK','755' ",
				" 2,'ACCESS BANK','044' ",
				" 3,'CMFB','733' ",
				" 4,'DIAMOND BANK','063' ",
				" 5,'ECOBANK','050' ",
				" 6,'FCMB','214' ",
				" 7,'FIDELITY','070' ",
				" 8,'FIRSTBANK','011' ",
				" 9,'GTBANK','058' ",
				" 10,'HERITAGE BANK','030' ",
				" 11,'KEYSTONE BANK','082' ",				
				" 12,'SKYE BANK','076' ",
				" 13,'STANBIC IBTC','039' ",
				" 14,'STERLING BANK','232' ",
				" 15,'UBA','033' ",
				" 16,'UNION BANK','032' ",
				" 17,'UNITY BANK','215' ",		
				" 18,'WEMA BANK','035' ",
				" 19,'ZENITH BANK','057' "
		};
		/**
		 * topup_value is text and the last row is 'OTHERS', so readers cannot parse every value as
		 * a number; the ids are not in value order, for example id 6 is '500' and id 8 is '150'.
		 */
		private String[] topupValues={
				" 1 ,'100' ",
				" 2,'200' ",
				" 3,'400' ",
				" 4,'750' ",
				" 5,'1500' ",
				" 6,'500' ",
				" 7,'1000' ",
				" 8,'150' ",
				" 9,'250' ",
				" 10,'600' ",
				" 11,'5' ",
				" 12,'10' ",				
				" 13,'20' ",
				" 14,'50' ",
				" 15,'180' ",
				" 16,'300' ",
				" 17,'2000' ",
				" 18,'3000' ",		
				" 19,'5000' ",
				" 20,'6000' ",
				" 21,'10000' ",				
				" 22,'20000' ",
				" 23,'30000' ",
				" 24,'35000' ",				
				" 25,'50000' ",
				" 26,'65000' ",
				" 27,'80000' ",		
				" 28,'100000' ",
				" 29,'150000' ",
				" 30,'200000' ",				
				" 31,'500000' ",
				" 32,'OTHERS' "
		};		
		/**
		 * Row 1 carries an empty zone_code rather than NULL.
		 */
		private String[] zoneValues={
				" 1,'--Select Zone--','' ",
				" 2,'EKO','PHCNEKO' ",
				" 3,'IKEJA','PHCNIKJ' ",
				" 4,'VGC','PHCNVGC' ",
				" 5,'1004','PHCN1T4' ",
				" 6,'IBADAN','PHCNIBD' ",
				" 7,'BENIN','PHCNBEN' ",
				" 8,'ENUGU','PHCNENU' ",				
				" 9,'JOS','PHCNJOS' ",
				" 10,'ABUJA','PHCNABJ' ",
				" 11,'KANO','PHCNKAN' ",
				" 12,'KADUNA','PHCNKAD' ",
				" 13,'YOLA','PHCNYOL' ",
				" 14,'PORTHARCOURT','PHCNPHC' "
		};
		String[] FAQ_value = {
			" 1,'What is PelriMex?','PelriMex is a service designed to make banking easier and more convenient for you. It basically places your bank in your phone.' ",
			" 2,'What are the benefits of PelriMex?','It allows you check your account balance on the Go, Purchase airtime (Airtel, Etisalat, Glo, MTN), Pay bills (DStv, PHCN, e.t.c), Transfer money \u2013 to AMFB Bank, other bank accounts and so much more.' ",
			" 3,'Where can I download and register for the service?','For smartphone users (Blackberry OS 10, Andriod, Iphones), you can download the application from the application store of your smartphone; BlackBerry App World for Blackberry OS 10 phones, iTunes Store for iPhones & Google Play Store for Android phones. You can download the application as far as your phone has an active and reliable GPRS (3G, 4G, H or H+) service or Wi-Fi connection. If it does not, you can access the platform via Unstructured Supplementary Service Data (USSD) by dialing *389*076#' ",
			" 4,'Who can use the PelriMex Service?','AB Microfinance Mobile banking service is available to every AMFB customer with a phone.' ",	
			" 5,'Will I be charged for transferring money into another AMFB account?','No, transferring money within AMFB is FREE, while there shall be a processing charge for transfers to accounts in other banks.' ",
			" 6,'What happens if my phone/SIM is lost, stolen or damaged?','Your money is safe. Your Account PIN protects your PelriMex account. All you need to do is to contact us for support.' ",
			" 7,'Whom do I contact for support?','Contact our Center on this number: 08000000000' "
		};
		/**
		 * Codes are not unique ('BILL', 'TA', 'T' and 'MT' repeat) and type 'REGISTRATION' appears
		 * twice (ids 72 and 75), so a lookup by type or by code can return more than one row.
		 */
		private String[] messegetokenValues={
				" 1,'TOPUP','V','topup' ",
				" 2,'BILL','BILL',NULL ",
				" 3,'BANKING_BALANCE','B','checkBalance' ",
				" 4,'BANKING_LAST5','L','last5Trans' ",
				" 5,'BANKING_TRANSFER_CARD_MOBILE','T','fundTransferCardMobile' ",
				" 6,'BANKING_TRANSFER_ANYMOBILE','MT','fundTransferAnyMobile' ",
				" 7,'BANKING_TRANSFER_OTHER_CARDS','TX','fundTransferOtherCard' ",
				" 8,'BANKING_TRANSFER_BANKACCOUNT','TA','fundTransferBankAccount' ",
				" 9,'BANKING_INTLFUNDSTRANSFER','L',NULL ",
				" 10,'BANKING_CASH_IN','CIN',NULL ",
				" 11,'BANKING_CASH_OUT','CSH',NULL ",
				" 12,'BANKING_CASH_UOUT','COUT',NULL ",
				" 13,'BANKING_AUTHPAYMENTS','TA','authPayment' ",
				" 14,'VERIFY_ACCOUNT','VA',NULL ",
				" 15,'ATM_LOC','ATML',NULL ",
				" 16,'BRANCH_LOC','BRANL',NULL ",
				" 17,'REQUEST_CHEQUE_BOOK','RCB','reqChequeBook' ",
				" 18,'STOP_CHEQUE_BOOK','SCB','stopCheque' ",
				" 19,'REQUEST_BANK_DRAFT','RBD','reqBankDraft' ",
				" 20,'RESEND_CARD','RSC',NULL ",
				" 21,'BANKING_TRANSFER_EREMIT_CARD_MOBILE','FT','eremitCardMobile' ",
				" 22,'BANKING_TRANSFER_EREMIT_ANYMOBILE','FMT','eremitAnyMobile' ",
				" 23,'BANKING_TRANSFER_EREMIT_OTHER_CARDS','FTX','eremitOtherCard' ",
				" 24,'BANKING_TRANSFER_EREMIT_BANKACCOUNT','FTA','eremitBankAccount' ",
				" 25,'CARDLESS_CASH','CC','cardlessCash' ",
				" 26,'CANCEL_TRANSACTION','CCT','cancelTrans' ",
				" 27,'BILLPAY_UTILITIES','BILL','utilitiesBill' ",
				" 28,'BILLPAY_POSTPAID','BILL','postPaid' ",
				" 29,'BILLPAY_PAYMERCHANT','P','payMerchant' ",
				" 30,'BILLPAY_CHECKBILL','CBILL','checkBill' ",
				" 31,'PAY_DSTV','DSTV','payDSTV' ",
				" 32,'PAY_TRENDTV','TRENDTV','payTRENDTV' ",
				" 33,'PAY_GOTV','GOTV','payGOTV' ",
				" 34,'PAY_MYTV','MYTV','payMYTV' ",
				" 35,'PAY_STARTIMES','STARTIMES','paySTARTIMES' ",
				" 36,'SERVICES_CHANGEPIN','CP','changePIN' ",
				" 37,'SERVICES_CHANGEPASSWORD','CW','changePwd' ",
				" 38,'SERVICES_CHANGEACCOUNT','MA',NULL ",
				" 39,'SERVICES_ACTIVATION','ACT',NULL ",
				" 40,'SERVICES_CHANGESETUP','CHS','changeSetup' ",
				" 41,'SERVICES_AUTHDEBIT','AUTH','esaAuthorize' ",
				" 42,'SERVICES_DEBITALERT','DA','debitAlert' ",
				" 43,'SERVICES_CREDITALERT','CA','creditAlert' ",
				" 44,'SERVICES_WEBLOGIN','LOGIN',NULL ",
				" 45,'SERVICES_WEBPAY','WEB',NULL ",
				" 46,'SERVICES_ADDCARD','AD','addCard' ",
				" 47,'SERVICES_DELETECARD','DC','deleteCard' ",
				" 48,'SERVICES_ATMACCESSKEYGEN','ATK',NULL ",
				" 49,'SERVICES_ESA_WEB','EWEB','esaWeb' ",
				" 50,'SERVICES_ESA_ATM','EAT','esaAtm' ",
				" 51,'HELP','HELP','help' ",
				" 52,'BANKING_REQUESTCODES','EK','esaIdentify' ",
				" 53,'REQUEST_BILLALIAS','RBA','reqBillAlias' ",
				" 54,'SERVICES_HOTLISTCARD','HOT','hotListCard' ",
				" 55,'SERVICES_DOWNLOAD_UPDATE','D','dwnldUpdate' ",
				" 56,'SECURITY_ADD_DEVICE','ADS','addDevice' ",
				" 57,'SECURITY_DELETE_DEVICE','DDS','deleteDevice' ",
				" 58,'SUBSCRIPTION','MSUB','registerUser' ",
				" 59,'BILLPAY_PAYINSURANCE','BILL','payInsurance' ",
				" 60,'BILLPAY_WAKANOW','BILL','wakanow' ",
				" 61,'BILLPAY_PHCN','BILL','phcn' ",
				" 62,'SEND_MONEY_MMONEYACCOUNT','T','sendMoneyToPocketmoni' ",
				" 63,'SEND_MONEY_CARD_MOBILE','T','sendMoneyToCardMobile' ",
				" 64,'SEND_MONEY_ANYMOBILE','MT','sendMoneyToAnyMobile' ",
				" 65,'SEND_MONEY_BANKACCOUNT','TA','sendMoneyToBankAccount' ",
				" 66,'SEND_MONEY_OTHER_CARDS','TX','sendMoneyToOtherCard' ",
				" 67,'TRANSFER_TO_POCKETMONI','CFUND','transferToPocketmoni' ",
				" 68,'CASH_WITHDRAWAL','MT','cashWithdrawal' ",
				" 69,'CARD_ACTIVATE','VET','activate' ",
				" 70,'ADD_ACCOUNT','ACCAD','addAccount' ",
				" 71,'DELETE_ACCOUNT','ACCDC','deleteAccount' ",
				" 72,'REGISTRATION','ACCSYNC','register' ",
				" 73,'PAY CABLE TV','BILL','payCableTv' ",
				" 74,'VERIFY','QUERY','verifyQuery' ",
				" 75,'REGISTRATION','ACCSYNCP','registerPIN' "
		};
		
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldrevision, int newrevision) {
			Log.d("ABMFBMobile", "upgrading database :" + DATABASE_NAME);
			for (String schema : TABLE_SCHEMAS) {
				System.out.println(TABLE_SCHEMAS[9]);
				// The comparison is by index into the same array, so it excludes card, fbl,
				// memorable_word, phone_setup, inbox, pbbenificiary, FAQ and ftbenificiary from
				// the drop.
				if(!schema.equalsIgnoreCase(TABLE_SCHEMAS[2]) 
						&& !schema.equalsIgnoreCase(TABLE_SCHEMAS[7])
						&& !schema.equalsIgnoreCase(TABLE_SCHEMAS[8]) 
						&& !schema.equalsIgnoreCase(TABLE_SCHEMAS[10]) 
						&& !schema.equalsIgnoreCase(TABLE_SCHEMAS[12]) 
						&& !schema.equalsIgnoreCase(TABLE_SCHEMAS[13]) 
						&& !schema.equalsIgnoreCase(TABLE_SCHEMAS[14]) 
						&& !schema.equalsIgnoreCase(TABLE_SCHEMAS[15]))
					db.execSQL("DROP TABLE IF EXISTS "+schema.substring(0, schema.indexOf(" ")));
			}
			// Recreates only the dropped tables, because the rest already exist, and reseeds them;
			// the seed inserts use explicit ids, and these cannot clash because the tables were
			// just emptied by the drop.
			onCreate(db);
		}	
	}
}
