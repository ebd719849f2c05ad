/*
 * Subclasses pass the layout, heading string, menu array and row screens to the constructor.
 * onCreate builds the rows from the array with list_item and leaves every footer tab inactive. The
 * number of screens must match the array length, or a click on a later row throws.
 */
package com.pelrimex.ui;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pelrimex.ui.composite.HeaderComponent;
import com.app.helper.Utility;

/**
 * A menu screen whose rows each open one screen: the rows come from a string array, and
 * screens holds the screen of each row, in the array's order.
 */
public abstract class MenuListActivity extends ListActivity {

	private final int layout, heading, menu;
	private final Class<?>[] screens;

	protected MenuListActivity(int layout, int heading, int menu, Class<?>... screens) {
		this.layout = layout;
		this.heading = heading;
		this.menu = menu;
		this.screens = screens;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout);

		HeaderComponent head = (HeaderComponent) findViewById(R.id.dynamicHeadingTxt);
		head.setHeadingText(heading);

		String[] rows = getResources().getStringArray(menu);
		setListAdapter(new ArrayAdapter<String>(this, R.layout.list_item, R.id.txtMenu, rows));

		Utility.initTabContent(this, null);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Opens the screen at the same index with no extras; for example, row 2 of the security
		// menu opens HotListCardActivity.
		startActivity(new Intent(this, screens[position]));
	}
}
