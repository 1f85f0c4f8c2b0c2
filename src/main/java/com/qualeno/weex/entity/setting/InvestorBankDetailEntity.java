/*
 * Plain data holder for one bank record of an investor, read and written only through its getters
 * and setters; a list of these is what IFastApi.findAllInvestorBankDetails yields. Fields start as
 * null or 0 until set, and no setter checks its input.
 */
package com.qualeno.weex.entity.setting;

import com.qualeno.weex.entity.BaseEntity;

public class InvestorBankDetailEntity extends BaseEntity {
    private String bank;

    private String bankAccountNumber;

    private int investorBankDetailsId;

    /**
     * Held as a String rather than a boolean; nothing here interprets its value.
     */
    private String preferred;

    /**
     * The three limits are plain ints with no range check, so zero or negative values are stored
     * as given; no unit is defined here.
     */
    private int dailyTradingLimit;

    private int singleTransactionLimit;

    private int monthlyTransactionLimit;

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getBankAccountNumber() {
        return bankAccountNumber;
    }

    public void setBankAccountNumber(String bankAccountNumber) {
        this.bankAccountNumber = bankAccountNumber;
    }

    public int getInvestorBankDetailsId() {
        return investorBankDetailsId;
    }

    public void setInvestorBankDetailsId(int investorBankDetailsId) {
        this.investorBankDetailsId = investorBankDetailsId;
    }

    public String getPreferred() {
        return preferred;
    }

    public void setPreferred(String preferred) {
        this.preferred = preferred;
    }

    public int getDailyTradingLimit() {
        return dailyTradingLimit;
    }

    public void setDailyTradingLimit(int dailyTradingLimit) {
        this.dailyTradingLimit = dailyTradingLimit;
    }

    public int getSingleTransactionLimit() {
        return singleTransactionLimit;
    }

    public void setSingleTransactionLimit(int singleTransactionLimit) {
        this.singleTransactionLimit = singleTransactionLimit;
    }

    public int getMonthlyTransactionLimit() {
        return monthlyTransactionLimit;
    }

    public void setMonthlyTransactionLimit(int monthlyTransactionLimit) {
        this.monthlyTransactionLimit = monthlyTransactionLimit;
    }
}
