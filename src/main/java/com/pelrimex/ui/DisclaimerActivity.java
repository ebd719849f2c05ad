/*
 * Gates registration on the accept box: Next starts in the box's initial state, then follows every
 * change of the box.
 */
package com.pelrimex.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * Terms a new user accepts before registering. Next opens the activation options and is enabled
 * only while the accept box is ticked.
 */
public class DisclaimerActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.disclaimer);

		final Button btnNext = (Button) findViewById(R.id.btnNext);
		CheckBox chkBoxAccept = (CheckBox) findViewById(R.id.chkBoxAccept);
		// Needed because the listener fires only on later changes, not for the box's initial
		// value.
		btnNext.setEnabled(chkBoxAccept.isChecked());
		chkBoxAccept.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				btnNext.setEnabled(isChecked);
			}
		});
		btnNext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// This screen stays on the back stack, so Back returns to the terms.
				startActivity(new Intent(DisclaimerActivity.this, ActivationOptionMenuListActivity.class));
			}
		});
	}
}
