/*
 * Sets the FAQ heading and loads a fixed FAQ web page into a WebView with JavaScript turned on.
 * Private helpers can also build FAQ data from the local "FAQ" table. createGroupList reads
 * question and id rows ordered by id into parallel arrays. createCollection then asks addChildData
 * for each id's answers and stores them in an insertion-ordered map keyed by question. The helpers
 * share groupList, listId and childList, so createGroupList must run before createCollection.
 */
package com.pelrimex.ui;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ExpandableListView;

import com.pelrimex.ui.composite.HeaderComponent;
import com.app.helper.BaseActivity;
import com.app.helper.DBHelper;
import com.app.helper.Utility;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FAQActivity extends BaseActivity {
	
	private HeaderComponent head;
	private String[] faq_questions;
	WebView webView;
	
	// expandable list data
	ExpandableListView expListView;
	/**
	 * Question texts; index i lines up with listId[i].
	 */
	List<String> groupList;
	/**
	 * Scratch list that loadChild replaces on each call; it holds the answers of the group being
	 * built.
	 */
	List<String> childList;
	Map<String, List<String>> dataCollection;
	String[] listId;
	/**
	 * Raw answer rows per group, stored at the group's position.
	 */
	ArrayList<List<String[]>> msg_faq_data = new ArrayList<List<String[]>>();
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_helppage);
        
        head = (HeaderComponent) findViewById(R.id.dynamicHeadingTxt);
		head.setHeadingText(R.string.heading_FAQ);
		
		initWidgets();
		
		WebSettings ws = webView.getSettings(); 
		// JavaScript is enabled before loadUrl so it applies to the page as it loads.
		ws.setJavaScriptEnabled(true);
		
		webView.loadUrl("https://www.bank.example/ebanking/Faq's.htm");
		
		Utility.initTabContent(this, null);
       
    }
    
    private void initWidgets(){
    	webView = (WebView)findViewById(R.id.webView1);
    }

    private void createCollection(){
    	dataCollection = new LinkedHashMap<String, List<String>>();
    	// listId[i] is the id of groupList[i] because createGroupList fills both from the same
    	// rows in the same order.
    	for (int i = 0; i < groupList.size(); i++) {
			String data = groupList.get(i);
			//Getting ChildData
			addChildData(listId[i],i);
			// addChildData has just replaced childList with a new list, so each question maps to
			// its own answers rather than a shared list.
			dataCollection.put(data, childList);
		}
    }
    
    private void addChildData(String id, int position){
    	DBHelper dbh = new DBHelper(this);
    	// If the table has no rows, every group gets the single child "No records found" and
    	// msg_faq_data is left unchanged.
    	if (dbh.getDataCount("FAQ", null)!=0)
    	{
	    	List<String[]> collection = dbh.select("FAQ", new String[]{"answer"}, "id = ?", new String[]{id}, null, null, null);
	    	String[] childData = new String[collection.size()];
	    	for (int i = 0; i < collection.size(); i++) {
				childData[i] = collection.get(i)[0];
			}
	    	loadChild(childData);
	    	// add(position, ...) inserts at that index, which needs position to be no larger than
	    	// the current size; calling it for 0, 1, 2 in order, as createCollection does,
	    	// satisfies this.
	    	msg_faq_data.add(position, collection);
    	}else
    		loadChild(new String[]{"No records found"});
    }
    
    private void loadChild(String[] childModels) {
    	childList = new ArrayList<String>();
		for (String model : childModels)
			childList.add(model);
	}
	
    
    private void setGroupIndicatorToRight() {
        // Get the screen width
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // The indicator is placed between 35 dp and 5 dp from the right edge; on a 1080 px screen
        // at density 2.0 that is 1010 to 1070 px.
        expListView.setIndicatorBounds(width - getPixelsFromDips(35), width
                - getPixelsFromDips(5));
    }
    
    /**
     * Rounds by adding 0.5 before truncating; 35 dips at density 1.5 give 52.5 + 0.5 = 53 px.
     */
    public int getPixelsFromDips(float dips) {
        // Get the screen's density scale
        final float scale = getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (dips * scale + 0.5f);
    }
    
    private void createGroupList() {
		//gets the faqs
        DBHelper dbh = new DBHelper(this);
        // Ordering by id keeps the question order and the id order consistent between the two
        // arrays filled below.
        List<String[]> faq_list = dbh.select("FAQ", new String[]{"question","id"}, null, null, null, null, "id");
        faq_questions = new String[faq_list.size()];
        listId = new String[faq_list.size()];
        for (int i = 0; i < faq_list.size(); i++) {
        	faq_questions[i] = faq_list.get(i)[0];
        	listId[i] = faq_list.get(i)[1];
		}
        groupList = new ArrayList<String>();
		for (int i = 0; i < faq_questions.length; i++) {
			groupList.add(faq_questions[i]);
		}
	}
}
