/*
 * Robolectric tests cover the signed-in menus: the home list, the greeting header, the footer tabs
 * shared by many screens, customer service, settings and help. Most tests register and activate
 * first, then walk the menus with open(...) and clickRow. They check the class name of the intent
 * that each row or tab starts, a pattern kept in assertOpens and nextScreen. holder() derives the
 * greeting the gateway's holder name should give. Settings changed through the UI persist into
 * later launch() calls in the same test.
 */
package com.pelrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrimex.ui.AboutActivity;
import com.pelrimex.ui.ActivationOptionMenuListActivity;
import com.pelrimex.ui.AirTimeTopupActivity;
import com.pelrimex.ui.AirtimeTopupCardActivity;
import com.pelrimex.ui.BankingMenuListActivity;
import com.pelrimex.ui.BillPaymentMenuListActivity;
import com.pelrimex.ui.BuyAirtimeActivity;
import com.pelrimex.ui.ContactUsActivity;
import com.pelrimex.ui.CustomerServiceMenuActivity;
import com.pelrimex.ui.DisplayFBLActivity;
import com.pelrimex.ui.EnableDisableActivity;
import com.pelrimex.ui.FAQActivity;
import com.pelrimex.ui.FundTransToMobilePhone;
import com.pelrimex.ui.HelpMenuListActivity;
import com.pelrimex.ui.HotListCardActivity;
import com.pelrimex.ui.LoanActivity;
import com.pelrimex.ui.MainMenuActivity;
import com.pelrimex.ui.MessageMenuListActivity;
import com.pelrimex.ui.R;
import com.pelrimex.ui.ReceiveMoneyMenuListActivity;
import com.pelrimex.ui.SecurityMenuListActivity;
import com.pelrimex.ui.SendMoneyMenuListActivity;
import com.pelrimex.ui.ServiceMenuListActivity;
import com.pelrimex.ui.SettingsMenuListActivity;
import com.pelrimex.ui.SkyeMobileActivity;
import com.pelrimex.ui.UtilitiesMenuListActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 6-10: home menu and header, footer tabs, about, customer service, settings, help.
 */
public class HomeTest extends AppTest {

	@Test
	public void homeRowsOpenTheirScreens() {
		Activity home = registerAndActivate();
		// The home list must hold exactly these eight rows in this order. Any row that is added,
		// dropped or moved fails either the count or a class check.
		assertOpens(home, BankingMenuListActivity.class, SendMoneyMenuListActivity.class,
				BuyAirtimeActivity.class, BillPaymentMenuListActivity.class, ReceiveMoneyMenuListActivity.class,
				LoanActivity.class, SecurityMenuListActivity.class, SettingsMenuListActivity.class);
	}

	@Test
	public void refreshShowsHolderFromQueryAndHomeKeepsIt() {
		Activity home = registerAndActivate();
		click(home, R.id.iv_refresh);
		// The holder name arrives after the refresh query completes, so the test waits for a
		// non-empty greeting before comparing it.
		waitFor(() -> text(home, R.id.tv_greet_name).length() > 0);
		assertEquals(holder(), text(home, R.id.tv_greet_name));
		// balance display is off on a fresh install
		assertEquals(View.GONE, home.findViewById(R.id.tv_bal_amount).getVisibility());

		// Home reopened from its tab shows the holder name without a new query and hides the
		// refresh icon.
		click(home, R.id.tab_home);
		Activity again = next(home);
		assertEquals(holder(), text(again, R.id.tv_greet_name));
		assertEquals(View.GONE, again.findViewById(R.id.iv_refresh).getVisibility());
	}

	@Test
	public void footerTabsOpenTheirScreens() {
		Activity home = registerAndActivate();
		click(home, R.id.tab_about);
		Activity about = next(home);
		assertEquals("Version 1.0", text(about, R.id.tv_version));
		// On About, its own tab shows the active image and Home shows the inactive one. topImage
		// compares the drawable resource drawn above each label.
		assertEquals(R.drawable.about_active, topImage(about, R.id.tab_about));
		assertEquals(R.drawable.home_unactive, topImage(about, R.id.tab_home));

		click(about, R.id.tab_customer_service);
		assertTrue(next(about) instanceof CustomerServiceMenuActivity);
		click(about, R.id.tab_history);
		assertEquals(MessageMenuListActivity.class.getName(), nextScreen(about));
		click(about, R.id.tab_home);
		assertTrue(next(about) instanceof MainMenuActivity);
		click(about, R.id.tab_logout);
		// next() is not used because logout must start the main menu with "Exit me" set; only the
		// intent is inspected.
		Intent exit = shadowOf(about).getNextStartedActivity();
		assertEquals(MainMenuActivity.class.getName(), exit.getComponent().getClassName());
		assertTrue(exit.getBooleanExtra("Exit me", false));

		// Parallel arrays: tabs[i] must open opened[i], so both must keep the same order.
		int[] tabs = { R.id.tab_home, R.id.tab_history, R.id.tab_about, R.id.tab_customer_service };
		Class<?>[] opened = { MainMenuActivity.class, MessageMenuListActivity.class, AboutActivity.class,
				CustomerServiceMenuActivity.class };
		for (Class<? extends Activity> screen : List.of(SkyeMobileActivity.class, HelpMenuListActivity.class,
				ServiceMenuListActivity.class, UtilitiesMenuListActivity.class, EnableDisableActivity.class,
				DisplayFBLActivity.class, HotListCardActivity.class, AirtimeTopupCardActivity.class)) {
			// Every screen is built directly from one intent carrying "category" and "topupvalue"
			// extras, without walking the menus. Each tab and the logout are then checked from
			// that screen.
			Activity shown = Robolectric.buildActivity(screen,
					new Intent(home, screen).putExtra("category", "Account").putExtra("topupvalue", "500")).setup().get();
			for (int i = 0; i < tabs.length; i++) {
				click(shown, tabs[i]);
				// The screen's simple name is the assertion message, so a failure names the screen
				// whose tab went wrong.
				assertEquals(screen.getSimpleName(), opened[i].getName(), nextScreen(shown));
			}
			click(shown, R.id.tab_logout);
			assertTrue(shadowOf(shown).getNextStartedActivity().getBooleanExtra("Exit me", false));
		}
		// reached before login, so it offers no tabs
		assertNull(Robolectric.buildActivity(ActivationOptionMenuListActivity.class).setup().get()
				.findViewById(R.id.tab_home));
	}

	@Test
	public void customerServiceRows() {
		Activity home = registerAndActivate();
		click(home, R.id.tab_customer_service);
		Activity menu = next(home);

		click(menu, R.id.txt_call_us);
		Activity contacts = next(menu);
		assertTrue(contacts instanceof ContactUsActivity);
		// The contacts list holds three entries. One entry must appear in texts() with its three
		// lines joined by newlines.
		assertEquals(3, ((ListView) contacts.findViewById(R.id.listView)).getAdapter().getCount());
		assertTrue(texts(contacts).contains("Head office\n12 Marina Road, Lagos\n01 270 0000"));

		click(menu, R.id.txt_FAQ);
		FAQActivity faq = (FAQActivity) next(menu);
		// The FAQ screen loads a fixed page into its WebView; the shadow reports the last URL
		// loaded.
		assertEquals("https://www.bank.example/ebanking/Faq's.htm",
				shadowOf((WebView) faq.findViewById(R.id.webView1)).getLastLoadedUrl());

		for (int row : new int[] { R.id.txt_forgot_pin, R.id.txt_report_failed_transaction }) {
			// Clearing earlier dialogs makes the alert checked the one this row shows, not one
			// left over from the previous row.
			ShadowAlertDialog.reset();
			click(menu, row);
			assertEquals(menu.getString(R.string.in_future_release_working_on), alert());
			assertEquals(null, shadowOf(menu).getNextStartedActivity());
		}
	}

	@Test
	public void balanceDisplayOnShowsBalanceFromQuery() {
		// Home row 7 is Settings (see homeRowsOpenTheirScreens), and Settings row 1 is the balance
		// display screen.
		Activity balance = open(open(registerAndActivate(), 7), 1);
		click(balance, R.id.tglbtnLogin);
		click(balance, R.id.btnSend);
		// yes() accepts the prompt and home opens again. The balance appears only after the query,
		// so the test waits for it. The expected text is the 50,000.00 opening balance with a
		// currency sign, thousands separator and two decimals.
		yes();
		Activity home = next(balance);
		waitFor(() -> text(home, R.id.tv_bal_amount).length() > 0);
		assertEquals(holder(), text(home, R.id.tv_greet_name));
		assertEquals("\u20A650,000.00", text(home, R.id.tv_bal_amount));
	}

	@Test
	public void loginSettingOffSkipsLoginOnLaunch() {
		registerAndActivate();
		// Settings row 0 is the login setting. tglbtnESA switches it, and the memorable word
		// authorises the change. After that, a fresh launch() goes straight to the main menu.
		Activity login = open(open(login(), 7), 0);
		click(login, R.id.tglbtnESA);
		type(login, R.id.editMemWord, word);
		click(login, R.id.btnSend);
		yes();
		assertTrue(next(login) instanceof MainMenuActivity);
		assertTrue(launch() instanceof MainMenuActivity);
	}

	@Test
	public void loginSettingRefusesEmptyOrWrongPassword() {
		registerAndActivate();
		Activity login = open(open(login(), 7), 0);
		click(login, R.id.tglbtnESA);
		click(login, R.id.btnSend);
		// An empty password only prompts for one, and a wrong one only shows the mismatch alert.
		// Neither case starts a screen.
		assertEquals(login.getString(R.string.enter_pwd_to_chnge_settings), alert());
		type(login, R.id.editMemWord, "wrong");
		click(login, R.id.btnSend);
		assertTrue(alert().startsWith("Password doesn't match."));
		assertEquals(null, shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void moreServicesAsksPasswordThenListsItsRows() {
		registerAndActivate();
		// Settings row 2 is More services, which asks for the password in a dialog before its list
		// can be used.
		Activity more = open(open(login(), 7), 2);
		enterPassword("wrong");
		assertEquals("Password doesn't match", ShadowToast.getTextOfLatestToast());
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A synthetic ACTION_OUTSIDE touch stands for a tap outside the password dialog.
		dialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
		assertTrue("a tap outside does not cancel it", dialog.isShowing());
		// The right word shows the success alert, and dismissing it with ok() also closes the
		// password dialog.
		enterPassword(word);
		assertEquals("Login successful.", alert());
		ok();
		assertFalse(dialog.isShowing());
		assertOpens(more, AirTimeTopupActivity.class, BankingMenuListActivity.class,
				BillPaymentMenuListActivity.class, FundTransToMobilePhone.class, ServiceMenuListActivity.class,
				SecurityMenuListActivity.class, HelpMenuListActivity.class, ContactUsActivity.class);
	}

	@Test
	public void helpTopicsShowTheirDescriptions() {
		registerAndActivate();
		// moreServices(login()) passes the password step. Row 6 is Help, as in the list asserted
		// above.
		Activity help = open(moreServices(login()), 6);
		int[] descriptions = { R.string.about_topup_description, R.string.about_banking_description,
				R.string.about_bill_payment_description };
		for (int i = 0; i < descriptions.length; i++) {
			// Each of the first three help rows shows an alert. Its message is that topic's
			// description string, and its title is the row's own adapter text.
			clickRow(help, i);
			AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(help.getString(descriptions[i]), alert());
			assertEquals(((ListView) help.findViewById(android.R.id.list)).getAdapter().getItem(i),
					shadowOf(shown).getTitle().toString());
		}
	}

	/** Checks that the menu has one row per screen and that each row opens its screen, in order. */
	private static void assertOpens(Activity menu, Class<?>... screens) {
		// The count is checked before any click, so a missing or extra row fails first, with the
		// row count in the message.
		ListView list = (ListView) menu.findViewById(android.R.id.list);
		assertEquals(screens.length, list.getAdapter().getCount());
		for (int i = 0; i < screens.length; i++) {
			clickRow(menu, i);
			// getNextStartedActivity removes the oldest pending intent. Each row's check therefore
			// assumes that exactly one intent is pending after its click.
			assertEquals(screens[i].getName(), nextScreen(menu));
		}
	}

	private static String nextScreen(Activity from) {
		// If nothing was started, getNextStartedActivity returns null, and the test fails here
		// with a NullPointerException.
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
	}

	/** The resource of the tab's image (drawn above its label). */
	private static int topImage(Activity activity, int tab) {
		// getCompoundDrawables() returns the left, top, right and bottom drawables, so index 1 is
		// the image drawn above the label.
		return shadowOf(((TextView) activity.findViewById(tab)).getCompoundDrawables()[1]).getCreatedFromResId();
	}

	/** The name the gateway gives a holder registered without an e-mail address. */
	private static String holder() {
		// For example, the account "0123456789" gives "Holder 6789". The account must have at
		// least four characters.
		return "Holder " + account.substring(account.length() - 4);
	}
}
