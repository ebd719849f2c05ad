/*
 * Shows saved fund-transfer beneficiaries in an expandable list. Group titles come from a string
 * array resource, and each group's rows come from queries on the application's ftbenificiaries
 * model. benif_data mirrors the list, with one entry per matched group holding the beneficiary
 * objects behind its rows. Both tap and delete look up the clicked item there. A tap stores the
 * chosen beneficiary in the application object and opens a confirmation helper. A long press on a
 * row asks before deleting it, both from the local "ftbenificiary" table and through
 * AddFblActivity. The list is then rebuilt from scratch.
 */
package com.pelrimex.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.pelrimex.PelriMexApp;
import com.pelrimex.helper.ConfirmationBenificiaryHelper;
import com.pelrimex.models.FtBenificiaries;
import com.pelrimex.ui.composite.HeaderComponent;
import com.pelrimex.ui.helper.ExpandableListAdapter;
import com.app.helper.BaseActivity;
import com.app.helper.DBHelper;
import com.app.helper.Utility;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * @ClassName: FundTransferSavedBenficiariesActivity
 * @Description: Select and Delete a saved beneficiary for fund transfer
 * 
 */
public class FundTransferSavedBenficiariesActivity extends BaseActivity {

	private PelriMexApp app;
	List<String> groupList;
	/**
	 * A scratch list that loadChild replaces. createCollection stores the current one under each
	 * group title.
	 */
	List<String> childList;
	Map<String, List<String>> dataCollection;
	ExpandableListView expListView;
	private HeaderComponent head;
	private String[] sendBenificiariesMenu;
	/**
	 * Indexed by group position. A group with no records holds null, so row positions from the
	 * list view can index into it directly.
	 */
	ArrayList<ArrayList<FtBenificiaries>> benif_data = new ArrayList<ArrayList<FtBenificiaries>>();


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.expandable_list_layout);
		head = (HeaderComponent) findViewById(R.id.dynamicHeadingTxt);
		head.setHeadingText(R.string.saved_transfers_heading);

		app = (PelriMexApp) getApplicationContext();
		initWidgets();
		Utility.initTabContent(this, null);
	}

	private void initWidgets() {

		// createGroupList must run first because it sets sendBenificiariesMenu, which
		// createCollection compares against.
		createGroupList();
		createCollection();

		expListView = (ExpandableListView) findViewById(R.id.data_list);
		ExpandableListAdapter expListAdapter = new ExpandableListAdapter(this,
				groupList, dataCollection);
		expListView.setAdapter(expListAdapter);
		setGroupIndicatorToRight();

		expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
					// The guard skips placeholder rows such as "No records found", whose group
					// slot is null. The click is consumed either way by returning true.
					if (benif_data != null
							&& benif_data.size() > groupPosition
							&& benif_data.get(groupPosition) != null
							&& benif_data.get(groupPosition).size() > childPosition
							&& benif_data.get(groupPosition).get(childPosition) != null) {
						app.ftbenificiaries = benif_data.get(groupPosition).get(childPosition);
						
						new ConfirmationBenificiaryHelper(
								FundTransferSavedBenficiariesActivity.this)
								.ConfirmEntries( app.ftbenificiaries);
					}
				return true;
			}

		});

		expListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			 @Override
			 public boolean onItemLongClick(AdapterView<?> av, View v, int pos, long id) {
			  // A long-click position is a flat row index, so it is converted to a packed position
			  // to recover the group and child indices.
			  long packedPosition = expListView.getExpandableListPosition(pos);
			  final int groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);
			  final int childPosition = ExpandableListView.getPackedPositionChild(packedPosition);

			  // Only child rows get the delete dialog. Group headers return false, leaving the
			  // long click to default handling.
			  if (ExpandableListView.getPackedPositionType(packedPosition) == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
						if (benif_data != null
								&& benif_data.size() > groupPosition
								&& benif_data.get(groupPosition) != null
								&& benif_data.get(groupPosition).size() > childPosition
								&& benif_data.get(groupPosition).get(childPosition) != null) {
							AlertDialog.Builder b = new AlertDialog.Builder(
									FundTransferSavedBenficiariesActivity.this);
							b.setIcon(android.R.drawable.ic_dialog_alert);
							b.setMessage(getResources().getString(R.string.deleteconfirmationMsg));
							b.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											Log.d("ABMFBMobile","groupPosition :-"
													+ groupPosition
													+ " childPosition :- "
													+ childPosition);
											Log.d("ABMFBMobile","Delete ID  "
													+ benif_data.get(groupPosition)
															.get(childPosition).getId());
											// The deleted entry is kept in app.ftbenificiaries
											// because the next call reads its account number and
											// bank code.
											app.ftbenificiaries = benif_data
													.get(groupPosition).get(childPosition);
											DBHelper dbh = new DBHelper(
													FundTransferSavedBenficiariesActivity.this);
											// Removes the local row whose id column matches the
											// beneficiary's id.
											dbh.delete("ftbenificiary",
													"id = ?",
													new String[] { benif_data.get(groupPosition).get(childPosition).getId() });

											AddFblActivity.deleteBeneficiary(FundTransferSavedBenficiariesActivity.this, app.ftbenificiaries.getAcc_number(),
													app.bank.getBankIdForBankCode(app.ftbenificiaries.getBankCode(),FundTransferSavedBenficiariesActivity.this));
											// benif_data is cleared before initWidgets rebuilds
											// the list. Otherwise the new group entries would be
											// appended after the old ones and group positions
											// would point at stale data.
											benif_data = new ArrayList<ArrayList<FtBenificiaries>>();
											initWidgets();
										}
									});

							b.setNegativeButton("No",	new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog, int whichButton) {
										}
							});
							b.show();
						}
						return true;
			  }
			  return false;
			 }
			});
	}

	private void createCollection() {
		// A LinkedHashMap keeps group titles in the same order as groupList.
		dataCollection = new LinkedHashMap<String, List<String>>();
		for (String data : groupList) {

			// Titles are compared trimmed and case-insensitively. The first resource entry loads
			// request code 501 and the second loads 502.
			if (data.trim().equalsIgnoreCase(sendBenificiariesMenu[0].trim())) {
				addChildData(501);
			} else if (data.trim().equalsIgnoreCase(sendBenificiariesMenu[1].trim())) {
				addChildData(502);
			}
			// The current childList is stored under this title. A title matching neither entry
			// reuses whatever list loadChild last built.
			dataCollection.put(data, childList);
		}

	}

	private void addChildData(int benificiary_req) {
		// With no records, the group gets a single placeholder row and a null slot in benif_data,
		// keeping later groups' indices aligned.
		if (app.ftbenificiaries.getrequestedBenificiaryCount(benificiary_req,this) == 0) {
			loadChild(new String[] { "No records found" });
			benif_data.add(null);
		} else {
			ArrayList<FtBenificiaries> collection = app.ftbenificiaries.getRequestedBenificiaries(
					benificiary_req, FundTransferSavedBenficiariesActivity.this);

			switch (benificiary_req) {
			case 501:
				// Each row reads as the holder name plus a newline when present, then the bank
				// name, three spaces and the account number. With no holder name, a row becomes
				// "BankName   AccountNumber".
				String[] childData = new String[collection.size()];
				for (int i = 0; i < collection.size(); i++) {
					FtBenificiaries helper = collection.get(i);
					String benif_name="";
					if(!TextUtils.isEmpty(helper.getBenif_holder_name()))
					{
						benif_name = helper.getBenif_holder_name()+"\n";
					}
					childData[i] = benif_name +helper.getBankName()+ "   "
							+ helper.getAcc_number();
				}
				loadChild(childData);
				benif_data.add(collection);
				break;

			case 502:
				String[] childDataMobile = new String[collection.size()];
				for (int i = 0; i < collection.size(); i++) {
					FtBenificiaries helper = collection.get(i);
					String benif_name="";
					if(!TextUtils.isEmpty(helper.getBenif_holder_name()))
					{
						benif_name = helper.getBenif_holder_name()+"\n";
					}
					// Rows for this code show the holder name line, if any, followed by the mobile
					// number.
					childDataMobile[i] = benif_name +helper.getMobileNo();
				}
				loadChild(childDataMobile);
				benif_data.add(collection);
				break;

			// Any other code adds neither rows nor a benif_data entry.
			default:
				break;
			}

		}
	}

	private void loadChild(String[] childModels) {
		// A new list is made on each call, so lists already stored under earlier groups are not
		// changed.
		childList = new ArrayList<String>();						
		for (String model : childModels)
			childList.add(model);
	}

	private void setGroupIndicatorToRight() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		// Places the expand indicator between 35 dp and 5 dp from the right edge. On a 1080 px
		// screen with density 3, that is 975 to 1065 px.
		expListView.setIndicatorBounds(width - getPixelsFromDips(35), width - getPixelsFromDips(5));
	}

	/**
	 * Adding 0.5 before truncating rounds to the nearest pixel. For example, 35 dp at density 1.5
	 * gives 52.5 + 0.5 = 53 px.
	 */
	public int getPixelsFromDips(float dips) {
		// Get the screen's density scale
		final float scale = getResources().getDisplayMetrics().density;
		// Convert the dps to pixels, based on density scale
		return (int) (dips * scale + 0.5f);
	}

	private void createGroupList() {
		sendBenificiariesMenu = getResources().getStringArray(
				R.array.menu_fund_transfer_saved_beneficiaries);
		groupList = new ArrayList<String>();
		// Copies the resource entries in order, so group positions follow the array's order.
		for (int i = 0; i < sendBenificiariesMenu.length; i++) {
			groupList.add(sendBenificiariesMenu[i]);
		}
	}
}
