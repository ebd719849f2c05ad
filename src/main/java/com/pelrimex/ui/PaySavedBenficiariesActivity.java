/*
 * Shows saved beneficiaries as an expandable list, with one group per entry of a string-array
 * resource and one child per saved record. Records are fetched through the beneficiary object held
 * on the application. createGroupList must run before createCollection, which maps each group
 * title to a request code and fills two lists indexed by group position: dataCollection holds the
 * display strings and benif_data holds the records. Tapping a child stores that record on the
 * application object and asks for confirmation. A long press on a child offers to delete the row
 * from the pbbenificiary table and then rebuilds the list.
 */
package com.pelrimex.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;

import com.pelrimex.PelriMexApp;
import com.pelrimex.helper.ConfirmationBenificiaryHelper;
import com.pelrimex.models.PbBenificiaries;
import com.pelrimex.ui.helper.ExpandableListAdapter;
import com.app.helper.BaseActivity;
import com.app.helper.DBHelper;
import com.app.helper.Utility;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PaySavedBenficiariesActivity extends BaseActivity {
	private String[] sendBenificiariesMenu;
	private PelriMexApp app;
	/**
	 * Holds one entry per group, in group order: either the fetched records or null when the group
	 * has none. Both click handlers index it by the adapter's group and child positions, so it
	 * must stay aligned with groupList.
	 */
	ArrayList<ArrayList<PbBenificiaries>> benif_data = new ArrayList<ArrayList<PbBenificiaries>>();
	ExpandableListView expListView;
	List<String> groupList;
	/**
	 * Scratch list that loadChild replaces on every addChildData call. createCollection stores it
	 * straight after that call, so each group keeps its own list.
	 */
	List<String> childList;
	Map<String, List<String>> dataCollection;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.expandable_list_layout);
		app = (PelriMexApp) getApplicationContext();
		initWidgets();
		Utility.initTabContent(this, null);
	}

	private void initWidgets() {
		createGroupList();
		createCollection();
		expListView = (ExpandableListView) findViewById(R.id.data_list);
		final ExpandableListAdapter expListAdapter = new ExpandableListAdapter(
				this, groupList, dataCollection);
		expListView.setAdapter(expListAdapter);
		setGroupIndicatorToRight();

		expListView.setOnChildClickListener(new OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// These null and bounds checks make taps on a "No records found" placeholder do
				// nothing, because that group's entry in benif_data is null.
				if (benif_data != null && benif_data.size() > groupPosition
						&& benif_data.get(groupPosition) != null
						&& benif_data.get(groupPosition).size() > childPosition
						&& benif_data.get(groupPosition).get(childPosition) != null) {
					app.pbbenificiaries = benif_data.get(groupPosition).get(
							childPosition);

					ConfirmationBenificiaryHelper ch = new ConfirmationBenificiaryHelper(
							PaySavedBenficiariesActivity.this);
					ch.ConfirmEntries(app.pbbenificiaries);
				}
				return true;
			}
		});

		expListView
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					public boolean onItemLongClick(AdapterView<?> av, View v,
							int pos, long id) {
						// Converts the flat list position into a packed group/child position. Long
						// presses on group headers are not consumed and return false.
						long packedPosition = expListView
								.getExpandableListPosition(pos);

						if (ExpandableListView
								.getPackedPositionType(packedPosition) == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
							final int groupPosition = ExpandableListView
									.getPackedPositionGroup(packedPosition);
							final int childPosition = ExpandableListView
									.getPackedPositionChild(packedPosition);

							if (benif_data != null
									&& benif_data.size() > groupPosition
									&& benif_data.get(groupPosition) != null
									&& benif_data.get(groupPosition).size() > childPosition
									&& benif_data.get(groupPosition).get(
											childPosition) != null) {
								AlertDialog.Builder b = new AlertDialog.Builder(
										PaySavedBenficiariesActivity.this);
								b.setIcon(android.R.drawable.ic_dialog_alert);
								b.setMessage(getResources().getString(
										R.string.deleteconfirmationMsg));

								b.setPositiveButton(
										"Yes",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int whichButton) {
												DBHelper dbh = new DBHelper(
														PaySavedBenficiariesActivity.this);
												// Deletes the row by the record's id. benif_data is
												// then reset before initWidgets, so the rebuild
												// appends to an empty list instead of after the old
												// groups.
												dbh.delete(
														"pbbenificiary",
														"id = ?",
														new String[] { benif_data
																.get(groupPosition)
																.get(childPosition)
																.getId() });
												benif_data = new ArrayList<ArrayList<PbBenificiaries>>();
												initWidgets();
											}
										});
								b.setNegativeButton(
										"No",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int whichButton) {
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

	/**
	 * Group titles come from the same array, so group i normally matches entry i and gets code 300
	 * + i. For example, the fifth title gets 304. The comparison trims both sides and ignores
	 * case.
	 */
	private void createCollection() {
		dataCollection = new LinkedHashMap<String, List<String>>();
		for (String data : groupList) {
			if (data.trim().equalsIgnoreCase(sendBenificiariesMenu[0].trim())) {
				addChildData(300);
			} else if (data.trim().equalsIgnoreCase(
					sendBenificiariesMenu[1].trim())) {
				addChildData(301);
			} else if (data.trim().equalsIgnoreCase(
					sendBenificiariesMenu[2].trim())) {
				addChildData(302);
			} else if (data.trim().equalsIgnoreCase(
					sendBenificiariesMenu[3].trim())) {
				addChildData(303);
			} else if (data.trim().equalsIgnoreCase(
					sendBenificiariesMenu[4].trim())) {
				addChildData(304);
			} else if (data.trim().equalsIgnoreCase(
					sendBenificiariesMenu[5].trim())) {
				addChildData(305);
			}
			dataCollection.put(data, childList);
		}
	}

	/**
	 * Each code shows its records by one field: 300 by mobile number, 301 by card number, 302 and
	 * 303 by meter number, and 304 and 305 by company name. A zero count adds a single placeholder
	 * child and a null entry to benif_data, which keeps later groups at their own indexes.
	 */
	private void addChildData(int benificiary_req) {
		ArrayList<PbBenificiaries> collection;

		// The count is called on app.pbbenificiaries, so that object must already be set when this
		// screen is built.
		if (app.pbbenificiaries.getrequestedBenificiaryCount(
				benificiary_req, PaySavedBenficiariesActivity.this) == 0) {
			loadChild(new String[] { "No records found" });
			benif_data.add(null);
		} else {
			collection = app.pbbenificiaries.getRequestedBenificiaries(
					benificiary_req, PaySavedBenficiariesActivity.this);
			switch (benificiary_req) {
			case 300:
				PbBenificiaries helper = null;
				String[] data = new String[collection.size()];
				for (int i = 0; i < collection.size(); i++) {
					helper = collection.get(i);
					data[i] = helper.getMobileNo();
				}
				loadChild(data);
				benif_data.add(collection);
				break;
			case 301:
				PbBenificiaries helper2 = null;
				String[] data2 = new String[collection.size()];
				for (int i = 0; i < collection.size(); i++) {
					helper2 = collection.get(i);
					data2[i] = helper2.getCardNum();
				}
				loadChild(data2);
				benif_data.add(collection);
				break;
			case 302:
			case 303:
				PbBenificiaries helper3 = null;
				String[] data3 = new String[collection.size()];
				for (int i = 0; i < collection.size(); i++) {
					helper3 = collection.get(i);
					data3[i] = helper3.getMeterNo();
				}
				loadChild(data3);
				benif_data.add(collection);
				break;
			case 304:
			case 305:
				PbBenificiaries helper4 = null;
				String[] data4 = new String[collection.size()];
				for (int i = 0; i < collection.size(); i++) {
					helper4 = collection.get(i);
					data4[i] = helper4.getCompanyName();
				}
				loadChild(data4);
				benif_data.add(collection);
				break;
			}
		}
	}

	private void loadChild(String[] childModels) {
		childList = new ArrayList<String>();
		for (String model : childModels)
			childList.add(model);
	}

	/**
	 * Puts the expand indicator between 35 dp and 5 dp from the right edge of the screen. On a
	 * 1080-pixel screen at density 3, that is pixels 975 to 1065.
	 */
	private void setGroupIndicatorToRight() {
		/* Get the screen width */
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;

		expListView.setIndicatorBounds(width - getPixelsFromDips(35), width
				- getPixelsFromDips(5));
	}

	/**
	 * Adding 0.5 before truncating rounds to the nearest pixel. For example, 35 dp at density 1.5
	 * gives 52.5 + 0.5, which becomes 53.
	 */
	public int getPixelsFromDips(float dips) {
		// Get the screen's density scale
		final float scale = getResources().getDisplayMetrics().density;
		// Convert the dps to pixels, based on density scale
		return (int) (dips * scale + 0.5f);
	}

	private void createGroupList() {
		sendBenificiariesMenu = getResources().getStringArray(
				R.array.menu_pay_bills_saved_beneficiaries);
		groupList = new ArrayList<String>();
		for (int i = 0; i < sendBenificiariesMenu.length; i++) {
			groupList.add(sendBenificiariesMenu[i]);
		}
	}
}
