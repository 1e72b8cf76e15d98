package com.obsatix.qtwl.mvp.model.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The user's earnings in cents (total, balance, temp = awaiting confirmation) and the bound
 * bank account; bankState 0: no account bound, 1: bound.
 */
public class RewardInfoBean {
    /**
     * All three are cents in an int, e.g. 12345 is 123.45.
     */
    private int total;
    private int balance;
    private int temp;
    /**
     * Check for 1 before showing name, bankName or bankAccount; with 0 there is no bound account
     * to show.
     */
    @SerializedName("bank_state")
    private int bankState;
    private String name;
    @SerializedName("bank_name")
    private String bankName;
    @SerializedName("bank_account")
    private String bankAccount;

    public int getTotal() {
        return total;
    }

    public int getBalance() {
        return balance;
    }

    public int getTemp() {
        return temp;
    }

    public int getBankState() {
        return bankState;
    }

    public String getName() {
        return name;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankAccount() {
        return bankAccount;
    }
}
