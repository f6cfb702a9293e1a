/*
 * Holds an account type code and its text description as a plain serializable pair. Both fields
 * are read and written only through the getters and setters, and each stays null until its setter
 * is called.
 */
package com.talrolix.misp.asp.pub.vo.advance;

import java.io.Serializable;

public class AccountTypeVO implements Serializable {
    private String accountType;
    private String typeDescription;

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getTypeDescription() {
        return typeDescription;
    }

    public void setTypeDescription(String typeDescription) {
        this.typeDescription = typeDescription;
    }
}
