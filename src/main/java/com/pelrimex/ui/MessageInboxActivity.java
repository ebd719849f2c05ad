/*
 * Shows transaction messages from the local "inbox" table as an expandable list. Each group is one
 * row whose inbox_type is TRANSACTION, and its children are the msg values stored under that row's
 * id. createGroupList fills parallel arrays indexed by group position. createCollection then
 * builds one child list per group in the same order, and initWidgets hands both to the adapter. A
 * long press on a child asks for confirmation, deletes that group's rows by id and calls
 * initWidgets again, which re-reads the table and installs a fresh adapter.
 */
package com.pelrimex.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.pelrimex.PelriMexApp;
import com.pelrimex.ui.helper.InboxExpandableListAdapter;
import com.app.helper.DBHelper;
import com.app.helper.Utility;

import java.util.ArrayList;
import java.util.List;

public class MessageInboxActivity extends Activity
{
	// Message Inbox lists
	
    ExpandableListView expListView;
    /**
     * Group titles; index i matches listId[i], msgDate[i] and msgTime[i].
     */
    List<String> groupList;
    /**
     * One "date, time" label per group, indexed the same way as groupList.
     */
    List<String> groupList_secondary;
    /**
     * Element i holds the child strings of group i.
     */
    List<List<String>> dataCollection;
    /**
     * Scratch list that each loadChild call replaces, so createCollection must add it to
     * dataCollection before the next group overwrites it.
     */
    List<String> childList;
    private String[] inboxMenu;
	/**
	 * Parallel arrays filled by createGroupList; listId maps a group position back to the inbox id
	 * used for the child lookup and for deletion.
	 */
	String[] msgDate, msgTime, listId; 
	PelriMexApp app;
	/**
	 * Query results per group position, cleared on every rebuild.
	 */
	ArrayList<List<String[]>> transaction_history_data = new ArrayList<List<String[]>>();
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout must be set before initWidgets, since findViewById looks up views in it.
		setContentView(R.layout.expandable_list_layout);
		
		// The cast only succeeds if the manifest's application class is PelriMexApp.
		app = (PelriMexApp) getApplicationContext();
		initWidgets();
		
		// Initialise Tab functions for this activity.
		Utility.initTabContent(this, "history_located");
	}
	
	/*************************************************************************************
	 * @name initWidgets()
	 * @ desc Method to fetch all user widgets and assign.
	 *************************************************************************************/
	
	private void initWidgets()
	{
		// Process the group list header items
		createGroupList();
		// Must follow createGroupList, which sets the groupList and listId read here.
		createCollection();
		
        expListView = (ExpandableListView) findViewById(R.id.data_list);
        // createGroupList and createCollection allocate new lists on each call, so a reload only
        // reaches the screen through a new adapter like this one.
        final InboxExpandableListAdapter expListAdapter = new InboxExpandableListAdapter(this, groupList, null, dataCollection);
        expListView.setAdapter(expListAdapter);
		
		// Runs once the list view is found; it moves the expand indicator to the right edge.
		setGroupIndicatorToRight();
   
        expListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
        {
        	@Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id)
            {
                // Converts the flat row position, which counts groups and visible children alike,
                // into a packed position holding the group and child indexes.
                final long flatPos = expListView.getExpandableListPosition(position);
                int itemType = ExpandableListView.getPackedPositionType(flatPos);
 
                // Only child rows offer deletion; a long press on a group returns false, so the
                // list handles it as usual.
                if (itemType == ExpandableListView.PACKED_POSITION_TYPE_CHILD)
                {
                    // Retrieve group index of packed position throughout the lists
                    final int groupPosition = ExpandableListView.getPackedPositionGroup(flatPos);
                    	{
                			// groupPosition is final so the dialog callback can still read it
                			// after this handler has returned.
                			AlertDialog.Builder builder = new AlertDialog.Builder(MessageInboxActivity.this);
                    				
                    				builder.setIcon(android.R.drawable.ic_dialog_alert);
                    				builder.setMessage(getResources().getString(R.string.deleteconfirmationMsg));
                    				
                    				// set positive button:- Yes
                    				builder.setPositiveButton("Yes", new DialogInterface.OnClickListener()
                    				{
                    					@Override
                    					public void onClick(DialogInterface dialog, int whichButton)
                    					{
                    						DBHelper dbh = new DBHelper(MessageInboxActivity.this);
                    						// Removes every inbox row with the group's id, so all
                    						// of that group's children go at once, whichever child
                    						// was pressed.
                    						dbh.delete("inbox", "id = ?", new String[]{listId[groupPosition]});
                    						// Re-reads the table and replaces the adapter and
                    						// listener so the removed group disappears.
                    						initWidgets();
                    					}
                    				});
                    					
                    				// set negative button:- No
                    				builder.setNegativeButton("No", new DialogInterface.OnClickListener()
                    				{
                    					@Override
                    					public void onClick(DialogInterface dialog, int whichButton) {}
                    				});
      
                    				builder.show();
                    	}
                    	// Returning true consumes the long press so no further long-click handling
                    	// runs for it.
                    	return true;
                }
                else
                {
                    return false;
                }
            }
        });
	}
	
	private void createCollection()
    {
		dataCollection = new ArrayList<List<String>>();
		// Cleared because initWidgets runs again after each deletion and would otherwise add to
		// old entries.
		transaction_history_data.clear();
        
        //The following code will create the Child item List from group item	 
		for(int i=0; i<groupList.size(); i++)
		{
			// Group i's row id selects its messages; addChildData leaves the result in childList.
			addChildData(listId[i],i);
			dataCollection.add(childList);
		}
        
    }
	
	/*************************************************************************************
	 * @name addChildData()
	 * 
	 * @ Query Msg Details from database
	 *************************************************************************************/
	
	private void addChildData(String id, int pos)
	{
		List<String[]> collection;
		DBHelper dbh = new DBHelper(this);
		
		// Counts the whole table, not just this id, so only an empty table gives the placeholder.
		// When rows exist but none match the id, the group gets an empty child list.
		if(dbh.getDataCount("inbox", null) != 0)
		{
			collection = dbh.select("inbox", new String[]{"msg"}, "id = ?", new String[]{id}, null, null, null);
		
			String[] messages = new String [collection.size()];	
			
			for(int i = 0; i<collection.size(); i++)
			{
				// Only the msg column was requested, so each row array holds it at index 0.
				messages[i] = collection.get(i)[0];
			}
			
			loadChild(messages);	
			// Skipped when the table is empty, so entries exist only for groups whose query ran.
			transaction_history_data.add(pos, collection);
		}
		else
		{
			// Placeholder so the group still shows one child row.
			loadChild(new String[]{"No records found"});
		}
		
	}
	
	/*************************************************************************************
	 * @name loadChild()
	 * 
	 * @ Assign Msg details to array list
	 *************************************************************************************/
	
	private void loadChild(String[] childModels)
    {
		// A new list on each call, so earlier groups keep the list they already received.
		childList = new ArrayList<String>();
		for (String model : childModels)
        {
			childList.add(model);
        }
    }
	
	/*************************************************************************************
	 * @name setGroupIndicatorToRight()
	 * 
	 * @ method for position alignment of indicator
	 *************************************************************************************/
	
	private void setGroupIndicatorToRight()
	{
	    /* Get the screen width */
	    DisplayMetrics dm = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(dm);
	    int width = dm.widthPixels;
	    // Places the indicator between 35 and 5 dips from the right edge. For example, at a width
	    // of 720 px and density 1.5, 35 dips become 53 px and 5 dips become 8 px, giving bounds of
	    // 667 to 712.
	    expListView.setIndicatorBounds(width - getPixelsFromDips(35), width - getPixelsFromDips(5));
	}
	
	/**
	 * Rounds to the nearest pixel by adding 0.5 before truncating: 35 × 1.5 = 52.5, plus 0.5 gives
	 * 53.
	 */
	public int getPixelsFromDips(float dips) 
	{
	    // Get the screen's density scale
	    final float scale = getResources().getDisplayMetrics().density;
	     // Convert the dps to pixels, based on density scale
	    return (int) (dips * scale + 0.5f);
	}
	
	/*************************************************************************************
	 * @name createGroupList()
	 * 
	 * @ Create the Parent list
	 *************************************************************************************/
	
	private void createGroupList()
	{		
		DBHelper dbh = new DBHelper(this);
		List<String[]> inbox_list;
		// Fetches title, id, date and time for TRANSACTION rows sorted by id, so group order
		// follows id order.
		inbox_list = dbh.select("inbox", new String[]{"msg_title", "id", "msgdate", "msgtime"}, "inbox_type=?", new String[]{"TRANSACTION"}, null, null, "id");
		
		// All four arrays share the query's row count and row index.
		inboxMenu = new String[inbox_list.size()];
		listId = new String[inbox_list.size()];
		msgDate = new String[inbox_list.size()];
		msgTime = new String[inbox_list.size()];
		
		for(int i=0; i<inbox_list.size(); i++)
        {
			inboxMenu[i] = inbox_list.get(i)[0];
			listId[i] = inbox_list.get(i)[1];
			msgDate[i] = inbox_list.get(i)[2];
			msgTime[i] = inbox_list.get(i)[3];
        }
		
		groupList = new ArrayList<String>();
        groupList_secondary = new ArrayList<String>();
        
     // Populate the parent list
		for(int i=0; i<inboxMenu.length; i++)
		{
			groupList.add(inboxMenu[i]);
			// Joins the date, a comma and a space, then the time.
			groupList_secondary.add(msgDate[i]+", "+msgTime[i]);
		}
	}
	
}
