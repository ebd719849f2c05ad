/*
 * Robolectric tests cover moving money: transfers to bank accounts, cards and mobiles, cardless
 * cash, saved transfers, beneficiaries and the receive-money menu. Tests open fresh accounts at
 * the gateway with newAccount and walk the menus with the helpers at the end. They send through
 * the confirm, PIN and reply dialogs, then check balances at the gateway and rows in the app's
 * local database through count. Every account starts at OPENING, so each expected balance is that
 * sum plus or minus the amount sent.
 */
package com.pelrimex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;

import com.app.helper.DBHelper;
import com.pelrimex.ui.FundTransToBankAcnt;
import com.pelrimex.ui.MainMenuActivity;
import com.pelrimex.ui.R;

import java.math.BigDecimal;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs 18-21: send money (bank account, saved transfers, card, any mobile, cardless cash), add
 * beneficiary, receive money.
 */
public class TransfersTest extends AppTest {

	/**
	 * Every gateway account starts with this balance, and refused transfers must leave the
	 * sender's balance equal to it.
	 */
	private static final BigDecimal OPENING = new BigDecimal("50000.00");

	@Test
	public void bankTransferVerifiesSendsAndSavesTheBeneficiary() {
		String dest = newAccount("Ada Obi");
		Activity form = bankForm(registerAndActivate());
		((Spinner) form.findViewById(R.id.spinnerBank)).setSelection(1);
		type(form, R.id.editBeneficiaryAcnt, dest);
		// The latest dialog is captured before the click so that result(before) can wait for a
		// newer one. The verified holder name must appear in it.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		click(form, R.id.btnVerify);
		assertTrue(result(before).contains("Ada Obi"));

		fill(form, "08031234567", "rent due", "1500");
		assertTrue(confirmAndSend().contains("successful"));
		ok(); // yes, save the beneficiary
		Dialog name = ShadowDialog.getLatestDialog();
		((EditText) name.findViewById(R.id.EnterBenifName)).setText("Ada");
		name.findViewById(R.id.btnOkay).performClick();
		assertTrue(next(form) instanceof MainMenuActivity);
		// 50,000.00 + 1,500 = 51,500.00 for the beneficiary, and 50,000.00 − 1,500 = 48,500.00 for
		// the sender.
		assertEquals(new BigDecimal("51500.00"), gateway.balance(dest));
		assertEquals(new BigDecimal("48500.00"), gateway.balance(account));
		// Saving writes one ftbenificiary row under the entered name and one fbl row for the
		// account number.
		assertEquals(1, count(form, "ftbenificiary", "acc_holdername = 'Ada' AND bank_code = '044'"));
		assertEquals(1, count(form, "fbl", "fbl_number = '" + dest + "' AND fbl_bank_id = 2"));
	}

	@Test
	public void bankTransferChecksAndRefusalsSaveNothing() {
		Activity form = bankForm(registerAndActivate());
		// A nine-digit account number is refused with the verify validation message.
		type(form, R.id.editBeneficiaryAcnt, "123456789");
		click(form, R.id.btnVerify);
		assertEquals(form.getString(R.string.fundTransferBankVerifyValidationMsg), alert());
		type(form, R.id.editBeneficiaryAcnt, accountNumber()); // opened by no one
		fill(form, "08031234567", "", "100");
		assertTrue(confirmAndSend().contains("not found"));
		// The account exists, but 60,000 exceeds the 50,000.00 opening balance. The other fields
		// stay filled, so only the amount is retyped.
		type(form, R.id.editBeneficiaryAcnt, newAccount("Low Balance"));
		type(form, R.id.editAmount, "60000");
		click(form, R.id.btnSend);
		assertTrue(confirmAndSend().contains("Insufficient funds"));
		// Neither refusal moved money or saved a beneficiary.
		assertEquals(OPENING, gateway.balance(account));
		assertEquals(0, count(form, "ftbenificiary", null));
	}

	@Test
	public void cardTransferCreditsTheCard() {
		// Builds a 16-digit card number from a four-digit prefix, the first 10 digits of a fresh
		// account number and "00", then opens it under the same holder.
		String card = "5061" + newAccount("Card Holder").substring(0, 10) + "00";
		gateway.openAccount(card, "Card Holder");
		// Send money row 4 is the card transfer form.
		Activity form = sendMoney(registerAndActivate(), 4);
		type(form, R.id.editCardNum, card);
		type(form, R.id.editAmount, "2500");
		assertTrue(sendWithPin(form, pin) instanceof MainMenuActivity);
		// 2,500 moves each way: 52,500.00 on the card, 47,500.00 left on the account.
		assertEquals(new BigDecimal("52500.00"), gateway.balance(card));
		assertEquals(new BigDecimal("47500.00"), gateway.balance(account));
	}

	@Test
	public void anyMobileTransferDebitsTheAccount() {
		Activity form = sendMoney(registerAndActivate(), 5);
		// Send money row 5 is the any-mobile form. The reply must show the amount with a thousands
		// separator and two decimals.
		fillMobile(form, "08035550102", "654321", "2500");
		assertTrue(send(form) instanceof MainMenuActivity);
		assertTrue(lastResult, lastResult.contains("Transfer of NGN 2,500.00 to 08035550102 successful"));
		assertEquals(new BigDecimal("47500.00"), gateway.balance(account));
	}

	@Test
	public void cardlessCashDebitsTheAccount() {
		Activity form = cardlessCash(registerAndActivate());
		fillMobile(form, "08035550101", "123456", "2000");
		assertTrue(send(form) instanceof MainMenuActivity);
		assertTrue(lastResult, lastResult.contains("Cardless cash of NGN 2,000.00"));
		// 50,000.00 − 2,000 = 48,000.00.
		assertEquals(new BigDecimal("48000.00"), gateway.balance(account));
	}

	@Test
	public void cardlessCashChecksAccessCodeAndThousands() {
		Activity form = cardlessCash(registerAndActivate());
		// A five-digit access code is refused before any confirmation.
		fillMobile(form, "08035550101", "12345", "2000");
		assertTrue(alert().contains("Access code must be 6 digits"));
		// 1,500 is not a multiple of 1,000, so it is refused and no confirmation dialog follows.
		fillMobile(form, "08035550101", "123456", "1500");
		assertEquals("Invalid Amount. Must be a multiple of 1000", alert());
		assertFalse("nothing to confirm for a refused amount", confirming());
		// A fractional amount also yields no confirmation, and the balance is still untouched.
		fillMobile(form, "08035550101", "123456", "2000.50");
		assertFalse("nothing to confirm when no request was built", confirming());
		assertEquals(OPENING, gateway.balance(account));
		fillMobile(form, "08035550101", "123456", "3000");
		send(form);
		// 50,000.00 − 3,000 = 47,000.00.
		assertEquals(new BigDecimal("47000.00"), gateway.balance(account));
	}

	@Test
	public void savedTransferIsUsedThenDeleted() {
		String dest = newAccount("Bola Ade");
		Activity home = addBeneficiary(registerAndActivate(), "Bola", dest, "08039876543");
		Activity saved = savedTransfers(home);
		ExpandableListView list = (ExpandableListView) saved.findViewById(R.id.data_list);
		// The child row shows the name, a newline, the bank's name, three spaces and the account
		// number.
		assertEquals("Bola\nACCESS BANK   " + dest, list.getExpandableListAdapter().getChild(0, 0));
		list.expandGroup(0);
		// Flat position 1 is the first child of expanded group 0; position 0 is the group header.
		list.performItemClick(null, 1, 0);
		confirm();
		// the transfer screen still sends after a rotation rebuilds it
		Activity again = nextRotated(saved);
		type(again, R.id.editAmount, "700");
		assertTrue(sendWithPin(again, pin) instanceof MainMenuActivity);
		// 50,000.00 + 700 = 50,700.00 at the beneficiary.
		assertEquals(new BigDecimal("50700.00"), gateway.balance(dest));

		saved = savedTransfers(home);
		list = (ExpandableListView) saved.findViewById(R.id.data_list);
		list.expandGroup(0);
		// A long press on the same child, confirmed with yes(), deletes it. The list is fetched
		// again and shows the "No records found" placeholder.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
		yes();
		list = (ExpandableListView) saved.findViewById(R.id.data_list);
		assertEquals("No records found", list.getExpandableListAdapter().getChild(0, 0));
		assertEquals(0, count(saved, "fbl", null));
	}

	@Test
	public void savedBeneficiaryFillsTheTransferForm() {
		String dest = newAccount("Chi Eze");
		Activity form = bankForm(addBeneficiary(registerAndActivate(), "Chi", dest, ""));
		// The add button opens the saved beneficiaries. Row 0 refills the transfer form with the
		// account number and the bank.
		click(form, R.id.imgVwAddButton);
		Activity filled = open(next(form), 0);
		assertTrue(filled instanceof FundTransToBankAcnt);
		assertEquals(dest, text(filled, R.id.editBeneficiaryAcnt));
		assertEquals("ACCESS BANK", ((Spinner) filled.findViewById(R.id.spinnerBank)).getSelectedItem());
	}

	@Test
	public void addBeneficiaryVerifiesAddsFillsAndDeletes() {
		String dest = newAccount("Dayo Femi");
		Activity home = registerAndActivate();
		Activity add = addFbl(home);
		type(add, R.id.editBeneficiaryNum, dest);
		((Spinner) add.findViewById(R.id.spinnerBank)).setSelection(4);
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		click(add, R.id.btnVerify);
		// result(before) waits for the verify reply, which fills the name field with the gateway's
		// holder name.
		result(before);
		assertEquals("Dayo Femi", text(add, R.id.editBeneficiaryName));
		click(add, R.id.btnSend);
		confirm();
		assertEquals("Beneficiary details added successfully!", alert());

		add = addFbl(home);
		ListView list = (ListView) add.findViewById(android.R.id.list);
		// Clicking the saved row refills the name, number and bank. The long press below then
		// deletes it from both the list and ftbenificiary.
		clickRow(add, 0);
		assertEquals("Dayo Femi", text(add, R.id.editBeneficiaryName));
		assertEquals(dest, text(add, R.id.editBeneficiaryNum));
		assertEquals("ECOBANK", ((Spinner) add.findViewById(R.id.spinnerBank)).getSelectedItem());
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		yes();
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(0, count(add, "ftbenificiary", null));
	}

	@Test
	public void receiveMoneyRowsAreComingSoon() {
		Activity receive = open(registerAndActivate(), 4);
		AlertDialog before = null;
		for (int row = 0; row < 2; row++) {
			clickRow(receive, row);
			// before is compared with the newly fetched dialog and then replaced by it. Each row
			// must therefore show a new dialog titled "Coming soon".
			assertNotSame(before, before = ShadowAlertDialog.getLatestAlertDialog());
			assertEquals("Coming soon", shadowOf(before).getTitle());
		}
	}

	/** Opens an account at the stand-in for the holder; returns its number. */
	private static String newAccount(String holder) {
		String number = accountNumber();
		gateway.openAccount(number, holder);
		return number;
	}

	/** Home, Send money, then the given row of its menu. */
	private static Activity sendMoney(Activity home, int row) {
		// Home row 1 is Send money.
		return open(open(home, 1), row);
	}

	/** Home, Send money, transfer to a bank account. */
	private static Activity bankForm(Activity home) {
		return sendMoney(home, 0);
	}

	/** Home, Send money, saved transfers. */
	private static Activity savedTransfers(Activity home) {
		return sendMoney(home, 3);
	}

	/** Home, Banking, Add beneficiary. */
	private static Activity addFbl(Activity home) {
		// Home row 0 is Banking, and its row 2 is Add beneficiary.
		return open(open(home, 0), 2);
	}

	/** Saves a beneficiary at ACCESS BANK through Add beneficiary; returns the home screen. */
	private static Activity addBeneficiary(Activity home, String name, String number, String mobile) {
		Activity add = addFbl(home);
		type(add, R.id.editBeneficiaryName, name);
		type(add, R.id.editBeneficiaryNum, number);
		type(add, R.id.editMobileNo, mobile);
		((Spinner) add.findViewById(R.id.spinnerBank)).setSelection(1);
		click(add, R.id.btnSend);
		confirm();
		// ok() dismisses the success alert, and the screen started afterwards is returned as home.
		ok();
		return next(add);
	}

	/** Home, More services (after the memorable word), Cardless cash. */
	private static Activity cardlessCash(Activity home) {
		// More services row 3 starts FundTransToMobilePhone, the form used here for cardless cash.
		return open(moreServices(home), 3);
	}

	/** Types the beneficiary, access code, amount and PIN, then presses Send. */
	private static void fillMobile(Activity form, String mobile, String accessCode, String amount) {
		type(form, R.id.editBeneficiaryNum, mobile);
		type(form, R.id.editAccessCode, accessCode);
		// submit types the amount and the shared pin and presses Send.
		submit(form, amount, pin);
	}

	/** Types the mobile number, narration, amount and PIN, then presses Send. */
	private static void fill(Activity form, String mobile, String narration, String amount) {
		type(form, R.id.editBeneficiaryNum, mobile);
		type(form, R.id.editTransactionDescription, narration);
		submit(form, amount, pin);
	}

	/** Whether the latest dialog is a confirmation (it has the Sure button). */
	private static boolean confirming() {
		// The latest dialog must exist. An alert without the Sure button counts as not confirming.
		return ShadowDialog.getLatestDialog().findViewById(R.id.btnSure) != null;
	}

	/** Confirms, picks GPRS and returns the reply, pressing its OK. */
	private static String confirmAndSend() {
		confirm();
		return reply();
	}

	/**
	 * A null where counts every row in the table. The helper is closed before the count is
	 * returned.
	 */
	private static int count(Activity activity, String table, String where) {
		DBHelper db = new DBHelper(activity);
		int count = db.getDataCount(table, where);
		db.close();
		return count;
	}
}
