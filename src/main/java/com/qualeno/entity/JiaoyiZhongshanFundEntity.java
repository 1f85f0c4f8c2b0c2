/*
 * Holds fund figures for an account, filled from JSON by Gson and kept as unparsed strings. Each
 * Java field is bound to a JSON key of a different name through @SerializedName, so renaming a
 * field leaves the JSON mapping unchanged, while changing the annotation value breaks it. @Expose
 * keeps every field visible to a Gson that serializes only exposed fields.
 */
package com.qualeno.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JiaoyiZhongshanFundEntity {

	/**
	 * Read from the JSON key "fundavl".
	 */
	@Expose
	@SerializedName("fundavl")
	private String useableFund;
	
	/**
	 * Read from the JSON key "marketvalue".
	 */
	@Expose
	@SerializedName("marketvalue")
	private String totalFund;
	
	/**
	 * Read from the JSON key "stkvalue".
	 */
	@Expose
	@SerializedName("stkvalue")
	private String valueFund;
	
	@Expose
	@SerializedName("total_income")
	private String totalIncome;
	
	@Expose
	@SerializedName("total_income_percent")
	private String totalIncomePercent;

	public String getUseableFund() {
		return useableFund;
	}

	public void setUseableFund(String useableFund) {
		this.useableFund = useableFund;
	}

	public String getTotalFund() {
		return totalFund;
	}

	public void setTotalFund(String totalFund) {
		this.totalFund = totalFund;
	}

	public String getValueFund() {
		return valueFund;
	}

	public void setValueFund(String valueFund) {
		this.valueFund = valueFund;
	}

	public String getTotalIncome() {
		return totalIncome;
	}

	public void setTotalIncome(String totalIncome) {
		this.totalIncome = totalIncome;
	}

	public String getTotalIncomePercent() {
		return totalIncomePercent;
	}

	public void setTotalIncomePercent(String totalIncomePercent) {
		this.totalIncomePercent = totalIncomePercent;
	}
}
