/*
 * Shows the main menu as a list of icon-and-label rows and opens a feature screen for the tapped
 * row. Labels come from R.array.MainMenus and icons from R.array.MainMenuImages, and both are
 * indexed by the same list position. When app.loginStatus is set on creation, a password dialog is
 * placed over the menu. A correct password clears that flag, while Cancel or Back closes the
 * activity. An intent carrying the "Exit me" extra finishes the activity before any of this runs.
 */
package com.pelrimex.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrimex.PelriMexApp;
import com.app.helper.AlertHelper;
import com.app.helper.Utility;

public class SkyeMobileActivity extends ListActivity {

	/**
	 * Filled in onCreate. getCount and getView read it, so the adapter must not be set before this
	 * array is loaded.
	 */
	private String[] mainMenu = null;

	/**
	 * Parallel to mainMenu: the icon at index i belongs to the label at index i.
	 */
	private TypedArray mainMenuIcon;
	private PelriMexApp app;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);
		
		app = (PelriMexApp) getApplicationContext();
		
		// With "Exit me" true, the activity finishes at once; no menu or dialog is built.
		if(getIntent().getBooleanExtra("Exit me", false)){
            finish();
            
        }
		else{
			

		this.mainMenu = getResources().getStringArray(R.array.MainMenus);
		mainMenuIcon = getResources().obtainTypedArray(R.array.MainMenuImages);

		// app.connectionStatus is read as already set (SplashActivity sets it), so this only warns
		// and still builds the menu.
		if (!app.connectionStatus) {
			AlertHelper.Alert("No Internet connection found !",this);
		}
		
		// The dialog is shown before the adapter is set, but it is not blocking code, so the list
		// is populated behind it.
		if(app.loginStatus)
		{
			LoginPwdDialog();
		}
			
		setListAdapter(new MainListAdapter(this));
		Utility.initTabContent(this, null);
		}
	}
	
	/**
	 * Compares the typed text with app.DefaultmemWord, case-sensitively here, unlike
	 * SettingsActivity. On a match it shows a success alert, and the alert's OK dismisses the
	 * password dialog. A mismatch shows a toast and leaves the dialog open for another try.
	 */
	public void LoginPwdDialog()
	{
		// Back on the dialog also finishes this activity, and a tap outside it does not cancel it,
		// so the menu cannot be reached just by dismissing the dialog.
		final Dialog loginPwdDialog = new Dialog(this){
			@Override
			public void onBackPressed() {
				super.onBackPressed();
				SkyeMobileActivity.this.finish();
				
			}
			
		};
		loginPwdDialog.getWindow();
		loginPwdDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		loginPwdDialog.setContentView(R.layout.password_dialog);
		loginPwdDialog.setCanceledOnTouchOutside(false);

		final EditText editLoginPassword = (EditText) loginPwdDialog
				.findViewById(R.id.editEnterPassword);

		Button btnOkay = (Button) loginPwdDialog.findViewById(R.id.btnOkay);
		btnOkay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			String strLoginPwd = editLoginPassword.getText().toString();
			if (strLoginPwd.equals(app.DefaultmemWord)) {
				
				new AlertDialog.Builder(SkyeMobileActivity.this)
				.setMessage("Login successful.")
				.setTitle("Success Alert")
				.setCancelable(true)
				.setNeutralButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog, int whichButton) {

								loginPwdDialog.dismiss();

							}
				}).show();

				// Clearing the shared flag means a later onCreate of this activity will not ask
				// for the password again.
				app.loginStatus =false;
				Log.d("ABMFBMobile", "loginstatus when equal :" +app.loginStatus);
				
				
				

			} else {
				Toast.makeText(SkyeMobileActivity.this,
						"Password doesn't match", 20).show();

			}

		}
		});
		// Cancel closes both the dialog and the activity, so the menu stays unreachable without
		// the password.
		Button btnCancel = (Button) loginPwdDialog.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loginPwdDialog.dismiss();
				SkyeMobileActivity.this.finish();

			}
		});
		loginPwdDialog.show();
	}
	
	
	/**
	 * Finishes this activity rather than relying on the default back handling.
	 */
	@Override
	   public void onBackPressed() {
		this.finish();
	   
	   }

	// Override the default list click function of android
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {

		Intent mainpage = null;

		// Positions match the order of R.array.MainMenus, because the adapter renders item i from
		// mainMenu[i]. Position 3 opens FundTransToMobilePhone with FTtoOption set to
		// "ATMcardlessCash", so that screen starts in that mode.
		switch (position) {

		case 0:
			mainpage = new Intent(SkyeMobileActivity.this,
					AirTimeTopupActivity.class);
			break;
		case 1:
			mainpage = new Intent(SkyeMobileActivity.this,
					BankingMenuListActivity.class);

			break;
		case 2:
			mainpage = new Intent(SkyeMobileActivity.this,
					BillPaymentMenuListActivity.class);

			break;
		case 3:
			mainpage = new Intent(SkyeMobileActivity.this,
					FundTransToMobilePhone.class);
			mainpage.putExtra("FTtoOption", "ATMcardlessCash");
			break;
		case 4:
			mainpage = new Intent(SkyeMobileActivity.this,
					ServiceMenuListActivity.class);
			break;
		case 5:
			mainpage = new Intent(SkyeMobileActivity.this,
					SecurityMenuListActivity.class);
			break;
		case 6:
			mainpage = new Intent(SkyeMobileActivity.this,
					HelpMenuListActivity.class);
			break;
		case 7:
			mainpage = new Intent(SkyeMobileActivity.this, ContactUsActivity.class);
			break;

	}
		
		startActivity(mainpage);

}

	/**
	 * Supplies one row per mainMenu entry. getItem and getItemId return fixed values because row
	 * clicks are resolved by position alone in onListItemClick.
	 */
	class MainListAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public MainListAdapter(Context cntx) {
			mInflater = LayoutInflater.from(cntx);

		}

		@Override
		public int getCount() {
			return mainMenu.length; // return number of elements in the array
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled row already holds its ViewHolder in its tag, so the findViewById lookups
			// happen only when a row is first inflated.
			if (convertView == null) {
				holder = new ViewHolder();

				convertView = mInflater.inflate(R.layout.list_item, null);
				holder.imgvw = (ImageView) convertView
						.findViewById(R.id.imageView1);
				holder.txtvw = (TextView) convertView.findViewById(R.id.txtMenu);
				convertView.setTag(holder);
			} else {

				holder = (ViewHolder) convertView.getTag();
			}

			// Both the icon and the text are set on every call, because a recycled row still shows
			// the content of the position it last displayed.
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
}
