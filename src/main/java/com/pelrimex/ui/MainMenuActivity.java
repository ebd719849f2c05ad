/*
 * Shows the home screen: a list of main menu entries and a header with the user's name and, when
 * enabled, a balance. The header comes either from values persisted earlier or from a bank account
 * query run on a background task. The same task also posts push registration. Both requests hand
 * their URL over through the shared app.payLoad field, and a request code tells the result handler
 * which reply it is parsing. That sharing is why push registration is skipped when force_start
 * triggers the header query.
 */
package com.pelrimex.ui;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrimex.PelriMexApp;
import com.pelrimex.helper.GPRSManager;
import com.pelrimex.models.GcmReqParams;
import com.pelrimex.ui.composite.HeaderComponent;
import com.app.helper.DBHelper;
import com.app.helper.Utility;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class MainMenuActivity extends ListActivity
{

	private String mainMenu[] = null;
	private TypedArray mainMenuIcon;
	private PelriMexApp app;
	private ImageView iv_profile_pic;
	private ImageView iv_refresh;
	HeaderComponent head;
TextView tv_greet_name,tv_bal_amount,tv_as_ofdate,tv_opening_balance_is;

	private TextView tv_custName;
	boolean forceStart = true;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainmenu);
		// LoginActivity's back press sets this extra. The screen finishes before any view or
		// request is set up.
		if (getIntent().getBooleanExtra("Exit me", false)) {
			finish();
			return;
		}
		    
		
		  
		    
		forceStart = getIntent().getBooleanExtra("force_start", false);
		// Copies the short user name into the full-name key when only the short one exists, so
		// push registration below has a name to send.
		if (TextUtils.isEmpty(Utility.getPersistedData("HEADER_FULL_USERNAME",
				MainMenuActivity.this))) {
			if (!TextUtils.isEmpty(Utility.getPersistedData("HEADER_USERNAME",
					MainMenuActivity.this))) {
				Utility.savePersistedData("HEADER_FULL_USERNAME",
						Utility.getPersistedData("HEADER_USERNAME",
								MainMenuActivity.this), MainMenuActivity.this);
			}
		}

		app = (PelriMexApp) getApplicationContext();
		
		tv_greet_name = (TextView) findViewById(R.id.tv_greet_name);
		tv_bal_amount = (TextView) findViewById(R.id.tv_bal_amount);
		tv_as_ofdate = (TextView) findViewById(R.id.tv_as_ofdate);
		tv_opening_balance_is = (TextView) findViewById(R.id.tv_opening_balance_is);
		iv_refresh = (ImageView) findViewById(R.id.iv_refresh);
		
		// Gives a 12-hour time with an AM/PM marker, followed by day/month/year. The English
		// locale keeps the marker text fixed whatever the device language.
		DateFormat dateFormat = new SimpleDateFormat("hh:mma, dd/MM/yyyy", Locale.ENGLISH);
	    Calendar cal = Calendar.getInstance();


		tv_as_ofdate.setText("as at "+dateFormat.format(cal.getTime()));
		
	 head = (HeaderComponent) findViewById(R.id.dynamicHeadingTxt);
			head.hideHeading();
			iv_profile_pic = (ImageView) findViewById(R.id.iv_profile_pic);		
			iv_profile_pic.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(
							MainMenuActivity.this,
							BankingMenuListActivity.class);
					MainMenuActivity.this.startActivity(intent);
					
				}
			});
			
			// The names and icons are indexed by the same list position, so both arrays must keep
			// the same order and length.
			mainMenu = getResources().getStringArray(
				R.array.main_menus);
			mainMenuIcon = getResources().obtainTypedArray(
				R.array.main_menu_images);
			setListAdapter(new MainListAdapter(this));
			    Utility.initTabContent(this, "home_located");
			
			

	getHeaderData();
	// Push registration, once the push service has handed over the id; not while the header
	// query that force_start runs is using app.payLoad.
	if (!forceStart) {
		doGCMRelatedProcess();
	}

	// Refresh always runs the account query over the network and ignores the cached header.
	iv_refresh.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			getUserData();
		}
	});
	
	
}

	
	
	/**
	 * With the balance enabled ("1"), force_start always re-queries. Otherwise the cached name and
	 * balance are shown only if both exist and the stored mobile number equals the current trimmed
	 * app.intNatPhoneNum, so a header saved for another number is never shown. With the balance
	 * disabled, only the name and number are checked, and the balance views are hidden. Any
	 * exception leaves the header as the layout defines it.
	 */
	public void getHeaderData() {
		try {
			
			if(Utility.getPersistedData("ENDISBALANCE", MainMenuActivity.this).equalsIgnoreCase("1"))
			{
				if (forceStart) {
					getUserData();
				} else {
					if (TextUtils.isEmpty(Utility.getPersistedData("HEADER_BALANCE",
							MainMenuActivity.this))
							|| TextUtils.isEmpty(Utility.getPersistedData(
									"HEADER_USERNAME", MainMenuActivity.this))
							|| (!app.intNatPhoneNum.trim()
									.equals(Utility.getPersistedData(
											"HEADER_MOBILE_NO",
											MainMenuActivity.this)))) {

					} else {
						setWelcomeHeadingText(Utility.getPersistedData(
								"HEADER_USERNAME", MainMenuActivity.this));
						setBalanceText("\u20A6"
								+ getFormattedBalance(Utility.getPersistedData(
										"HEADER_BALANCE", MainMenuActivity.this)));
					}
				}
			}
			else{
				if (TextUtils.isEmpty(Utility.getPersistedData(
						"HEADER_USERNAME", MainMenuActivity.this))
						|| (!app.intNatPhoneNum.trim()
								.equals(Utility.getPersistedData(
										"HEADER_MOBILE_NO",
										MainMenuActivity.this)))) {

				} else {
					setWelcomeHeadingText(Utility.getPersistedData(
							"HEADER_USERNAME", MainMenuActivity.this));
					//hide the balance
					tv_opening_balance_is.setVisibility(View.GONE);
					tv_as_ofdate.setVisibility(View.GONE);
					tv_bal_amount.setVisibility(View.GONE);
					iv_refresh.setVisibility(View.GONE);
				}
				
			}
			
			
			
		} catch (Exception exception) {

		}
	}

	public void setWelcomeHeadingText(String userName) {
		tv_greet_name.setText(userName);
	}

	public void setBalanceText(String amount) {
		tv_bal_amount.setText(amount);
	}
	
	
	/**
	 * The "#.00" pattern with grouping size 3 turns "1234567.5" into "1,234,567.50" under an
	 * English default locale. "0.5" becomes ".50", because # allows no integer digit. Text that
	 * fails to parse is logged and yields "".
	 */
	private String getFormattedBalance(String balance) {
		String retFormattedBalance = "";
		
		try {
			DecimalFormat decimalFormat = new DecimalFormat("#.00");
			decimalFormat.setGroupingUsed(true);
			decimalFormat.setGroupingSize(3);
			retFormattedBalance = decimalFormat.format(Double
					.parseDouble(balance));
			
		} catch (Exception e) {
			Log.e("ABMFBMobile", e.toString());
		}
		
		
		return retFormattedBalance;
	}
	

	/**
	 * getItem and getItemId carry no data, so clicks are resolved purely by position in
	 * onListItemClick.
	 */
	class MainListAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public MainListAdapter(Context cntx) {
			mInflater = LayoutInflater.from(cntx);
		}

		public int getCount() {
			return mainMenu.length;
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			// A recycled row already has its holder in the tag. Inflating and looking up the views
			// happen only for new rows.
			if (convertView == null) {

				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.list_item2, null);
				holder.imgvw = (ImageView) convertView
						.findViewById(R.id.imageView1);
				holder.txtvw = (TextView) convertView.findViewById(R.id.txtMenu);

				holder.txtvw.setTextSize(18);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// A missing icon entry gives -1 as the resource id.
			holder.imgvw.setImageResource(mainMenuIcon.getResourceId(position,
					-1));
			holder.txtvw.setText(mainMenu[position]);
			return convertView;
		}

	}

	class ViewHolder {

		ImageView imgvw;
		TextView txtvw;
	}

	/**
	 * Uses column index 2 of the first row in the card table as the account number, so at least
	 * one card row must exist. The URL is placed in app.payLoad, where the task reads it at run
	 * time.
	 */
	private void getUserData() {
		List<String[]> cards = new DBHelper(this).select("card");
		String AccountNo = cards.get(0)[2];
		try {
			app.payLoad = accountQueryUrl(AccountNo);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		new SendDirectWebRequestTask(this, 100)
				.execute((Void) null);
	}

	/** The bank's account query for one account number; AddAccountActivity sends it too. */
	static String accountQueryUrl(String AccountNo) throws UnsupportedEncodingException {
		// The XML request, with the account number placed between the accountNumber tags, is
		// URL-encoded as UTF-8 and sent as the xmlinfo query parameter.
		return "http://payments.example/3DApp/invoke.jsp?"
				+ "providerid=YOUR_PROVIDER_ID&clientid=YOUR_CLIENT_ID&xmlinfo="
				+ URLEncoder
						.encode("<Request><clientID>YOUR_CLIENT_ID</clientID><providerID>YOUR_PROVIDER_ID</providerID>"
								+ "<providerName>ExampleBank</providerName><accountNumber>"
								+ AccountNo + "</accountNumber>"
								+ "<otherInfo>query</otherInfo></Request>",
								"UTF-8");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to SplashActivity with the exit extra and clear-top, then finishes this
		// screen, instead of returning to the login screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			Intent intent = new Intent(MainMenuActivity.this,
					SplashActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("Exit me", true);
			startActivity(intent);
			this.finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Runs only when a push registration id is persisted and GCM_REG_CHECK is not "GCM_SUCCESS". A
	 * pending or failed registration is therefore retried each time this screen is created without
	 * force_start.
	 */
	private void doGCMRelatedProcess() {
		Log.d("ABMFBMobile", "Reg id  " + Utility.getPersistedData(
				"GCM_REG_ID", MainMenuActivity.this));
		if (TextUtils.isEmpty(Utility.getPersistedData("GCM_REG_ID",
				MainMenuActivity.this))) {
		} else {
			if (!TextUtils.isEmpty(Utility.getPersistedData(
					"GCM_REG_ID", MainMenuActivity.this))) {
				if (!Utility.getPersistedData("GCM_REG_CHECK",
						MainMenuActivity.this).equalsIgnoreCase(
						"GCM_SUCCESS")) {
					app.gcm_req_params = new GcmReqParams(app.appID,
							app.intNatPhoneNum, Utility.getPersistedData(
									"GCM_REG_ID",
									MainMenuActivity.this),
							PelriMexApp.DeviceID,
							Utility.getPersistedData(
									"HEADER_FULL_USERNAME",
									MainMenuActivity.this));

					String jsonString = app.xmlReqResp
							.prepareGCMServerRequest(app.gcm_req_params);

					try {
						app.payLoad = "http://demo.payments.example/Push/reg?json="
								+ URLEncoder.encode(jsonString, "UTF-8");

					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					}

					new SendDirectWebRequestTask(this,
							101).execute((Void) null);
				}
			}
		}
	}

	/**
	 * Returns true when the server's mobile number, converted to international form with the
	 * selected country's code, equals the trimmed app.intNatPhoneNum.
	 */
	public boolean checkDataValidity(String server_mob_no) {
		String selectedCountryCode = app.country.getCountryCodeByCountryId(
				app.selectedCountryId, MainMenuActivity.this);
		return app.intNatPhoneNum.trim().equals(
				getInterNationalizedPhoneNumber(server_mob_no.trim(),
						selectedCountryCode));
	}

	/**
	 * For "0123" with code "99", the first character is dropped and the result is "99123". A
	 * number that already starts with the code is returned unchanged. An empty number with a
	 * non-empty code throws, because substring(1) runs past its end.
	 */
	public String getInterNationalizedPhoneNumber(String phNum, String code) {
		String intNatPhoneNum = phNum;
		if (!phNum.startsWith(code)) {
			intNatPhoneNum = code + intNatPhoneNum.substring(1);
		}
		return intNatPhoneNum;
	}

	/**
	 * Shows a non-cancellable progress dialog and posts app.payLoad in the background. requestFrom
	 * then picks the parser: 100 for the account query, 101 for push registration. Because payLoad
	 * is read only when doInBackground runs, a second request started before that would replace
	 * the first one's URL.
	 */
	private class SendDirectWebRequestTask extends
			AsyncTask<Void, Void, Boolean> {
		private Context ctx;

		private ProgressDialog prgrsDialg;
		private boolean flag = false;
		private String GPRSResult = "";
		private int requestFrom;

		public SendDirectWebRequestTask(Context context, int requestFrom) {
			ctx = context;
			this.requestFrom = requestFrom;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			prgrsDialg = new ProgressDialog(ctx);
			prgrsDialg.setMessage("Sending request...");
			prgrsDialg.setCancelable(false);
			prgrsDialg.show();
		}

		@Override
		protected Boolean doInBackground(Void... arg0) {
			try {
				GPRSResult = new GPRSManager(ctx)
						.postDirectWebRequest(app.payLoad);
				// The flag becomes true only when the post returns. On failure GPRSResult stays
				// "", and the account branch then does nothing.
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
			String firstName = "";
			String balance = "";
			String username = "";
			prgrsDialg.dismiss();
			String bankResponse="";
			switch (requestFrom) {

			case 100:
				try {

					if (!TextUtils.isEmpty(GPRSResult)) {
					
						// Takes the text between the responseCode tags. Without the opening tag,
						// bankResponse stays "".
						if (GPRSResult.indexOf("<responseCode>") != -1) {
							bankResponse = GPRSResult
									.substring(
											GPRSResult
													.indexOf("<responseCode>")
													+ "<responseCode>"
															.length(),
											GPRSResult
													.indexOf("</responseCode>"));
						}

						// pipe-separated fields: name first, balance sixth
						String[] data;
						// For "NAME|a|b|c|d|1500.5", username is "NAME" and balance is "1500.5".
						// Fewer than six fields leave both empty.
						if (bankResponse.contains("|")) {
							data = bankResponse.split("\\|");
							if (data.length > 5) {
								balance = data[5];
								username = data[0];
							}
						}

						if (!TextUtils.isEmpty(username)) {
							if (username.split(" ").length > 1) {
								firstName = username;
							} else {
								firstName = username;
							}
						}
						setWelcomeHeadingText(firstName);
						// A balance is shown only when one came back and the balance display is
						// enabled. Otherwise its views are hidden.
						if(!balance.trim().equals("")){
							
							try{
							if(Utility.getPersistedData("ENDISBALANCE", MainMenuActivity.this).equalsIgnoreCase("1"))
							{
								setBalanceText("\u20A6"
										+ getFormattedBalance(balance));
							}
							else{
								//hide the balance
								
								tv_bal_amount.setVisibility(View.GONE);
								tv_opening_balance_is.setVisibility(View.GONE);
								tv_as_ofdate.setVisibility(View.GONE);
								
							}
						    }catch(Exception e){}
						}
						
						// Saving the number with the name and balance lets getHeaderData reuse
						// this header later, but only for the same phone number.
						Utility.savePersistedData("HEADER_MOBILE_NO",
								app.intNatPhoneNum.trim(), MainMenuActivity.this);
						Utility.savePersistedData("HEADER_USERNAME",
								firstName, MainMenuActivity.this);
						Utility.savePersistedData("HEADER_BALANCE",
								balance, MainMenuActivity.this);
						Utility.savePersistedData("HEADER_FULL_USERNAME",
								username, MainMenuActivity.this);

					}
				} catch (Exception exception) {

				}
				break;
			case 101:
				// Success is recorded only when the parsed response code is "0". Anything else is
				// marked pending, so doGCMRelatedProcess retries on a later start.
				app.xmlReqResp.processGCMServerResponse(GPRSResult);
				if (app.gcm_resp_params != null
						&& !TextUtils.isEmpty(app.gcm_resp_params
								.getResponseCode())
						&& app.gcm_resp_params.getResponseCode().equals("0")) {
					Utility.savePersistedData("GCM_REG_CHECK",
							"GCM_SUCCESS",
							MainMenuActivity.this);
				} else {
					Utility.savePersistedData("GCM_REG_CHECK",
							"GCM_PENDING",
							MainMenuActivity.this);
				}
				break;
			}

		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {

		Intent intent = null;
		// Positions follow the order of the main_menus array. Any position without a case leaves
		// intent null and does nothing.
		switch (position) {
		case 0:
			intent = new Intent(MainMenuActivity.this,
					BankingMenuListActivity.class);
			break;
		case 1:
			intent = new Intent(MainMenuActivity.this,
					SendMoneyMenuListActivity.class);
			break;
		case 2:
			intent = new Intent(MainMenuActivity.this,
					BuyAirtimeActivity.class);
			break;
		case 3:
			intent = new Intent(MainMenuActivity.this,
					BillPaymentMenuListActivity.class);
			break;
		case 4:
			intent = new Intent(MainMenuActivity.this,
					ReceiveMoneyMenuListActivity.class);
			break;
		case 5:
			intent = new Intent(MainMenuActivity.this,
					LoanActivity.class);
			break;
			
		case 6:
			intent = new Intent(MainMenuActivity.this,
					SecurityMenuListActivity.class);
			break;

		case 7:
			intent = new Intent(MainMenuActivity.this,
					SettingsMenuListActivity.class);
			break;	

		}
		if (intent != null) {
			startActivity(intent);
		}
	}

}
