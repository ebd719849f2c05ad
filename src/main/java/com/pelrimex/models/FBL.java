/*
 * Holds a beneficiary's name, number, bank id and category, and stores beneficiaries in the local
 * fbl table. insertBeneficiary adds a row, or renames the existing row when one has the same
 * number and bank id. getBeneficiaryByCategory returns name, number and bank id for one category.
 * Both take the Context per call rather than from the Context constructor. The two status flags
 * are plain holders set by callers.
 */
package com.pelrimex.models;

import android.content.Context;

import com.app.helper.DBHelper;

import java.util.List;

public class FBL {
	private int id;
	private String benName = "";
	private String benNum = "";
	/**
	 * Bank name text, kept apart from benBankId. No constructor sets it, and insertBeneficiary
	 * does not store it.
	 */
	private String benBank = "";
	private String benCategory = "";
	/**
	 * Numeric bank id, stored and matched as text in fbl_bank_id.
	 */
	private int benBankId;
	private boolean addBeneficiaryStatus = false;
	private boolean addFundTrsBankBeneficiaryStatus = false;
	private Context context;

	public FBL() {
	}

	public FBL(int id, String benName, String benNum) {
		this.id = id;
		this.benName = benName;
		this.benNum = benNum;

	}

	public FBL(int id, String benName, String benNum, int benBankId,
			String benCategory) {
		this.id = id;
		this.benName = benName;
		this.benNum = benNum;
		this.benBankId = benBankId;
		this.benCategory = benCategory;

	}

	public FBL(Context context) {
		super();
		this.context = context;
	}

	public FBL(String benName) {
		super();
		this.benName = benName;
	}

	public FBL(String benName, String benNum) {
		super();
		this.benName = benName;
		this.benNum = benNum;
	}

	public FBL(String benName, String benNum, int benBankId, String benCategory) {
		this.benName = benName;
		this.benNum = benNum;
		this.benBankId = benBankId;
		this.benCategory = benCategory;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getBenName() {
		return benName;
	}

	public void setBenName(String benName) {
		this.benName = benName;
	}

	public String getBenNum() {
		return benNum;
	}

	public void setBenNum(String benNum) {
		this.benNum = benNum;
	}

	public String getBenBank() {
		return benBank;
	}

	public void setBenBank(String benBank) {
		this.benBank = benBank;
	}

	public String getBenCategory() {
		return benCategory;
	}

	public void setBenCategory(String benCategory) {
		this.benCategory = benCategory;
	}

	public int getBenBankId() {
		return benBankId;
	}

	public void setBenBankId(int benBankId) {
		this.benBankId = benBankId;
	}

	public boolean isAddBeneficiaryStatus() {
		return addBeneficiaryStatus;
	}

	public void setAddBeneficiaryStatus(boolean addBeneficiaryStatus) {
		this.addBeneficiaryStatus = addBeneficiaryStatus;
	}

	public boolean isAddFundTrsBankBeneficiaryStatus() {
		return addFundTrsBankBeneficiaryStatus;
	}

	public void setAddFundTrsBankBeneficiaryStatus(
			boolean addFundTrsBankBeneficiaryStatus) {
		this.addFundTrsBankBeneficiaryStatus = addFundTrsBankBeneficiaryStatus;
	}

	/**
	 * Upserts by the pair of number and bank id, so the same number under a different bank id
	 * becomes a new row. The count query builds its clause as text, while insert and update bind
	 * their values to placeholders.
	 */
	public boolean insertBeneficiary(Context context) {
		boolean set;
		DBHelper db = new DBHelper(context);

		// quotes are doubled so the number stays a literal inside the clause
		int dataCount = db.getDataCount("fbl", "fbl_number = '"
				+ String.valueOf(this.benNum).replace("'", "''")
				+ "' AND " + "fbl_bank_id = '" +
				this.benBankId + "'");
		// In case of beneficiary num does not exist
		if (dataCount == 0) {
			// New rows always get the category "Account", whatever benCategory holds.
			set = db.insert(
					"INSERT INTO fbl (fbl_name,fbl_number,fbl_bank_id,fbl_category) VALUES(?,?,?,?)",
					new String[] { this.benName, this.benNum, this.benBankId+"", "Account" });
		}
		// In case of beneficiary already exist
		else {
			// For an existing pair only the name changes; number, bank id and category stay as
			// stored. Every row matching the pair is updated.
			String[] columnNames = { "fbl_name" };
			String[] updateValues = { this.benName };
			String whereClause = "fbl_number = ? AND fbl_bank_id = ? ";
			String[] whereArgs = { this.benNum, this.benBankId+"" };
			set = db.upadate("fbl", columnNames, updateValues, whereClause,
					whereArgs);
		}
		db.close();
		return set;
	}

	/**
	 * Throws ModelException on a null Context. Each returned row is {name, number, bank id}, and
	 * the category must match exactly through the placeholder.
	 */
	public List<String[]> getBeneficiaryByCategory(Context context,
			String Category) throws ModelException {
		if (context == null) {
			throw new ModelException("Application context found null");

		}
		String[] colmn = { "fbl_name", "fbl_number", "fbl_bank_id" };
		String[] whereArg = { Category };
		DBHelper db = new DBHelper(context);
		List<String[]> lst = db.select("fbl", colmn, "fbl_category=?",
				whereArg, null, null, null);
		db.close();
		return lst;
	}

}
