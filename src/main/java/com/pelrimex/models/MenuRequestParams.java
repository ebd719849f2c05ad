package com.pelrimex.models;

/**
 * Plain holder of request parameters. Every field is a String and stays null until set. No setter
 * validates or trims its value.
 */
public class MenuRequestParams {
	
	/**
	 * Fields are package-private, so code in this package can read or write them without the
	 * accessors. Field names keep their capitals (Npin, Opin, MG, OSV), while JavaBeans property
	 * names derived from the accessors are npin, opin, MG and OSV. Code that maps by field name
	 * sees different keys for the first two than code that maps by property name.
	 */
	String pin, phone_no, d_id, cmd, acn_no, appid,MG,OSV,bver,otp, countryCode, act_type, amt,ben_no, 
		   dest_bk_code, desc, card_no, cust_id, Opin, Npin, cheq_no, bk_code, frm, to, ntw_prv, 
		   ben_acc,ben_num, cardnumber, ref_no, deb_cad, exp_date, access_code, comp_name,
	       network, merch_alias, dest_no; 
	
	/**
	 * @return the dest_no
	 */
	public String getDest_no() {
		return dest_no;
	}

	/**
	 * @param dest_no the dest_no to set
	 */
	public void setDest_no(String dest_no) {
		this.dest_no = dest_no;
	}

	/**
	 * @return the merch_alias
	 */
	public String getMerch_alias() {
		return merch_alias;
	}

	/**
	 * @param merch_alias the merch_alias to set
	 */
	public void setMerch_alias(String merch_alias) {
		this.merch_alias = merch_alias;
	}

	/**
	 * @return the network
	 */
	public String getNetwork() {
		return network;
	}

	/**
	 * @param network the network to set
	 */
	public void setNetwork(String network) {
		this.network = network;
	}

	/**
	 * @return the comp_name
	 */
	public String getComp_name() {
		return comp_name;
	}

	/**
	 * @param comp_name the comp_name to set
	 */
	public void setComp_name(String comp_name) {
		this.comp_name = comp_name;
	}

	/**
	 * @return the access_code
	 */
	public String getAccess_code() {
		return access_code;
	}

	/**
	 * @param access_code the access_code to set
	 */
	public void setAccess_code(String access_code) {
		this.access_code = access_code;
	}

	/**
	 * @return the exp_date
	 */
	public String getExp_date() {
		return exp_date;
	}

	/**
	 * @param exp_date the exp_date to set
	 */
	public void setExp_date(String exp_date) {
		this.exp_date = exp_date;
	}

	/**
	 * @return the deb_cad
	 */
	public String getDeb_cad() {
		return deb_cad;
	}

	/**
	 * @param deb_cad the deb_cad to set
	 */
	public void setDeb_cad(String deb_cad) {
		this.deb_cad = deb_cad;
	}

	/**
	 * @return the ref_no
	 */
	public String getRef_no() {
		return ref_no;
	}

	/**
	 * @param ref_no the ref_no to set
	 */
	public void setRef_no(String ref_no) {
		this.ref_no = ref_no;
	}

	/**
	 * @return the cardnumber
	 */
	public String getCardnumber() {
		return cardnumber;
	}

	/**
	 * @param cardnumber the cardnumber to set
	 */
	public void setCardnumber(String cardnumber) {
		this.cardnumber = cardnumber;
	}

	/**
	 * @return the ben_num
	 */
	public String getBen_num() {
		return ben_num;
	}

	/**
	 * @param ben_num the ben_num to set
	 */
	public void setBen_num(String ben_num) {
		this.ben_num = ben_num;
	}

	/**
	 * @return the ben_acc
	 */
	public String getBen_acc() {
		return ben_acc;
	}

	/**
	 * @param ben_acc the ben_acc to set
	 */
	public void setBen_acc(String ben_acc) {
		this.ben_acc = ben_acc;
	}

	/**
	 * @return the ntw_prv
	 */
	public String getNtw_prv() {
		return ntw_prv;
	}

	/**
	 * @param ntw_prv the ntw_prv to set
	 */
	public void setNtw_prv(String ntw_prv) {
		this.ntw_prv = ntw_prv;
	}

	/**
	 * @return the to
	 */
	public String getTo() {
		return to;
	}

	/**
	 * @param to the to to set
	 */
	public void setTo(String to) {
		this.to = to;
	}

	/**
	 * @return the frm
	 */
	public String getFrm() {
		return frm;
	}

	/**
	 * @param frm the frm to set
	 */
	public void setFrm(String frm) {
		this.frm = frm;
	}

	/**
	 * @return the bk_code
	 */
	public String getBk_code() {
		return bk_code;
	}

	/**
	 * @param bk_code the bk_code to set
	 */
	public void setBk_code(String bk_code) {
		this.bk_code = bk_code;
	}

	/**
	 * @return the cheq_no
	 */
	public String getCheq_no() {
		return cheq_no;
	}

	/**
	 * @param cheq_no the cheq_no to set
	 */
	public void setCheq_no(String cheq_no) {
		this.cheq_no = cheq_no;
	}

	/**
	 * @return the npin
	 */
	public String getNpin() {
		// The field is Npin but the property name derived from this accessor is npin.
		return Npin;
	}

	/**
	 * @param npin the npin to set
	 */
	public void setNpin(String npin) {
		this.Npin = npin;
	}

	/**
	 * @return the opin
	 */
	public String getOpin() {
		// The field is Opin but the property name derived from this accessor is opin.
		return Opin;
	}

	/**
	 * @param opin the opin to set
	 */
	public void setOpin(String opin) {
		this.Opin = opin;
	}

	/**
	 * @return the cust_id
	 */
	public String getCust_id() {
		return cust_id;
	}

	/**
	 * @param cust_id the cust_id to set
	 */
	public void setCust_id(String cust_id) {
		this.cust_id = cust_id;
	}

	/**
	 * @return the card_no
	 */
	public String getCard_no() {
		return card_no;
	}

	/**
	 * @param card_no the card_no to set
	 */
	public void setCard_no(String card_no) {
		this.card_no = card_no;
	}

	/**
	 * @return the desc
	 */
	public String getDesc() {
		return desc;
	}

	/**
	 * @param desc the desc to set
	 */
	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * @return the dest_bk_code
	 */
	public String getDest_bk_code() {
		return dest_bk_code;
	}

	/**
	 * @param dest_bk_code the dest_bk_code to set
	 */
	public void setDest_bk_code(String dest_bk_code) {
		this.dest_bk_code = dest_bk_code;
	}

	/**
	 * @return the ben_no
	 */
	public String getBen_no() {
		return ben_no;
	}

	/**
	 * @param ben_no the ben_no to set
	 */
	public void setBen_no(String ben_no) {
		this.ben_no = ben_no;
	}

	/**
	 * @return the amt
	 */
	public String getAmt() {
		return amt;
	}

	/**
	 * @param amt the amt to set
	 */
	public void setAmt(String amt) {
		this.amt = amt;
	}

	/**
	 * @return the act_type
	 */
	public String getAct_type() {
		return act_type;
	}

	/**
	 * @param act_type the act_type to set
	 */
	public void setAct_type(String act_type) {
		this.act_type = act_type;
	}

	/**
	 * @return the countryCode
	 */
	public String getCountryCode() {
		return countryCode;
	}

	/**
	 * @param countryCode the countryCode to set
	 */
	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	/**
	 * @return the otp
	 */
	public String getOtp() {
		return otp;
	}

	/**
	 * @param otp the otp to set
	 */
	public void setOtp(String otp) {
		this.otp = otp;
	}

	/**
	 * @return the bver
	 */
	public String getBver() {
		return bver;
	}

	/**
	 * @param bver the bver to set
	 */
	public void setBver(String bver) {
		this.bver = bver;
	}

	/**
	 * @return the oSV
	 */
	public String getOSV() {
		return OSV;
	}

	/**
	 * @param oSV the oSV to set
	 */
	public void setOSV(String oSV) {
		this.OSV = oSV;
	}

	/**
	 * @return the mG
	 */
	public String getMG() {
		return MG;
	}

	/**
	 * @param mG the mG to set
	 */
	public void setMG(String mG) {
		this.MG = mG;
	}

	/**
	 * @return the appid
	 */
	public String getAppid() {
		return appid;
	}

	/**
	 * @param appid the appid to set
	 */
	public void setAppid(String appid) {
		this.appid = appid;
	}

	/**
	 * @return the acn_no
	 */
	public String getAcn_no() {
		return acn_no;
	}

	/**
	 * @param acn_no the acn_no to set
	 */
	public void setAcn_no(String acn_no) {
		this.acn_no = acn_no;
	}

	/**
	 * @return the cmd
	 */
	public String getCmd() {
		return cmd;
	}

	/**
	 * @param cmd the cmd to set
	 */
	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	/**
	 * @return the d_id
	 */
	public String getD_id() {
		return d_id;
	}

	/**
	 * @param d_id the d_id to set
	 */
	public void setD_id(String d_id) {
		this.d_id = d_id;
	}

	/**
	 * @return the phone_no
	 */
	public String getPhone_no() {
		return phone_no;
	}

	/**
	 * @param phone_no the phone_no to set
	 */
	public void setPhone_no(String phone_no) {
		this.phone_no = phone_no;
	}

	/**
	 * @return the pin
	 */
	public String getPin() {
		return pin;
	}

	/**
	 * @param pin the pin to set
	 */
	public void setPin(String pin) {
		this.pin = pin;
	}


}
