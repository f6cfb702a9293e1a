/*
 * Serializable holder of eight strings: card numbers plus front and back values for the claim,
 * benefit and bank sets, carried between the claim screens as the "cardVO" intent extra.
 * BankInfoActivity compares bankcardnum with the chosen account and rewrites bankfront, while
 * ChoicePolicyActivity only logs claimfront.
 */
package com.talrolix.misp.asp.ui.sell.claims;

import java.io.Serializable;

/**
 * Serializable is what lets instances travel through putExtra and getSerializableExtra between
 * activities.
 */
public class CardVO implements Serializable{
    private String claimcardnum;
    private String claimfront;
    private String claimback;
    private String benfitcardnum;
    private String benfitfront;
    private String brnfitback;
    private String bankcardnum;
    private String bankfront;
	public void setClaimfront(String claimfront) {
		this.claimfront = claimfront;
	}
	public String getClaimfront() {
		return claimfront;
	}
	public void setClaimback(String claimback) {
		this.claimback = claimback;
	}
	public String getClaimback() {
		return claimback;
	}
	public void setBenfitfront(String benfitfront) {
		this.benfitfront = benfitfront;
	}
	public String getBenfitfront() {
		return benfitfront;
	}
	public void setBrnfitback(String brnfitback) {
		this.brnfitback = brnfitback;
	}
	public String getBrnfitback() {
		return brnfitback;
	}
	public String getBankfront() {
		return bankfront;
	}
	public void setBankfront(String bankfront) {
		this.bankfront = bankfront;
	}
	public String getClaimcardnum() {
		return claimcardnum;
	}
	public void setClaimcardnum(String claimcardnum) {
		this.claimcardnum = claimcardnum;
	}
	public String getBenfitcardnum() {
		return benfitcardnum;
	}
	public void setBenfitcardnum(String benfitcardnum) {
		this.benfitcardnum = benfitcardnum;
	}
	public String getBankcardnum() {
		return bankcardnum;
	}
	public void setBankcardnum(String bankcardnum) {
		this.bankcardnum = bankcardnum;
	}
}
