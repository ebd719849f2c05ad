/*
 * Lists inbox rows of type PUSH as an expandable list, with one group per message titled by
 * msg_title and one child holding the message text. Opening the screen marks every PUSH row as
 * READ. createGroupList fills parallel arrays indexed by group position (title, id, date and
 * time). createCollection then queries each message's text by its id. Tapping a child splits the
 * group title into a name and a trailing phone number, adds the selected country's code and opens
 * a reply screen. A long press on a child deletes that inbox row and rebuilds the list.
 */
package com.pelrimex.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;

import com.pelrimex.PelriMexApp;
import com.pelrimex.ui.helper.InboxExpandableListAdapter;
import com.app.helper.BaseActivity;
import com.app.helper.DBHelper;
import com.app.helper.Utility;

import java.util.ArrayList;
import java.util.List;

public class PushMsgInboxActivity extends BaseActivity {
	private String[] inboxMenu;
	/**
	 * Parallel arrays: entry i of each belongs to the i-th row that createGroupList reads, and
	 * those rows are ordered by id.
	 */
	String[] listId, msgDate, msgTime;
	PelriMexApp app;
	/**
	 * Holds, for each group position, the rows returned for that message's id. The child click
	 * checks this before it opens a reply.
	 */
	ArrayList<List<String[]>> transaction_history_data = new ArrayList<List<String[]>>();
	ExpandableListView expListView;
	List<String> groupList;
	List<String> childList;
	/**
	 * Built alongside groupList, holding "msgdate, msgtime" for each group.
	 */
	List<String> groupList_secondary;
	List<List<String>> dataCollection;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.expandable_list_layout);
		app = (PelriMexApp) getApplicationContext();
		initWidgets();
		// Marks every PUSH row READ as soon as the screen opens, whether or not each message is
		// ever expanded.
		DBHelper dbh = new DBHelper(this);
		dbh.upadate("inbox", new String[] { "read_status" },
				new String[] { "READ" }, "inbox_type = ?",
				new String[] { "PUSH" });
		Utility.initTabContent(this, "history_located");
	}

	private void initWidgets() {
		createGroupList();
		createCollection();
		expListView = (ExpandableListView) findViewById(R.id.data_list);
		final InboxExpandableListAdapter expListAdapter = new InboxExpandableListAdapter(
				this, groupList, null, dataCollection);
		expListView.setAdapter(expListAdapter);
		setGroupIndicatorToRight();

		expListView.setOnChildClickListener(new OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				if (transaction_history_data != null
						&& transaction_history_data.size() > groupPosition
						&& transaction_history_data.get(groupPosition) != null
						&& transaction_history_data.get(groupPosition).size() > childPosition
						&& transaction_history_data.get(groupPosition).get(
								childPosition) != null) {
					String[] mob_name = null;
					String titleString = groupList.get(groupPosition);
					String mobNo = "";
					String name = "";
					// The last space-separated word is taken as the number and the rest are
					// rejoined as the name. For example, "Ann Lee 0770" gives the name "Ann Lee"
					// and the number "0770". A title without a space leaves both empty.
					mob_name = titleString.split(" ");
					if (mob_name != null && mob_name.length > 1) {
						for (int i = 0; i < mob_name.length; i++) {
							if (i == mob_name.length - 1) {
								mobNo = mob_name[i];
							} else {
								if (name.length() == 0) {
									name = name + mob_name[i];
								} else {
									name = name + " " + mob_name[i];
								}
							}
						}
					}
					// The country code comes from the country selected in the app, not from the
					// message itself.
					String countryCode = app.country.getCountryCodeByCountryId(
							app.selectedCountryId, PushMsgInboxActivity.this);
					Intent intent = new Intent(PushMsgInboxActivity.this,
							ReplyToMessageFinalActivity.class);
					intent.putExtra("userName", name);
					intent.putExtra("mobNo",
							getInterNationalizedPhoneNumber(mobNo, countryCode));
					startActivity(intent);
				}
				return true;
			}
		});

		expListView
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					public boolean onItemLongClick(AdapterView<?> av, View v,
							int pos, long id) {
						long packedPosition = expListView
								.getExpandableListPosition(pos);

						// Only long presses on children are handled. The id is chosen by group
						// alone, since each group holds one message.
						if (ExpandableListView
								.getPackedPositionType(packedPosition) == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
							final int groupPosition = ExpandableListView
									.getPackedPositionGroup(packedPosition);

							AlertDialog.Builder b = new AlertDialog.Builder(
									PushMsgInboxActivity.this);
							b.setIcon(android.R.drawable.ic_dialog_alert);
							b.setMessage(getResources().getString(
									R.string.deleteconfirmationMsg));

							b.setPositiveButton("Yes",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											DBHelper dbh = new DBHelper(
													PushMsgInboxActivity.this);
											dbh.delete("inbox", "id = ?",
													new String[] { listId[groupPosition] });
											// initWidgets reads the table again, and
											// createCollection clears transaction_history_data, so
											// the positions line up with the remaining rows.
											initWidgets();
										}
									});
							b.setNegativeButton("No",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
										}
									});
							b.show();

							return true;
						}

						return false;
					}
				});
	}

	private void createCollection() {
		dataCollection = new ArrayList<List<String>>();
		transaction_history_data.clear();
		for (int i = 0; i < groupList.size(); i++) {
			addChildData(listId[i], i);
			dataCollection.add(childList);
		}
	}

	private void addChildData(String id, int position) {
		DBHelper dbh = new DBHelper(this);
		// Counts the whole inbox table rather than the rows for this id.
		if (dbh.getDataCount("inbox", null) != 0) {
			List<String[]> collection = dbh.select("inbox",
					new String[] { "msg" }, "id = ?", new String[] { id }, null,
					null, null);

			String[] data = new String[collection.size()];
			for (int i = 0; i < collection.size(); i++) {
				data[i] = collection.get(i)[0];
			}
			loadChild(data);
			// Inserts at the group's index. Calls come in increasing position after the clear in
			// createCollection, so each insert lands at the end.
			transaction_history_data.add(position, collection);
		} else {
			loadChild(new String[] { "No records found" });
		}
	}

	private void loadChild(String[] childModels) {
		childList = new ArrayList<String>();
		for (String model : childModels)
			childList.add(model);
	}

	private void setGroupIndicatorToRight() {
		/* Get the screen width */
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;

		expListView.setIndicatorBounds(width - getPixelsFromDips(35), width
				- getPixelsFromDips(5));
	}

	public int getPixelsFromDips(float dips) {
		// Get the screen's density scale
		final float scale = getResources().getDisplayMetrics().density;
		// Convert the dps to pixels, based on density scale
		return (int) (dips * scale + 0.5f);
	}

	private void createGroupList() {
		DBHelper dbh = new DBHelper(this);
		// Rows are ordered by id, and that fixes the group order for every array and list built
		// below.
		List<String[]> inbox_list = dbh.select("inbox", new String[] {
				"msg_title", "id", "msgdate", "msgtime" }, "inbox_type=?",
				new String[] { "PUSH" }, null, null, "id");
		inboxMenu = new String[inbox_list.size()];
		listId = new String[inbox_list.size()];
		msgDate = new String[inbox_list.size()];
		msgTime = new String[inbox_list.size()];

		for (int i = 0; i < inbox_list.size(); i++) {
			inboxMenu[i] = inbox_list.get(i)[0];
			listId[i] = inbox_list.get(i)[1];
			msgDate[i] = inbox_list.get(i)[2];
			msgTime[i] = inbox_list.get(i)[3];
		}
		groupList = new ArrayList<String>();
		groupList_secondary = new ArrayList<String>();
		for (int i = 0; i < inboxMenu.length; i++) {
			groupList.add(inboxMenu[i]);
			groupList_secondary
					.add(msgDate[i] + ", " + msgTime[i]);
		}
	}

	/**
	 * Unless the number already starts with the country code, its first digit is replaced by the
	 * code. For example, "07700900000" with "44" gives "447700900000". An empty number stays empty.
	 */
	public String getInterNationalizedPhoneNumber(String phoneNo,
			String countryCode) {
		String intNatPhoneNum = "";
		if (!phoneNo.startsWith(countryCode) && phoneNo.length() > 0) {
			intNatPhoneNum = countryCode + phoneNo.substring(1);
		} else {
			intNatPhoneNum = phoneNo;
		}
		return intNatPhoneNum;
	}
}
