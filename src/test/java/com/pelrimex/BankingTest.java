/*
 * Exercises the banking menu and its account-management submenu against the shared gateway. Each
 * test registers a fresh customer, reaches a form through menu rows and sends, with sendWithPin or
 * the lower-level steps. It then checks the Result text, the account spinner, the screen reached
 * or the gateway balance. addAccount stops at the confirmation dialog, so each test chooses how to
 * send.
 */
package com.pelrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Spinner;

import com.pelrimex.ui.MainMenuActivity;
import com.pelrimex.ui.R;

import java.math.BigDecimal;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs 11-12: the banking menu and account management, from the home screen's Banking row.
 */
public class BankingTest extends AppTest {

	/** Account management menu, from home: Banking, row 0. */
	private static Activity accounts(Activity home) {
		return open(open(home, 0), 0);
	}

	@Test
	public void bankingMenuChecksBalanceStatementAndChequeBook() {
		Activity balance = open(open(registerAndActivate(), 0), 1);
		// a request that cannot reach the gateway is reported as not sent
		assertEquals("Request send failed. Please try again.", pointedAt("http://127.0.0.1:1", () -> {
			submit(balance, null, pin);
			confirm();
			return reply();
		}));
		// The failed send reopened the balance form. next takes it, and the retry goes to the real
		// gateway.
		Activity home = sendWithPin(next(balance), pin);
		assertTrue(lastResult, lastResult.contains("Balance on " + account + ": NGN 50,000.00"));
		Activity statement = open(open(home, 0), 3);
		// Only the default account is on the device, so the account spinner holds one row.
		assertEquals(1, ((Spinner) statement.findViewById(R.id.spinnerAccountName)).getCount());
		home = sendWithPin(statement, pin);
		assertTrue(lastResult, lastResult.contains("No transactions on " + account));
		sendWithPin(open(open(home, 0), 4), pin);
		assertTrue(lastResult, lastResult.contains("cheque book request on " + account + " has been received"));
	}

	@Test
	public void bankDraftsDebitAndMiniStatementListsThemOneALine() {
		Activity draft = open(accounts(registerAndActivate()), 3);
		type(draft, R.id.editAmount, "1000");
		Activity home = sendWithPin(draft, pin);
		assertTrue(lastResult, lastResult.contains("Bank draft: NGN 1,000.00 paid successfully"));
		draft = open(accounts(home), 3);
		type(draft, R.id.editAmount, "500");
		home = sendWithPin(draft, pin);
		// Two drafts of 1000 and 500 leave 50000.00 - 1500 = 48500.00.
		assertEquals(new BigDecimal("48500.00"), gateway.balance(account));
		sendWithPin(open(open(home, 0), 3), pin);
		// The mini statement has one line per entry, newest first, so the 500 draft comes before
		// the 1000 one.
		String[] lines = lastResult.split("\n");
		assertEquals(lastResult, 2, lines.length);
		assertTrue(lines[0], lines[0].contains("DR 500.00 Bank draft"));
		assertTrue(lines[1], lines[1].contains("DR 1000.00 Bank draft"));
	}

	/** Types the number and PIN into Add account and presses Send, then waits for the confirmation. */
	private static void addAccount(Activity add, String number, String pinTyped) {
		type(add, R.id.editAccountNum, number);
		type(add, R.id.editPin, pinTyped);
		click(add, R.id.btnSend);
		// The confirmation dialog can take a while to appear, so the helper polls for its Sure
		// button and leaves the send to the caller.
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btnSure) != null);
	}

	@Test
	public void addedAccountGetsACardRowAndDeleteRemovesIt() {
		String other = accountNumber(), notMine = accountNumber();
		Activity add = open(accounts(registerAndActivate()), 0);
		// notMine belongs to another phone, so adding it must be refused with the not-owner alert
		// before any confirmation.
		gateway.openAccount(notMine, "Ada Obi", "2348000000001");
		type(add, R.id.editAccountNum, notMine);
		type(add, R.id.editPin, pin);
		assertEquals(add.getString(R.string.account_not_user_owner), clickForAlert(add, R.id.btnSend));
		gateway.openAccount(other, "Ada Obi", intPhone());
		addAccount(add, other, pin);
		Activity home = send(add);
		assertTrue(lastResult, lastResult.contains("Account " + other + " has been added"));
		Activity delete = open(accounts(home), 1);
		Spinner cards = (Spinner) delete.findViewById(R.id.spinnerAccountName);
		// Two rows: the default account and the added one at position 1, labelled ABMFB- plus its
		// number.
		assertEquals(2, cards.getCount());
		assertEquals("ABMFB-" + other, cards.getItemAtPosition(1));
		cards.setSelection(1);
		home = sendWithPin(delete, pin);
		assertTrue(lastResult, lastResult.contains("Account " + other + " has been removed"));
		cards = (Spinner) open(accounts(home), 1).findViewById(R.id.spinnerAccountName);
		assertEquals(1, cards.getCount());
	}

	@Test
	public void addAndDeleteAccountSendThePinTyped() {
		String other = accountNumber();
		Activity home = registerAndActivate();
		gateway.openAccount(other, "Ada Obi", intPhone());
		Activity add = open(accounts(home), 0);
		addAccount(add, other, "4321");
		// The add form comes back after the Incorrect PIN refusal, so the same screen is retried.
		add = send(add);
		assertTrue(lastResult, lastResult.contains("Incorrect PIN"));
		addAccount(add, other, pin);
		Activity delete = open(accounts(send(add)), 1);
		Spinner cards = (Spinner) delete.findViewById(R.id.spinnerAccountName);
		// refusals change no card rows: the refused add left none, the refused delete keeps it
		assertEquals(2, cards.getCount());
		cards.setSelection(1);
		// Deleting with the wrong PIN returns to the delete form, whose spinner still holds two
		// rows.
		delete = sendWithPin(delete, "4321");
		assertTrue(lastResult, lastResult.contains("Incorrect PIN"));
		assertEquals(2, ((Spinner) delete.findViewById(R.id.spinnerAccountName)).getCount());
	}

	@Test
	public void stopChequeNamesTheCheque() {
		Activity stop = open(accounts(registerAndActivate()), 2);
		type(stop, R.id.editChequeNum, "000123");
		// Leading zeros of the cheque number must survive into the reply.
		assertTrue(sendWithPin(stop, pin) instanceof MainMenuActivity);
		assertTrue(lastResult, lastResult.contains("Cheque 000123 on " + account + " has been stopped"));
	}

	@Test
	public void formsRefuseAShortPinOrNoAmount() {
		Activity home = registerAndActivate();
		Activity balance = open(open(home, 0), 1);
		type(balance, R.id.editPin, "12");
		click(balance, R.id.btnSend);
		// A two-digit PIN is caught on the form with an alert before anything is sent.
		assertEquals(balance.getString(R.string.invalidPinMsg), alert());
		Activity draft = open(accounts(home), 3);
		type(draft, R.id.editPin, pin);
		click(draft, R.id.btnSend);
		assertEquals("Please enter Amount", alert());
	}
}
