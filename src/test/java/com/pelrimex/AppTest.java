/*
 * Base for the app's end-to-end tests. Helpers build real screens under Robolectric, tap views,
 * fill fields and follow each started Intent into the next screen with next(), so a test reads as
 * a path through menus by row number. A request goes through a confirmation dialog, a transmission
 * chooser and a Result alert; send, reply and result walk them in that order and block in waitFor
 * while the gateway answers over HTTP. State is static and shared: one gateway for the whole run,
 * the last registered customer's details, and lastResult, which each reply overwrites.
 */
package com.pelrimex;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrimex.ui.R;
import com.pelrimex.ui.SplashActivity;

import gateway.GatewayServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Drives the app the way a user does: from the launcher activity, through the screens each one
 * starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/** The gateway stand-in, shared by all tests; each test registers its own customer. */
	protected static GatewayServer gateway;
	/** The customer the last register() call made: local phone, account, PIN and password. */
	protected static String phone, account, pin = "1234", word = "secret";

	@BeforeClass
	public static void startGateway() throws IOException {
		// The field is static, so every subclass's @BeforeClass after the first finds the server
		// running and keeps the same server and property.
		if (gateway == null) {
			// port() reports where the server listens. That address goes into the property
			// pointedAt also swaps, so the app's requests reach this server.
			gateway = GatewayServer.start(0, 50000);
			System.setProperty("pelrimex.gateway", "http://127.0.0.1:" + gateway.port());
		}
	}

	/** The international form of the last registered phone, as the gateway keys it. */
	protected static String intPhone() {
		// Drops the leading 0 and prefixes 234, so 08012345678 becomes 2348012345678.
		return "234" + phone.substring(1);
	}

	/**
	 * Registers a new customer from the launcher: login, new users, disclaimer, activation
	 * options, setup form, confirm, send. Returns the screen the reply opens.
	 */
	protected static Activity register() {
		// The last eight digits of the nanosecond clock follow 080 to give an 11-digit local
		// number. For example, nanoTime ending 12345678 gives 08012345678, so each test registers
		// a fresh customer on the shared gateway.
		phone = String.format("080%08d", System.nanoTime() % 100000000L);
		account = accountNumber();
		Activity login = launch();
		click(login, R.id.tv_new_users);
		Activity disclaimer = next(login);
		click(disclaimer, R.id.chkBoxAccept);
		click(disclaimer, R.id.btnNext);
		Activity options = next(disclaimer);
		// Row 0 of the activation options opens the setup form that is filled next.
		clickRow(options, 0);
		Activity setup = next(options);
		type(setup, R.id.editPhone, phone);
		type(setup, R.id.editDefaultAcntNum, account);
		type(setup, R.id.editMemWord, word);
		type(setup, R.id.editConMemWord, word);
		type(setup, R.id.editCreatePin, pin);
		type(setup, R.id.editConCreatePin, pin);
		click(setup, R.id.btnSend);
		return send(setup);
	}

	/** A new ten-digit account number, taken from the clock. */
	protected static String accountNumber() {
		// The remainder keeps at most ten digits and %010d pads shorter ones with zeros, so 42
		// becomes 0000000042.
		return String.format("%010d", System.nanoTime() % 10000000000L);
	}

	/** Registers and activates a new customer; returns the home screen. */
	protected static Activity registerAndActivate() {
		Activity activation = register();
		// The gateway keys the activation code by the international phone, so intPhone() must
		// match the phone just registered.
		type(activation, R.id.et_code, gateway.activationCode(intPhone()));
		// clickForAlert waits past the progress dialog for the activation reply. ok() then
		// dismisses it before the home screen is taken.
		clickForAlert(activation, R.id.btn_activate);
		ok();
		return next(activation);
	}

	/** Relaunches the app after registration and logs in with the memorable word. */
	protected static Activity login() {
		Activity login = launch();
		type(login, R.id.editMemWord, word);
		click(login, R.id.btnSubmit);
		return next(login);
	}

	/**
	 * Confirms the open confirmation dialog, picks GPRS, waits for the gateway's reply and
	 * presses OK on it; returns the screen the reply opens. The reply text is in lastResult.
	 */
	protected static Activity send(Activity from) {
		confirm();
		return transmit(from);
	}

	/** Presses Sure on the open confirmation dialog. */
	protected static void confirm() {
		ShadowDialog.getLatestDialog().findViewById(R.id.btnSure).performClick();
		// Idling runs what the click posted to the main thread, such as showing the transmission
		// chooser that reply() takes as the latest alert.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Types amount (unless null) and PIN into the account form and presses Send. */
	protected static void submit(Activity form, String amount, String pinTyped) {
		if (amount != null) {
			type(form, R.id.editAmount, amount);
		}
		type(form, R.id.editPin, pinTyped);
		click(form, R.id.btnSend);
	}

	/** Types the PIN into the account form, presses Send and sends; returns the next screen. */
	protected static Activity sendWithPin(Activity form, String pinTyped) {
		submit(form, null, pinTyped);
		return send(form);
	}

	/**
	 * Text of the most recent Result dialog, set by result(). It is static, so a test asserts on
	 * it right after the send that produced it.
	 */
	protected static String lastResult;

	/** Picks GPRS in the transmission chooser, waits for the gateway and follows its reply. */
	protected static Activity transmit(Activity from) {
		reply();
		return next(from);
	}

	/** Picks GPRS in the transmission chooser, then waits for the Result dialog as result() does. */
	protected static String reply() {
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		// Item 0 of the chooser is GPRS. The chooser then serves as the before marker, so only a
		// dialog shown after the pick counts as the reply.
		shadowOf(chooser).clickOnItem(0);
		return result(chooser);
	}

	/**
	 * Waits for a Result dialog newer than before, keeps its text in lastResult, presses OK and
	 * returns the text.
	 */
	protected static String result(AlertDialog before) {
		// The identity check skips an older Result dialog still recorded as latest. The title
		// check skips progress or other dialogs shown in the meantime.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before
				&& "Result".contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
		lastResult = alert();
		ok();
		return lastResult;
	}

	/** Presses the neutral (OK) button of the latest alert. */
	protected static void ok() {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		// OK sits on the neutral button of these alerts, not on the positive one that yes()
		// presses.
		alert.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses Yes on the latest alert. */
	protected static void yes() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Clicks view id and waits for the alert it brings up, past any progress dialog; returns the
	 * alert's message.
	 */
	protected static String clickForAlert(Activity activity, int id) {
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		click(activity, id);
		// ProgressDialog is itself an AlertDialog, so without the instanceof test the wait would
		// end on the progress dialog shown while the request runs.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return alert();
	}

	/** The message of the latest alert. */
	protected static String alert() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Taps row position of the screen's list. */
	protected static void clickRow(Activity activity, int position) {
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		// getView builds the row view the click is reported with, and the row position doubles as
		// its id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps row of the list screen from; returns the screen it opens. */
	protected static Activity open(Activity from, int row) {
		clickRow(from, row);
		return next(from);
	}

	/**
	 * Home, Settings, More services: types the memorable word into the password dialog it asks
	 * and presses OK on the success alert; returns the More services screen.
	 */
	protected static Activity moreServices(Activity home) {
		// Home row 7 opens Settings and its row 2 opens More services, which shows the password
		// dialog before the screen can be used.
		Activity more = open(open(home, 7), 2);
		enterPassword(word);
		ok();
		return more;
	}

	/** Types password into the latest dialog (the password dialog) and presses its OK. */
	protected static void enterPassword(String password) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.editEnterPassword)).setText(password);
		dialog.findViewById(R.id.btnOkay).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the launcher activity, lets its task run and returns the screen it opens. */
	protected static Activity launch() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// peekNextStartedActivity leaves the intent in place, so next() below can still take it.
		waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		return next(splash);
	}

	/** Opens the screen that from started last. */
	protected static Activity next(Activity from) {
		// getNextStartedActivity removes the intent it returns, so each started screen can be
		// followed only once. A second call for the same start finds nothing and the assertion
		// fails.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
		try {
			Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			// setup() runs create, start and resume on a new instance, and passing the started
			// intent lets its extras reach the screen.
			return Robolectric.buildActivity(screen, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Opens the screen that from started last, then rebuilds it from saved state as a rotation does. */
	protected static Activity nextRotated(Activity from) {
		Activity screen = next(from);
		// A second, separate instance is built and recreate() saves and restores its state. The
		// caller sees only what survives that saved-state round trip.
		return Robolectric.buildActivity(screen.getClass(), screen.getIntent()).setup().recreate().get();
	}

	/** Points the app at url while steps run, then back at the gateway; returns what steps return. */
	protected static <T> T pointedAt(String url, Supplier<T> steps) {
		String up = System.getProperty("pelrimex.gateway");
		System.setProperty("pelrimex.gateway", url);
		try {
			return steps.get();
		} finally {
			// finally restores the address even when a step throws, so later tests are not left
			// pointed at url.
			System.setProperty("pelrimex.gateway", up);
		}
	}

	/** Runs the main looper until condition holds, for up to 20 seconds of real time. */
	protected static void waitFor(BooleanSupplier condition) {
		// The wait uses real time, not looper time, because gateway replies arrive over the
		// network outside the main looper. Each round idles the looper, checks, then sleeps 20 ms,
		// so the condition is polled about 1000 times before the timeout.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The text of the screen's view id. */
	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** All the texts a screen shows, one a line. */
	protected static String texts(Activity activity) {
		StringBuilder sb = new StringBuilder();
		collect(activity.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	private static void collect(View view, StringBuilder sb) {
		// GONE and INVISIBLE views are skipped along with all their children, so hidden texts
		// never appear. Texts come out depth-first in layout order.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty TextViews add no blank lines.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			sb.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), sb);
			}
		}
	}
}
