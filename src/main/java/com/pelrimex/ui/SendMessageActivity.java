/*
 * Checks whether a mobile number belongs to a registered user before a message is written to them.
 * The number is typed, or filled from a picked contact; on send it gets a country-code prefix and
 * goes into a JSON request that is URL-encoded into the shared app.payLoad.
 * SendDirectWebRequestTask then posts app.payLoad on a worker thread, and the reply is parsed into
 * app.userdetailsresponse_params. A usable name in that reply opens SendMessageFinalActivity with
 * the name and the prefixed number. The prefix comes from app.selectedCountryId, not from the
 * country spinner this screen fills.
 */
package com.pelrimex.ui;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.pelrimex.PelriMexApp;
import com.pelrimex.helper.GPRSManager;
import com.pelrimex.models.UserDetailsRequestParams;
import com.pelrimex.ui.composite.AccountComponent;
import com.pelrimex.ui.helper.EnhancedArrayAdapter;
import com.pelrimex.ui.helper.MySpinner;
import com.pelrimex.ui.helper.NothingSelectedSpinnerAdapter;
import com.app.helper.AlertHelper;
import com.app.helper.BaseActivity;
import com.app.helper.DBHelper;
import com.app.helper.Utility;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class SendMessageActivity  extends BaseActivity implements View.OnClickListener{

	private MySpinner spinner_country;
	/**
	 * Parallel arrays that share the row order of the country query, so index i in each array
	 * describes the same country.
	 */
	private String[] country_name,country_code,country_code_number;
	private AccountComponent acntComponent;
	private Button btnUserSend;
	private PelriMexApp app;
	private ImageView imgContactUserBtn,imgContactAnyMobBtn;
	private final int PICK = 1;
	private EditText editUserMobileNo,editAnyMobileNo;
	/**
	 * Chooses which field the next picked contact fills. onClick sets one flag and clears the
	 * other, and the first mobile number written clears the flag again.
	 */
	boolean isUser=false,isAnyMobile=false;
	/**
	 * Captured when send is clicked and read again in onPostExecute, so the number passed on
	 * matches the one that was looked up.
	 */
	String userMobileNo;
	private String pin,accountTypeSelected,accountNameSelected,AccountCode;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_message);
		app = (PelriMexApp)this.getApplicationContext();
		
		initWidgets();

		imgContactUserBtn.setOnClickListener(this);
		imgContactAnyMobBtn.setOnClickListener(this);
		btnUserSend.setOnClickListener(this);
		
		/*Initialize TAB Content title*/
		Utility.initTabContent(SendMessageActivity.this,"history_located");

	}



	public void initWidgets(){

		imgContactUserBtn = (ImageView) findViewById(R.id.imgVwAddButton);
		imgContactAnyMobBtn = (ImageView) findViewById(R.id.imgVwAddContactButton);
		editUserMobileNo = (EditText) findViewById(R.id.editMobileNo);
		editAnyMobileNo = (EditText) findViewById(R.id.editMobNum);
		btnUserSend = (Button) findViewById(R.id.btnUserSubmit);

		/*Fetching Country list from database*/
		DBHelper dbh = new DBHelper(SendMessageActivity.this);
		// Rows are sorted by name, and the column order here fixes the indexes 0, 1 and 2 used by
		// the getDataFromList calls below.
		List<String[]> country_name_list = dbh.select("country", new String[]{"country_name","country_code_text","country_code_number"}, null, null, null, null, "country_name ASC");
		country_name = getDataFromList(country_name_list, 0);
		country_code = getDataFromList(country_name_list, 1);
		country_code_number = getDataFromList(country_name_list, 2);

		/*Set Country names in Country spinner*/
		spinner_country = (MySpinner) findViewById(R.id.spinner_country);
		// Drawable ids are resolved from the country code text, so the flag at index i belongs to
		// the name at index i.
		int imageIds[] = Utility.getResId(country_code, SendMessageActivity.this, R.drawable.class);
		EnhancedArrayAdapter adapter = new EnhancedArrayAdapter(this, android.R.layout.simple_spinner_item, country_name, imageIds);
		// The wrapper lets the spinner show the given "nothing selected" row layout instead of a
		// real country.
		spinner_country.setAdapter(new NothingSelectedSpinnerAdapter(adapter, R.layout.contact_spinner_row_nothing_selected, SendMessageActivity.this));
		spinner_country.setSelection(Utility.getdefaultSelection(country_name, "NIGERIA"));
	}

	public boolean checkFieldConstraints(){
		boolean flag=true;
		// TextUtils.isEmpty is true for null or "". A number made only of spaces passes this
		// check.
		if(TextUtils.isEmpty(userMobileNo)){
			AlertHelper.Alert("Please enter Mobile number.", SendMessageActivity.this);
			flag = false;
		}
		return flag;
	}

	/**
	 * Copies column positionInList out of every row. A null list gives the one-element placeholder
	 * {"-"}, while an empty list gives an empty array.
	 */
	private String[] getDataFromList(List<String[]> data_list, int positionInList)
	{
		String[] data;
		if(data_list != null)
		{
			data  = new String[data_list.size()];
			int i=0;
			for(String[] objArray : data_list)
			{
				data[i]= objArray[positionInList];
				i++;
			}
		}
		else{
			data  = new String[]{"-"};
		}
		return data;
	}

	@Override
	public void onClick(View v) {

		// Both picker buttons use the same request code PICK, and only the flags tell
		// onActivityResult which field to fill.
		if(v.equals(imgContactUserBtn)){
			isUser = true;
			isAnyMobile = false;
			Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
			startActivityForResult(intent, PICK);
		}
		else if(v.equals(imgContactAnyMobBtn)){
			isAnyMobile = true;
			isUser = false;
			Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
			startActivityForResult(intent, PICK);
		}
		else if(v.equals(btnUserSend)){
			userMobileNo = editUserMobileNo.getText().toString();
			
			if(checkFieldConstraints()){
				getUserData(userMobileNo);
			}
		}
	}

	private void getUserData(String userMobileNo) {

		// The prefix comes from app.selectedCountryId, so it follows the app-wide country and not
		// this screen's spinner.
		String countryCode = app.country.getCountryCodeByCountryId(app.selectedCountryId,SendMessageActivity.this);

		UserDetailsRequestParams udp = new UserDetailsRequestParams(app.appID,PelriMexApp.DeviceID,getInterNationalizedPhoneNumber(userMobileNo,countryCode),"1");
		String jsonString = app.xmlReqResp.prepareUserDataRequest(udp);

		try {
			// The JSON is URL-encoded so it can travel as one query parameter. Java always
			// supports UTF-8, so the catch below does not run in practice.
			app.payLoad="https://demo.push-gateway.example/Push/getUserDetails?json="+URLEncoder.encode(jsonString, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Request code 100 selects the matching branch in onPostExecute.
		new SendDirectWebRequestTask(SendMessageActivity.this, 100).execute((Void)null);

	}

	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data){

		super.onActivityResult(reqCode, resultCode, data);

		switch (reqCode) {
			case (PICK) :
				// A cancelled pick returns a different result code, and neither field changes.
				if (RESULT_OK == resultCode) {
					Uri contactData = data.getData();

					ContentResolver cr = getContentResolver();
					// managedQuery ties this cursor to the activity's lifecycle. The phone cursor
					// opened through cr.query is closed by hand at the end of its loop.
					Cursor cur = managedQuery(contactData, null, null, null, null);

					if (cur.getCount() > 0) {
						while (cur.moveToNext()) {
							String id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
							// HAS_PHONE_NUMBER is read as a string and parsed. Only a value above
							// 0 triggers the phone query.
							boolean isMobileNo = Integer.parseInt(cur.getString(cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0;
							if (isMobileNo) {
								Cursor pCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,null,ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",new String[]{id}, null);

								while (pCur.moveToNext()) {
									String number = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

									int type = pCur.getInt(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
									// Only mobile-type numbers are used. For a contact with a home
									// number and two mobile numbers, the first mobile number
									// reached fills the field and clears the flag, so the second
									// is ignored.
									switch (type) {
										case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:

											if(isUser){
												editUserMobileNo.setText(number);
												isUser = false;
											}
											else if(isAnyMobile){
												editAnyMobileNo.setText(number);
												isAnyMobile = false;
											}                   
											break;

									}
								}
								pCur.close();
							}
						}
					}
				}
		}
	}



	/**
	 * onPreExecute shows a dialog the user cannot cancel on the UI thread. doInBackground posts
	 * app.payLoad on a worker thread. onPostExecute dismisses the dialog and handles the reply
	 * according to requestFrom.
	 */
	private class SendDirectWebRequestTask extends
	AsyncTask<Void, Void, Boolean> {
		private boolean flag = false; 
		private Context ctx;
		private String GPRSResult = "";
		private int requestFrom;
		private ProgressDialog prgrsDialg;

		/**
		 * GPRS Request
		 * @param context
		 * @param requestFrom
		 */
		public SendDirectWebRequestTask(Context context,
				int requestFrom) {
			this.ctx = context;   		
			this.requestFrom=requestFrom;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			prgrsDialg= new ProgressDialog(ctx);
			prgrsDialg.setMessage("Sending request...");
			prgrsDialg.setCancelable(false);
			prgrsDialg.show();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				GPRSManager gprs_mngr = new GPRSManager(ctx);
				// app.payLoad is read when the task runs. The shared field must still hold this
				// screen's request at that moment.
				GPRSResult = gprs_mngr.postDirectWebRequest(app.payLoad);
				// flag becomes true only when the request returned without throwing. On failure
				// GPRSResult is null (or stays ""), and onPostExecute skips parsing it.
				flag = true;

			} catch (Exception e) {
				try {
					e.printStackTrace();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			return flag;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			prgrsDialg.dismiss();
			switch (requestFrom) {
				case 100:
					try {


						// The prefix is worked out again from app.selectedCountryId, the same way
						// getUserData did it.
						String countryCode = app.country.getCountryCodeByCountryId(app.selectedCountryId,SendMessageActivity.this);
						
						// A failed request (null), an empty or whitespace-only response is not
						// parsed, and the details of an earlier look-up no longer count.
						app.userdetailsresponse_params = null;
						if(GPRSResult != null && !TextUtils.isEmpty(GPRSResult.trim())){
							app.xmlReqResp.processUserDataResponse(GPRSResult);
						}

						boolean isUserActivated = false;

						// The user counts as verified only when a reply was parsed and the name is
						// non-null, non-empty and not "-" after trimming. For example, " - " gives
						// "User not verified".
						if(app.userdetailsresponse_params!=null &&
								app.userdetailsresponse_params.getName() != null &&
								!TextUtils.isEmpty(app.userdetailsresponse_params.getName()) &&
								!app.userdetailsresponse_params.getName().trim().equals("-")){
							isUserActivated = true;
						}

						if(isUserActivated){

							Intent intent = new Intent(SendMessageActivity.this,SendMessageFinalActivity.class);
							intent.putExtra("userName",app.userdetailsresponse_params.getName());
							// The number is rebuilt with the same prefixing as the request, from
							// the userMobileNo captured at click time.
							intent.putExtra("mobNo",getInterNationalizedPhoneNumber(userMobileNo,countryCode));
							startActivity(intent);
						}
						else{
							AlertHelper.Alert("User not verified", SendMessageActivity.this);
						}
					}catch (Exception e) {
					}
					break;
			}
		}
	}


	/**
	 * Returns phoneNo with countryCode in front, dropping phoneNo's first character when the code
	 * is not already there. Example: code "44" and "07700900123" give "447700900123";
	 * "447700900123" comes back unchanged, and "+447700900123" loses only its plus. phoneNo must
	 * not be empty, because substring(1) throws on an empty string; the send path ensures this
	 * through checkFieldConstraints.
	 */
	public String getInterNationalizedPhoneNumber(String phoneNo,String countryCode){
		String intNatPhoneNum="";
		if(phoneNo.startsWith("+")){
			intNatPhoneNum = phoneNo.substring(1);
		}else if(!phoneNo.startsWith(countryCode)){
			intNatPhoneNum = countryCode+phoneNo.substring(1);
		}else {
		    intNatPhoneNum = phoneNo;
		}
		return intNatPhoneNum;
	} 
}
