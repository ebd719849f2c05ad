/*
 * Robolectric tests cover messaging: the transaction inbox that holds activation replies, the push
 * inbox, sending to a looked-up user, replying, and push registration and delivery. A PushService
 * registered with the gateway holds sent messages until deliver() passes them on. The app then
 * starts a service intent, which the test runs through GcmMessageHandler by hand so the message
 * lands in the local inbox table the screens list. The helpers at the end walk from any tabbed
 * screen to the messaging menu, the look-up screen and the compose screen.
 */
package com.pelrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.app.helper.DBHelper;
import com.app.helper.Utility;
import com.pelrimex.gcm.GcmMessageHandler;
import com.pelrimex.ui.R;
import com.pelrimex.ui.ReplyToMessageFinalActivity;
import com.pelrimex.ui.SendMessageFinalActivity;

import gateway.PushService;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Jobs 22-23: the messages menu, the transaction and push inboxes, sending and replying, push
 * registration and delivery.
 */
public class MessagesTest extends AppTest {

	@Test
	public void transactionInboxShowsRepliesAndLongPressDeletes() {
		Activity home = registerAndActivate();
		click(home, R.id.tab_history);
		Activity inbox = open(next(home), 0);
		ExpandableListView list = (ExpandableListView) inbox.findViewById(R.id.data_list);
		int groups = list.getExpandableListAdapter().getGroupCount();
		// The last group's first child must be the activation reply, recognised by
		// "Congratulations".
		String last = (String) list.getExpandableListAdapter().getChild(groups - 1, 0);
		assertTrue(last, last.contains("Congratulations"));

		// A child has a flat list position only once its group is expanded. The packed (group,
		// child) position is turned into the flat position the long-click listener expects, and
		// the listener is called directly with a null view.
		list.expandGroup(groups - 1);
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(groups - 1, 0));
		list.getOnItemLongClickListener().onItemLongClick(list, null, flat, 0);
		yes();
		// yes() confirms the deletion, which must remove exactly one group.
		assertEquals(groups - 1, list.getExpandableListAdapter().getGroupCount());
	}

	@Test
	public void sentMessageArrivesAsPushAndTheReplyGoesBack() {
		// The push service is registered before activation. The test then waits until the app
		// persists "GCM_SUCCESS" under "GCM_REG_CHECK" before sending anything.
		PushService push = PushService.register(gateway, RuntimeEnvironment.getApplication());
		Activity home = registerAndActivate();
		waitFor(() -> "GCM_SUCCESS".equals(Utility.getPersistedData("GCM_REG_CHECK", home)));

		// The number looked up is the test user's own, so the sent message comes back to this app
		// as a push from intPhone().
		Activity compose = lookUp(sendScreen(home), phone);
		String name = text(compose, R.id.txtUserName);
		type(compose, R.id.editMessage, "Lunch at noon?");
		click(compose, R.id.btnSubmit);
		assertEquals(compose.getString(R.string.msg_sent_success), sendResult(compose));
		ok();

		// Exactly one message must be delivered. The service intent the app starts is then built
		// and handled synchronously, so the inbox is filled before the screens open.
		assertEquals(1, push.deliver());
		Robolectric.buildIntentService(GcmMessageHandler.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().handleIntent();
		Activity messaging = messaging(next(compose));
		Activity inbox = open(messaging, 0);
		ExpandableListView list = (ExpandableListView) inbox.findViewById(R.id.data_list);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		// The push group's title joins the looked-up name and the international number with a
		// single space.
		assertEquals(name + " " + intPhone(), adapter.getGroup(0));
		assertEquals("Lunch at noon?", adapter.getChild(0, 0));
		// Opening the push inbox leaves its stored PUSH row marked "READ" in the local database.
		assertEquals("READ", new DBHelper(inbox).select("inbox", new String[] {"read_status"},
				"inbox_type=?", new String[] {"PUSH"}, null, null, null).get(0)[0]);

		list.expandGroup(0);
		// Clicking the expanded child opens a reply screen whose recipient is the sender's number.
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
		Activity reply = next(inbox);
		assertEquals(intPhone(), text(reply, R.id.txt_recepient_number));
		type(reply, R.id.editMessage, "Yes, see you");
		click(reply, R.id.btnSubmit);
		assertEquals(reply.getString(R.string.msg_sent_success), sendResult(reply));
		// The gateway keeps each number's messages as string arrays with the text at index 2, so
		// the newest reply is the last element.
		List<String[]> kept = gateway.messages(intPhone());
		assertEquals("Yes, see you", kept.get(kept.size() - 1)[2]);

		// recreated (e.g. turned), the reply screen keeps its recipient; a failed reply shows failure
		Activity again = Robolectric.buildActivity(ReplyToMessageFinalActivity.class, reply.getIntent())
				.setup().recreate().get();
		assertEquals(intPhone(), text(again, R.id.txt_recepient_number));
		type(again, R.id.editMessage, "Still on?");
		assertEquals(again.getString(R.string.msg_sent_failure), clickWhileDown(again, R.id.btnSubmit));
	}

	@Test
	public void sendTakesAPlusNumberSurvivesRecreationAndShowsFailures() {
		Activity send = sendScreen(registerAndActivate());
		// A leading "+" on the international number still finds the user.
		Activity compose = lookUp(send, "+" + intPhone());
		String name = text(compose, R.id.txtUserName);
		Activity again = Robolectric.buildActivity(SendMessageFinalActivity.class, compose.getIntent())
				.setup().recreate().get();
		assertEquals(name, text(again, R.id.txtUserName));
		type(again, R.id.editMessage, "Hello");
		assertEquals(again.getString(R.string.msg_sent_success), clickForAlert(again, R.id.btnSubmit));
		// The first message the gateway holds for the number is the one just sent.
		assertEquals("Hello", gateway.messages(intPhone()).get(0)[2]);

		// after a good send and look-up, failed ones are not taken as good
		assertEquals(again.getString(R.string.msg_sent_failure), clickWhileDown(again, R.id.btnSubmit));
		// The look-up screen also reports "User not verified" when the gateway errors, not an
		// earlier success.
		assertEquals("User not verified", clickWhileDown(send, R.id.btnUserSubmit));
	}

	@Test
	public void pushWithoutNumberOpensAReplyWithoutRecipient() {
		Activity home = registerAndActivate();
		// The push carries an empty "phone_no". It still lands in the inbox, and the reply opened
		// from it has an empty recipient.
		Robolectric.buildIntentService(GcmMessageHandler.class, new Intent().putExtra("sender_name", "Bank")
				.putExtra("phone_no", "").putExtra("msg", "Welcome")).create().handleIntent();
		Activity inbox = open(messaging(home), 0);
		ExpandableListView list = (ExpandableListView) inbox.findViewById(R.id.data_list);
		list.expandGroup(0);
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
		assertEquals("", text(next(inbox), R.id.txt_recepient_number));
	}

	@Test
	public void sendRefusesEmptyNumberUnknownUserAndEmptyMessage() {
		Activity send = sendScreen(registerAndActivate());
		click(send, R.id.btnUserSubmit);
		assertEquals("Please enter Mobile number.", alert());

		type(send, R.id.editMobileNo, "07000000000");
		click(send, R.id.btnUserSubmit);
		// The refusal for an unregistered number comes back asynchronously, so the test polls the
		// alert.
		waitFor(() -> "User not verified".equals(alert()));

		Activity compose = lookUp(send, phone);
		click(compose, R.id.btnSubmit);
		// An empty message is refused on the compose screen with valid_msg.
		assertEquals(compose.getString(R.string.valid_msg), alert());
	}

	/** History tab, then the Messaging row; returns the messaging menu. */
	private static Activity messaging(Activity from) {
		click(from, R.id.tab_history);
		// Row 0 of the history menu is the transaction inbox, and row 1 is Messaging.
		return open(next(from), 1);
	}

	/** The messaging menu's Send message row; returns the look-up screen. */
	private static Activity sendScreen(Activity from) {
		// Row 0 of Messaging is the push inbox, and row 1 is Send message.
		return open(messaging(from), 1);
	}

	/** Looks the mobile number up on the send screen; returns the compose screen it opens. */
	private static Activity lookUp(Activity send, String mobile) {
		type(send, R.id.editMobileNo, mobile);
		click(send, R.id.btnUserSubmit);
		// The look-up answers asynchronously. Peeking waits without removing the intent, so
		// next(send) still receives the compose screen.
		waitFor(() -> shadowOf(send).peekNextStartedActivity() != null);
		return next(send);
	}

	/** Clicks id while the push service answers every request with an error; returns the alert. */
	private static String clickWhileDown(Activity screen, int id) {
		// Appends "/down" to the gateway base read from the "pelrimex.gateway" system property and
		// runs the click with that address in force.
		return pointedAt(System.getProperty("pelrimex.gateway") + "/down", () -> clickForAlert(screen, id));
	}

	/** Waits for the result of sending a message and returns its text. */
	private static String sendResult(Activity screen) {
		String sent = screen.getString(R.string.msg_sent_success), failed = screen.getString(R.string.msg_sent_failure);
		// Either outcome ends the wait, so a failure is returned for the assertion to report
		// instead of timing out.
		waitFor(() -> sent.equals(alert()) || failed.equals(alert()));
		return alert();
	}
}
