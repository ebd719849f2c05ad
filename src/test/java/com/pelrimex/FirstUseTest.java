/*
 * Robolectric tests drive the first-run flow through the app's real screens. Registration opens
 * code activation, and the code the gateway holds for the international phone form activates the
 * install. Login, forgot-password, the one-time memorable word and the idle timeout are then
 * exercised. Each test starts from register(), registerAndActivate() or launch() of the shared
 * AppTest base, so the activation flag and card settings left in default shared preferences are
 * what the later steps read.
 */
package com.pelrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.pelrimex.ui.ChangeSetupActivity;
import com.pelrimex.ui.CodeActivation;
import com.pelrimex.ui.LoginFAQActivity;
import com.pelrimex.ui.MainMenuActivity;
import com.pelrimex.ui.OneTimeMemWordConfirmActivity;
import com.pelrimex.ui.R;

import java.time.Duration;

import org.junit.Test;

/**
 * Jobs 2-5: register, activate, log in, one-time password and the idle timeout.
 */
public class FirstUseTest extends AppTest {

	/**
	 * Reads the "ActivationFlag" key that a successful activation sets (see
	 * rightCodeActivatesAndOpensHome). A missing key reads as false, so a fresh or refused install
	 * counts as not activated.
	 */
	private static boolean activated(Activity activity) {
		return PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("ActivationFlag", false);
	}

	@Test
	public void registerOpensActivation() {
		Activity activation = register();
		assertTrue(lastResult, activation instanceof CodeActivation);
		// The gateway keeps one activation code per international number. A non-empty code shows
		// that registration reached it.
		assertTrue(gateway.activationCode(intPhone()).length() > 0);
	}

	@Test
	public void rightCodeActivatesAndOpensHome() {
		Activity home = registerAndActivate();
		assertTrue(home instanceof MainMenuActivity);
		assertTrue(activated(home));
	}

	@Test
	public void activationRefusesWrongOrEmptyCode() {
		Activity activation = register();
		click(activation, R.id.btn_activate);
		assertEquals("Please enter the activation code", alert());

		String code = gateway.activationCode(intPhone());
		// Types a six-digit code that always differs from the issued one. If the gateway happened
		// to issue "000000", the test types "111111"; otherwise it types "000000".
		type(activation, R.id.et_code, code.equals("000000") ? "111111" : "000000");
		// The alert is lower-cased so that any capitalisation of the success word counts. A wrong
		// code must produce some other message and leave the flag unset.
		assertFalse(clickForAlert(activation, R.id.btn_activate).toLowerCase().contains("congratulations"));
		assertFalse(activated(activation));
	}

	@Test
	public void resendMakesANewCodeAndSignUpOpensSetup() {
		Activity activation = register();
		String first = gateway.activationCode(intPhone());
		// The request-activation link asks the gateway for a fresh code. The alert must report
		// success, and the stored code must change, so a resend never repeats the first code.
		String sent = clickForAlert(activation, R.id.tx_reqActivation);
		assertTrue(sent, sent.contains("success"));
		assertNotEquals(first, gateway.activationCode(intPhone()));

		// a later code that cannot reach the server is not taken for the earlier success
		type(activation, R.id.et_code, gateway.activationCode(intPhone()));
		// pointedAt runs the click with the app aimed at an address it cannot reach, so the
		// request fails even though the typed code is the current valid one. ok() then dismisses
		// the failure alert.
		pointedAt("http://127.0.0.1:1", () -> clickForAlert(activation, R.id.btn_activate));
		ok();
		assertFalse(activated(activation));

		click(activation, R.id.tx_sign_up);
		assertTrue(next(activation) instanceof ChangeSetupActivity);
	}

	@Test
	public void setupRefusesMismatchedPin() {
		Activity login = launch();
		click(login, R.id.tv_new_users);
		Activity disclaimer = next(login);
		assertFalse("Next works only once the terms are accepted", disclaimer.findViewById(R.id.btnNext).isEnabled());
		click(disclaimer, R.id.chkBoxAccept);
		click(disclaimer, R.id.btnNext);
		Activity options = next(disclaimer);
		// Row 0 of the activation options menu leads to the setup form.
		clickRow(options, 0);
		Activity setup = next(options);
		type(setup, R.id.editPhone, "08031234567");
		type(setup, R.id.editDefaultAcntNum, "0123456789");
		type(setup, R.id.editMemWord, word);
		type(setup, R.id.editConMemWord, word);
		// The phone, account and memorable word fields are all valid, so a refusal can only come
		// from the PIN and its confirmation differing.
		type(setup, R.id.editCreatePin, "1234");
		type(setup, R.id.editConCreatePin, "4321");
		click(setup, R.id.btnSend);
		assertEquals(setup.getString(R.string.invalidcreateconfirmpin), alert());
	}

	@Test
	public void loginChecksTheMemorableWord() {
		registerAndActivate();
		Activity login = launch();
		type(login, R.id.editMemWord, "wrong");
		click(login, R.id.btnSubmit);
		assertEquals(login.getString(R.string.invalidEnteredMemorableWordMsg), alert());
		// The wrong word starts nothing, so the same login screen is reused below with the right
		// word.
		assertNull(shadowOf(login).getNextStartedActivity());

		type(login, R.id.editMemWord, word);
		click(login, R.id.btnSubmit);
		assertTrue(next(login) instanceof MainMenuActivity);
	}

	@Test
	public void forgotPasswordSendsTheRequestAndShowsTheReply() {
		registerAndActivate();
		Activity login = launch();
		click(login, R.id.tv_forgot_pwd);
		// yes() accepts the confirmation prompt, and reply() takes the answer that follows into
		// lastResult, which the assertions inspect.
		yes();
		reply();
		assertTrue(lastResult, lastResult.length() > 0);
		assertFalse(lastResult, lastResult.contains("~"));
	}

	@Test
	public void loginLinksAndBack() {
		Activity login = launch();
		click(login, R.id.tv_faq);
		Activity faq = next(login);
		assertTrue(faq instanceof LoginFAQActivity);
		assertNull("no way into the app around the login", faq.findViewById(R.id.tab_home));

		click(login, R.id.hyperlink);
		// The hyperlink hands off through an ACTION_VIEW intent instead of opening an app screen.
		assertEquals(Intent.ACTION_VIEW, shadowOf(login).getNextStartedActivity().getAction());

		// Back finishes the login screen and starts an intent with "Exit me" set to true. The
		// logout tab and the idle timeout send the same exit signal.
		login.onBackPressed();
		assertTrue(login.isFinishing());
		assertTrue(shadowOf(login).getNextStartedActivity().getBooleanExtra("Exit me", false));
	}

	@Test
	public void loginOffWithoutWordAsksForOneAndOpensHome() {
		Activity home = registerAndActivate();
		PelriMexApp app = (PelriMexApp) home.getApplication();
		// Changes the "Login" setting with the current word and then clears the memorable word
		// with changeMemWord. The next launch must therefore land on the one-time screen that asks
		// for a new word.
		app.cardInfo.updateSecuritySettings(word, "Login", "11", home);
		app.cardInfo.changeMemWord(word, "", home);

		Activity oneTime = launch();
		assertTrue(oneTime instanceof OneTimeMemWordConfirmActivity);
		type(oneTime, R.id.editCreateMemWord, "newword");
		type(oneTime, R.id.editConfirmCreateMemWord, "newword");
		click(oneTime, R.id.btnSend);
		assertTrue(next(oneTime) instanceof MainMenuActivity);
		// The confirmed word becomes the app's DefaultmemWord, and the card's login status reads
		// true.
		assertEquals("newword", app.DefaultmemWord);
		assertTrue(app.cardInfo.getLoginStatus(home));
	}

	@Test
	public void threeIdleMinutesEndTheSession() {
		registerAndActivate();
		Activity login = launch();
		type(login, R.id.editMemWord, word);
		click(login, R.id.btnSubmit);
		Activity home = next(login);

		// Timeline: 2 idle minutes, then touch() restarts the countdown, then 2 more minutes start
		// nothing. One further minute makes 3 since the touch, and the exit intent appears. The
		// three-minute limit counts from the last touch, not from login.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
		((PelriMexApp) home.getApplication()).touch();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
		assertNull("a touch restarts the countdown", shadowOf(login).getNextStartedActivity());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		Intent exit = shadowOf(login).getNextStartedActivity();
		assertEquals(MainMenuActivity.class.getName(), exit.getComponent().getClassName());
		assertTrue(exit.getBooleanExtra("Exit me", false));
	}
}
