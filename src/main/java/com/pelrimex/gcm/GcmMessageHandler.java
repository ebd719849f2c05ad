package com.pelrimex.gcm;

import android.app.IntentService;
import android.content.Intent;

import com.pelrimex.PelriMexApp;

public class GcmMessageHandler extends IntentService {

    /**
     * The name given to super becomes the name of the service's worker thread.
     */
    public GcmMessageHandler() {
        super("GcmMessageHandler");
    }

	/**
	 * Stores a delivered push message (extras msg, sender_name and phone_no) in the inbox, titled
	 * "name mobile" as the push inbox reads it.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		((PelriMexApp) getApplicationContext()).insertGCMinboxData(this,
				intent.getStringExtra("sender_name") + " " + intent.getStringExtra("phone_no"),
				intent.getStringExtra("msg"));
	}
}
