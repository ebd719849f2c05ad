/*
 * Loads one fixed page into the layout's WebView with JavaScript enabled; no WebViewClient is set,
 * so the WebView's default handling applies to followed links.
 */
package com.pelrimex.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * The FAQ page as reached from the login screen. It has no footer tabs, so it leads nowhere
 * past the login.
 */
public class LoginFAQActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_faq);

		WebView webView = (WebView) findViewById(R.id.webView1);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl("https://www.bank.example/ebanking/Faq's.htm");
	}
}
