package com.pelrimex.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelrimex.PelriMexApp;
import com.pelrimex.ui.R;
import com.pelrimex.helper.AddFBLVerifyListener;
import com.pelrimex.helper.ConfirmationHelper;
import com.pelrimex.helper.TransmissionMode;
import com.pelrimex.models.FBL;
import com.pelrimex.models.FtBenificiaries;
import com.pelrimex.models.ModelException;
import com.app.helper.AlertHelper;
import com.app.helper.BaseActivity;
import com.app.helper.DBHelper;
import com.app.helper.Utility;

import java.util.List;

/**
 * Screen for adding a fund-transfer beneficiary, verifying an account number with the bank, and
 * listing saved beneficiaries. The verification reply arrives through onResponse.
 */
public class AddFblActivity extends BaseActivity implements View.OnClickListener, AddFBLVerifyListener {

	private Spinner spnrCategory;
	private Spinner spnrBank;
	private Button btnSend, btnVerify;
	private ArrayAdapter<String> dataAdapter;

	private EditText editBeneficiaryName;
	private EditText editBeneficiaryNum;
	private EditText editBeneficiaryMobNum;

	private PelriMexApp app;
	private String[] bankName;
	private List<String[]> banklist;
	private String benName, benNumber, benMob;
	private String beneCategory = "Account";
	private List<String[]> beneficiarylist;
	private TextView txt_avail_benif;
	private DBHelper dbhelper;

	private String accountNameSelected;
	private String accountTypeSelected;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fbl);
		app = (PelriMexApp) getApplicationContext();
		initWidgets();
		// Order matters: banklist must be loaded before bankName is built, and bankName before the
		// spinner adapter, so spinner positions line up with banklist rows.
		getBankDataFromDB();
		getBankNameFromList();
		addItemsOnSpinnerBank();
		btnSend.setOnClickListener(this);
		btnVerify.setOnClickListener(this);
		refreashList();
		Utility.initTabContent(AddFblActivity.this, null);
	}

	/**
	 * Method to refresh list when any new Beneficiary is added or deleted from
	 * DB
	 */
	private void refreashList() {
		populateBeneficiary(beneCategory);
		if (beneficiarylist == null || beneficiarylist.size() == 0) {
			txt_avail_benif.setVisibility(View.GONE);
		} else {
			txt_avail_benif.setVisibility(View.VISIBLE);
		}
		ListView lv1 = (ListView) findViewById(android.R.id.list);
		lv1.setAdapter(new MyCustomBaseAdapter(this));

		/* Scroll View listener */
		lv1.setOnTouchListener(new View.OnTouchListener() {
			// Stops an enclosing ScrollView from taking the gesture while a finger is down, so the
			// list itself scrolls. Returning true consumes the event after the list has handled
			// it.
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					// Disallow ScrollView to intercept touch events.
					v.getParent().requestDisallowInterceptTouchEvent(true);
					break;
				case MotionEvent.ACTION_UP:
					// Allow ScrollView to intercept touch events.
					v.getParent().requestDisallowInterceptTouchEvent(false);
					break;
				}

				// Handle ListView touch events.
				v.onTouchEvent(event);
				return true;
			}
		});

		/** OnItem Click listener */
		lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
				// Column 0 of a beneficiary row is the name and column 1 the number.
				editBeneficiaryName.setText(beneficiarylist.get(position)[0]);
				editBeneficiaryNum.setText(beneficiarylist.get(position)[1]);
				// Column 2 is the bank id; getIndex returns 0 (the first bank) when none matches.
				int index = getIndex(beneficiarylist.get(position)[2]);
				spnrBank.setSelection(index);
			}
		});

		/** OnItem Long Click listener */
		lv1.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				AlertDialog.Builder builder = new AlertDialog.Builder(AddFblActivity.this);
				builder.setIcon(android.R.drawable.ic_dialog_alert);
				builder.setMessage(getResources().getString(R.string.deleteconfirmationMsg));
				builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// The position is read when Yes is pressed. The list is reloaded only
						// after both deletions.
						String benNum = beneficiarylist.get(position)[1];
						deleteBeneficiary(AddFblActivity.this, benNum);
						// The ftbenificiary row is matched by its acc_no column against the
						// beneficiary number.
						deleteFundTransferBeneficiary(AddFblActivity.this, benNum);
						refreashList();
					}
				});

				builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				});
				builder.show();
				return false;
			}
		});
	}
	
	/**
	 * Caches row views so each recycled row skips the findViewById lookups.
	 */
	class ViewHolder {
	    TextView txtName;
	    TextView txtNumber;
	    TextView txtBank;
	}
	
	   /**
	    * Reads beneficiarylist live. refreashList installs a new adapter after every reload.
	    */
	   class MyCustomBaseAdapter extends BaseAdapter { 
	        private LayoutInflater mInflater;

	        public MyCustomBaseAdapter(Context context) {
	            mInflater = LayoutInflater.from(context);
	        }

	        public int getCount() {
	            return beneficiarylist.size();
	        }

	        public Object getItem(int position) {
	            return beneficiarylist.get(position);
	        }

	        public long getItemId(int position) {
	            return position;
	        }
	        public View getView(final int position, View convertView, ViewGroup parent) {
	            ViewHolder holder = null;
	            if (convertView == null) {
	                convertView = mInflater.inflate(R.layout.custom_row_view_benif, null);
	                holder = new ViewHolder();
	                holder.txtName = (TextView) convertView.findViewById(R.id.name);
	                holder.txtNumber = (TextView) convertView.findViewById(R.id.number);
	                holder.txtBank = (TextView) convertView.findViewById(R.id.bank);
	                convertView.setTag(holder);
	            } else {
	                holder = (ViewHolder) convertView.getTag();
	            }

	            holder.txtName.setText(beneficiarylist.get(position)[0]);
	            holder.txtNumber.setText(beneficiarylist.get(position)[1]);
	            return convertView;
	        }
	    }


	/** Method to initialize all UI components. */
	public void initWidgets() {
		spnrBank = (Spinner) findViewById(R.id.spinnerBank);
		txt_avail_benif = (TextView) findViewById(R.id.txt_avail_benif);
		editBeneficiaryName = (EditText) findViewById(R.id.editBeneficiaryName);
		editBeneficiaryNum = (EditText) findViewById(R.id.editBeneficiaryNum);
		editBeneficiaryMobNum= (EditText) findViewById(R.id.editMobileNo);
		btnSend = (Button) findViewById(R.id.btnSend);
		btnVerify = (Button) findViewById(R.id.btnVerify);
	}

	/**
	 * This method used to get all the bank data from data base and store it in
	 * banklist as list of string array and close the database.
	 */
	public void getBankDataFromDB() {
		// The helper is closed as soon as the rows are read. A bank row holds the id at 0, the
		// name at 1 and the code at 2.
		dbhelper = new DBHelper(this);
		banklist = dbhelper.select("bank");
		dbhelper.close();
	}

	/**
	 * This method get the list of banks from bank table of database and set each
	 * bank name in a string array.
	 */
	public void getBankNameFromList() {
		// bankName keeps banklist's order and length so a spinner position can index banklist
		// directly. With no bank data the spinner shows a single "-".
		if (banklist != null) {
			bankName = new String[banklist.size()];
			int i = 0;
			for (Object[] objArray : banklist) {
				bankName[i] = String.valueOf(objArray[1]);
				i++;
			}
		} else {
			bankName = new String[1];
			bankName[0] = "-";
		}
	}

	/**
	 * This method add items to the spinner and set the adapter to it.
	 */
	public void addItemsOnSpinnerBank() {
		dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, bankName);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnrBank.setAdapter(dataAdapter);
	}

	/**
	 * This method used to check the constraints on the beneficiary name and
	 * number fields.
	 * 
	 * @return true if all the constraints are valid else false
	 */
	public boolean checkFieldConstraints() {
		boolean flag = true;

		// The number must be exactly 10 characters, but its content is not checked. It is tested
		// before the name, so only one alert shows.
		if (benNumber == null || benNumber.length() != 10) {
			AlertHelper.Alert("Please enter 10 digits beneficiary account number.", this);
			flag = false;
		} else if (benName == null || benName.equals("")) {
			AlertHelper.Alert("Please enter beneficiary name.", this);
			flag = false;
		} 
		return flag;
	}

	@Override
	public void onClick(View v) {
		// Send builds the beneficiary objects and flags on app, then asks the user to confirm the
		// entries.
		if (v.equals(btnSend)) {			
			benName = editBeneficiaryName.getText().toString();
			benNumber = editBeneficiaryNum.getText().toString();
			benMob = editBeneficiaryMobNum.getText().toString();
			String selectedbank = (String) spnrBank.getSelectedItem();

			if (checkFieldConstraints()) {
				Object[] obj = banklist.get(spnrBank.getSelectedItemPosition());
				// Column 0 must parse as an int, or NumberFormatException is thrown.
				int selectedBankID = Integer.parseInt(String.valueOf(obj[0]));
				String bankCode = String.valueOf(obj[2]);
				app.beneficiary = new FBL(benName, benNumber, selectedBankID, "");
				app.beneficiary.setAddBeneficiaryStatus(true);
				app.beneficiary.setAddFundTrsBankBeneficiaryStatus(true);
				// Requires at least one row in the card table, since get(0) fails on an empty
				// result.
				dbhelper = new DBHelper(this);
				String[] card = dbhelper.select("card").get(0);
				dbhelper.close();
				accountNameSelected = "Default";
				app.ftbenificiaries = new FtBenificiaries(501, benMob, benNumber, selectedbank, bankCode, "", accountNameSelected, "");
				// Get confirmation from user
				String[] selectedMenu = new String[] { "Beneficiary Name", "Beneficiary Number", "Bank" };
				String[] selectedValue = new String[] { benName, benNumber, selectedbank };
				ConfirmationHelper confirmHelper = new ConfirmationHelper(this);
				confirmHelper.ConfirmEntries(selectedMenu, selectedValue);
			} 
		} else if(v.equals(btnVerify)){
			benNumber = editBeneficiaryNum.getText().toString();
			dbhelper = new DBHelper(this);
			String[] card = dbhelper.select("card").get(0);
			dbhelper.close();
			accountNameSelected = card[1];
			accountTypeSelected = "Current";
			if (checkVerifyFieldConstraints()) {
				Object[] obj = banklist.get(spnrBank.getSelectedItemPosition());
				String selectedBankCode = String.valueOf(obj[2]);
				// Must run before the payload is built, because the payload reads app.TokenCode.
				app.getTokenCode(this, "verifyQuery");
				String AccountCode = app.account.getAccountCode(accountTypeSelected);
				app.payLoad = "?=" + app.TokenCode + " " + accountNameSelected + " " + AccountCode + " " + selectedBankCode + " " + benNumber
				+ " " + System.currentTimeMillis();
				try {
					// A ModelException is only logged, and the request still goes out with
					// whatever NumberToSend already held.
					app.NumberToSend = app.countryNw.getNumToSendFromDB(app.selectedCountryId, app.selectedNwId, "other");
				} catch (ModelException e) {
					Log.d("ABMFBMobile", "Verify exception :" + e.toString());
					e.printStackTrace();
				}
				// The verify flag is set before transmission starts.
				app.setBankVerifyReq(true);
				TransmissionMode tb = new TransmissionMode(this, this);
				tb.selectMode("BB");
			}
		}			
	}

	/**
	 * This method checks that the beneficiary account number has 10 digits
	 * before verification.
	 * @return true if all  constraints are valid else false
	 */
	public boolean checkVerifyFieldConstraints() {
		boolean flag = true;
		if (benNumber == null || benNumber.length() != 10) {
			AlertHelper.Alert("Please enter 10 digits beneficiary account number.", this);
			flag = false;
		}
		return flag;
	}

	/**
	 * This method get the beneficiary details from database and store it in a
	 * list as list of string array.
	 * 
	 * @param beneCategory
	 *            the category of beneficiary i.e. account or mobile.
	 */
	public void populateBeneficiary(String beneCategory) {
		// On ModelException, beneficiarylist keeps its previous value, which is null on first
		// load.
		try {
			beneficiarylist = app.beneficiary.getBeneficiaryByCategory(this, beneCategory);
		} catch (ModelException e) {
			Log.d("ABMFBMobile", "failed to retrieve beneficiary data :" + e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * This method get the position in the bank list of the bank whose id
	 * matches the given value.
	 * @param myString
	 * @return index, or 0 if none matches
	 */
	private int getIndex(String myString) {
		// Compares against the bank id column and returns the first matching position, or 0.
		int index = 0;
		int j = 0;
		for (Object[] bank : banklist) {
			if (bank[0].toString().equals(myString)) {
				System.out.println("reached.");
				index = j;
				break;
			}
			index = 0;
			j++;
		}
		return index;
	}

	/** Doubles single quotes so the value can be used inside a quoted SQL literal. */
	private static String escapeSql(String value) {
		// Null passes through unchanged. For example, O'Neil becomes O''Neil.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * This method used to delete beneficiary with the given number and bank id
	 * from the database.
	 * @param context
	 * @param benNum
	 * @param benBankId
	 * @return true if beneficiary delete from db table successfully else false
	 */
	public static boolean deleteBeneficiary(Context context, String benNum, String benBankId) {
		boolean set = false;
		DBHelper db = new DBHelper(context);
		// The count condition is a literal string, so values are escaped; the delete itself uses
		// bound arguments.
		int dataCount = db.getDataCount("fbl", "fbl_number = '" + escapeSql(benNum) + "' AND "
				+ "fbl_bank_id = '" + escapeSql(benBankId) + "'");
		if (dataCount != 0) {
			String whereClause = "fbl_number = ? AND fbl_bank_id = ? ";
			String whereArgs[] = { benNum, benBankId };
			set = db.delete("fbl", whereClause, whereArgs);
		}
		db.close();
		return set;
	}

	/**
	 * This method used to delete beneficiary form the database.
	 * @param context
	 * @param benNum
	 * @return true if beneficiary delete from db table successfully else false
	 */
	public static boolean deleteBeneficiary(Context context, String benNum) {
		// Removes every fbl row with this number, whatever its bank.
		boolean set = false;
		DBHelper db = new DBHelper(context);
		int dataCount = db.getDataCount("fbl", "fbl_number = '" + escapeSql(benNum) + "'");
		if (dataCount != 0) {
			String whereClause = "fbl_number = ? ";
			String whereArgs[] = { benNum };
			set = db.delete("fbl", whereClause, whereArgs);
		}
		db.close();
		return set;
	}

	/**
	 * This method used to delete fund transfer beneficiary from the data base.
	 * @param context
	 * @param benNum
	 * @return true if fund transfer beneficiary delete from the database table 
	 */
	public boolean deleteFundTransferBeneficiary(Context context, String benNum) {
		boolean set = false;
		DBHelper db = new DBHelper(context);
		int dataCount = db.getDataCount("ftbenificiary", "acc_no = '" + escapeSql(benNum)
				+ "'");
		if (dataCount != 0) {
			String whereClause = "acc_no = ?";
			String whereArgs[] = { benNum };
			set = db.delete("ftbenificiary", whereClause, whereArgs);
		}
		db.close();
		return set;
	}

	@Override
	public void onResponse(String resp) {
		// Reply fields are separated by "~". The name is filled only when there are at least three
		// fields, so "NAME~A~B" sets "NAME" while "NAME~A" changes nothing.
		if (!TextUtils.isEmpty(resp) && resp.contains("~")) {
			String firstName;
			String[] data = resp.split("~");
			if (data.length > 2) {
				firstName = resp.split("~")[0];
				editBeneficiaryName.setText(firstName);
			}
		}
	}

}
