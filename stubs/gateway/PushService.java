package gateway;

import android.content.Context;
import android.content.Intent;

import com.app.helper.Utility;
import com.pelrimex.gcm.GcmMessageHandler;

import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the push service, a host service no registry serves. It hands the app on this
 * device its registration id, and delivers the messages the gateway keeps for the phone that
 * registered that id (Push/reg) the way the service's receiver does: an intent to the app's
 * GcmMessageHandler with the message's fields as extras.
 */
public final class PushService {

	private final GatewayServer gateway;
	private final Context context;
	private final String regId = UUID.randomUUID().toString();
	/** How many of the phone's kept messages were delivered already. */
	private int delivered;

	private PushService(GatewayServer gateway, Context context) {
		this.gateway = gateway;
		this.context = context;
	}

	/** Registers the app of context: stores a new registration id under GCM_REG_ID. */
	public static PushService register(GatewayServer gateway, Context context) {
		PushService push = new PushService(gateway, context);
		Utility.savePersistedData("GCM_REG_ID", push.regId, context);
		return push;
	}

	/** Delivers the messages kept since the last delivery; returns how many it delivered. */
	public int deliver() {
		String phone = gateway.pushPhone(regId);
		List<String[]> messages = phone == null ? List.of() : gateway.messages(phone);
		int count = 0;
		for (; delivered < messages.size(); delivered++, count++) {
			String[] m = messages.get(delivered);
			context.startService(new Intent(context, GcmMessageHandler.class).putExtra("sender_name", m[0])
					.putExtra("phone_no", m[1]).putExtra("msg", m[2]));
		}
		return count;
	}
}
