package com.pelrimex.gcm;

import android.app.IntentService;
import android.content.Intent;

public class GcmMessageHandler extends IntentService {

    /**
     * The name given to super becomes the name of the service's worker thread.
     */
    public GcmMessageHandler() {
        super("GcmMessageHandler");
    }

	@Override
	protected void onHandleIntent(Intent intent) {
	}
}
