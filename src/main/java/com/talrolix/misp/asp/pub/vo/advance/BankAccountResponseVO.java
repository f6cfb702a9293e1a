/*
 * Groups the data returned for a bank account lookup: a list of bank code entries, an account
 * holder name, and two separate lists of BankItemVO held in bankItem and closeBankItem. Each list
 * is stored and returned as the same reference it was given, so changes made through a returned
 * list show up in this object.
 */
package com.talrolix.misp.asp.pub.vo.advance;

import com.talrolix.misp.pub.vo.httpservice.AbstractResponseVO;

import java.util.List;

public class BankAccountResponseVO extends AbstractResponseVO {
    private List<BankCodeVO> bankCode;
    private String accountName;
    private List<BankItemVO> bankItem;
    /**
     * Uses the same element type as bankItem, so the only difference this class records between
     * the two is which list an item sits in.
     */
    private List<BankItemVO> closeBankItem;


    public List<BankCodeVO> getBankCode() {
        return bankCode;
    }

    public void setBankCode(List<BankCodeVO> bankCode) {
        this.bankCode = bankCode;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public List<BankItemVO> getBankItem() {
        return bankItem;
    }

    public void setBankItem(List<BankItemVO> bankItem) {
        this.bankItem = bankItem;
    }

    public List<BankItemVO> getCloseBankItem() {
        return closeBankItem;
    }

    public void setCloseBankItem(List<BankItemVO> closeBankItem) {
        this.closeBankItem = closeBankItem;
    }
}
