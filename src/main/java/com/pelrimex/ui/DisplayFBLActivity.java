/*
 * Lists saved beneficiaries of one category and opens the matching transfer screen when one is
 * tapped. onCreate reads the "category" and "FTtoOption" extras, loads the list through
 * app.beneficiary, binds it with the inner adapter and installs a tap listener. Each entry is a
 * String array: index 0 is shown as the name, index 1 is the number, and an optional index 2 is
 * the bank. The adapter and the listener both read the beneficiarylist field directly, so
 * populateBeneficiary runs before the adapter is set.
 */
package com.pelrimex.ui;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrimex.PelriMexApp;
import com.pelrimex.models.ModelException;
import com.pelrimex.ui.composite.HeaderComponent;
import com.app.helper.Utility;

import java.util.List;

/*
 * This is displays the Fund Beneficiary List. 
 * User can choose from the list of beneficiaries displayed and proceed with transaction.
 * 
 */
public class DisplayFBLActivity extends ListActivity {
	/**
	 * Filled once by populateBeneficiary; nothing reloads it while the screen is open.
	 */
	private List<String[]> beneficiarylist;
	private PelriMexApp app;
	private String beneCategory, FTTo_Option;
	private HeaderComponent head;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		app = (PelriMexApp) getApplicationContext();
		head = (HeaderComponent)findViewById(R.id.dynamicHeadingTxt);
		head.setHeadingText(R.string.display_fbl_heading);
		beneCategory = getIntent().getStringExtra("category");
		FTTo_Option = getIntent().getStringExtra("FTtoOption");
		populateBeneficiary(beneCategory);
		
		final ListView lv1 = (ListView) findViewById(android.R.id.list);
		//Using the CustomBaseAdapter to display the list
		lv1.setAdapter(new MyCustomBaseAdapter(this));
		lv1.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent intent = null;
				// The bank defaults to "" when an entry has only two elements, so {name, number}
				// yields bankSelected "".
				String numberSelected = beneficiarylist.get(position)[1];
				String bankSelected ="";
				if(beneficiarylist.get(position).length > 2)
					bankSelected = beneficiarylist.get(position)[2];
				
				Log.d("TAGGGG",bankSelected);
				// Finishing before starting the next screen removes this list from the back stack,
				// so Back from the transfer screen skips it.
				DisplayFBLActivity.this.finish();// to make sure it wont back to the same page
				// The category is matched ignoring case. Card and Mobile forward the FTtoOption
				// extra, and Account does not.
				if(beneCategory.equalsIgnoreCase("Card")){
					intent = new Intent(DisplayFBLActivity.this, FundTransToCardActivity.class);
					intent.putExtra("FTtoOption", FTTo_Option);
				}else if(beneCategory.equalsIgnoreCase("Account")){
					intent = new Intent(DisplayFBLActivity.this, FundTransToBankAcnt.class);
				}else if(beneCategory.equalsIgnoreCase("Mobile")){
					
					intent = new Intent(DisplayFBLActivity.this, FundTransToMobilePhone.class);
					intent.putExtra("FTtoOption", FTTo_Option);
				}
				// Put all essential parameters needed to the intent before starting the activity
				intent.putExtra("numberSelected", numberSelected);// phoneNumber or Card Number or account number based on selected category
				intent.putExtra("bankSelected",bankSelected); // bank selected name if available. 
				startActivity(intent);
			}
		});

		Utility.initTabContent(this, null);
	}

	/**
	 * On ModelException the error is only logged and beneficiarylist keeps its previous value.
	 */
	public void  populateBeneficiary (String beneCategory){
		try {
			beneficiarylist = app.beneficiary.getBeneficiaryByCategory(DisplayFBLActivity.this, beneCategory);
			Log.d("ABMFBMobile", "beneficiarylist size" + beneficiarylist.size() );
			}catch (ModelException e) {
			Log.d("ABMFBMobile", "failed to retrieve beneficiary data :" + e.toString() );
			e.printStackTrace();
		}
		
	}
	/**
	 * Adapts beneficiarylist for the ListView and uses each row's position as its id.
	 */
	class MyCustomBaseAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public MyCustomBaseAdapter(Context context) {
			
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return beneficiarylist.size();
		}

		@Override
		public Object getItem(int position) {
			return beneficiarylist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		
		/**
		 * A new row inflates custom_row_view and caches its two TextViews in a ViewHolder stored
		 * as the view's tag. A recycled row reuses that holder, which avoids repeated findViewById
		 * calls while scrolling.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.custom_row_view, null);
				holder.txtName = (TextView) convertView.findViewById(R.id.name);
				holder.txtNumber = (TextView) convertView.findViewById(R.id.number);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.txtName.setText(beneficiarylist.get(position)[0]);
			holder.txtNumber.setText(beneficiarylist.get(position)[1]);
			return convertView;
		}

		
	}

	/**
	 * Cache of one row's name and number views, attached to the row with setTag.
	 */
	class ViewHolder {
		TextView txtName;
		TextView txtNumber;
	}
}
