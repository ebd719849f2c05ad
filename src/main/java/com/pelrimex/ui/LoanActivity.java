/*
 * A ListActivity with no adapter, so the list always shows its empty view, whose text is set to
 * the not-yet-available message; no footer tab is marked active.
 */
package com.pelrimex.ui;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.TextView;

import com.pelrimex.ui.composite.HeaderComponent;
import com.app.helper.Utility;

/**
 * Loan screen: loans are not offered yet, so its list stays empty and shows that instead.
 */
public class LoanActivity extends ListActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// The layout's heading view must be a HeaderComponent, or the cast throws.
		HeaderComponent head = (HeaderComponent) findViewById(R.id.dynamicHeadingTxt);
		head.setHeadingText(R.string.heading_LOAN);
		((TextView) findViewById(android.R.id.empty)).setText(R.string.in_future_release_working_on);

		Utility.initTabContent(this, null);
	}
}
