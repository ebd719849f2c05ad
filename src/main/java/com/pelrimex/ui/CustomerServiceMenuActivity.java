/*
 * Shows the customer service menu and routes taps on its four text items. Two items open
 * ContactUsActivity or FAQActivity, and the other two only show a "coming soon" alert. initWidgets
 * must run after setContentView so its lookups find the views. Utility.initTabContent is then
 * given the "customer_service" key.
 */
package com.pelrimex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelrimex.PelriMexApp;
import com.app.helper.AlertHelper;
import com.app.helper.BaseActivity;
import com.app.helper.Utility;

/**
 * The extended class of the BaseActivity to handle the customer service menu
 * The UI is built based on the customer_info_menu.xml.
 * 
 * @see BaseActivity
 * 
 */
public class CustomerServiceMenuActivity extends BaseActivity implements
        android.view.View.OnClickListener {

    TextView txt_call_us;
    TextView txt_FAQ;
    TextView txt_forgot_pin;
    TextView txt_report_failed_transaction;
    private PelriMexApp app;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_info_menu);

        app = (PelriMexApp) getApplicationContext();
        initWidgets();
        Utility.initTabContent(this, "customer_service");

    }

    public void initWidgets() {
        txt_call_us = (TextView) findViewById(R.id.txt_call_us);
        txt_FAQ = (TextView) findViewById(R.id.txt_FAQ);
        txt_forgot_pin = (TextView) findViewById(R.id.txt_forgot_pin);
        txt_report_failed_transaction = (TextView) findViewById(R.id.txt_report_failed_transaction);

        // All four items share this activity as their listener, so onClick tells them apart by
        // view id.
        txt_call_us.setOnClickListener(this);
        txt_FAQ.setOnClickListener(this);
        txt_forgot_pin.setOnClickListener(this);
        txt_report_failed_transaction.setOnClickListener(this);
    }

    	@Override
	public void onClick(View v) {
		// The intent stays null for the alert-only items and the default branch, so the check at
		// the end skips startActivity for them.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.txt_call_us:
			intent = new Intent(this, ContactUsActivity.class);
			break;
		case R.id.txt_FAQ:
			intent = new Intent(this, FAQActivity.class);
			break;
		// Forgot PIN and report failed transaction use the same two string resources as title and
		// message.
		case R.id.txt_forgot_pin:
			AlertHelper.Alert(getResources().getString(R.string.coming_soon), getResources().getString(R.string.in_future_release_working_on), this);
			break;
		case R.id.txt_report_failed_transaction:
			AlertHelper.Alert(getResources().getString(R.string.coming_soon), getResources().getString(R.string.in_future_release_working_on), this);
			break;
		default:
			break;

		}
		if (intent != null) {
			startActivity(intent);
			
		}
	}
}
