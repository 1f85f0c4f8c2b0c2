/*
 * Holds one quote record of 32 string fields. All of them are filled by position from a string
 * array through initWithArray. No value is parsed or checked, so each field keeps exactly the text
 * at its index, and callers must do any numeric conversion. The getters and setters are plain
 * accessors that accept null.
 */
package com.qualeno.entity;

public class MeStockRealtimeInfo {
	
	/**
	 * Filled from indices 0, 1 and 2 of the array.
	 */
	private String mingzi;
	private String jinkai;
	private String zuoshou;
	
	/**
	 * Filled from indices 3, 4 and 5.
	 */
	private String dangqian;
	private String zuigao;
	private String zuidi;
	
	/**
	 * Filled from indices 6 through 9, in declaration order.
	 */
	private String buyone;
	private String sellone;
	private String chengjiaoliang;
	private String chengjiaoe;
	
	/**
	 * Five buy levels, each a Stock value followed by its StockPrice value. They fill indices 10
	 * through 19 in pairs, so level n reads index 8 + 2n and the next one; for example, level two
	 * reads 12 and 13.
	 */
	private String buyOneStock;
	private String buyOneStockPrice;
	private String buyTwoStock;
	private String buyTwoStockPrice;
	private String buyThreeStock;
	private String buyThreeStockPrice;
	private String buyFourStock;
	private String buyFourStockPrice;
	private String buyFiveStock;
	private String buyFiveStockPrice;
	
	/**
	 * Five sell levels in the same pair layout, shifted by ten. They fill indices 20 through 29,
	 * so level n reads index 18 + 2n and the next one; for example, level five reads 28 and 29.
	 */
	private String sellOneStock;
	private String sellOneStockPrice;
	private String sellTwoStock;
	private String sellTwoStockPrice;
	private String sellThreeStock;
	private String sellThreeStockPrice;
	private String sellFourStock;
	private String sellFourStockPrice;
	private String sellFiveStock;
	private String sellFiveStockPrice;
	
	/**
	 * Filled from indices 30 and 31, the last two slots the array must have.
	 */
	private String hangqingriqi;
	private String hangqingshijian;
	
	

	/**
	 * These accessors do no validation, so any text or null set here is returned unchanged.
	 */
	public String getMingzi() {
		return mingzi;
	}

	public void setMingzi(String mingzi) {
		this.mingzi = mingzi;
	}

	public String getJinkai() {
		return jinkai;
	}

	public void setJinkai(String jinkai) {
		this.jinkai = jinkai;
	}

	public String getZuoshou() {
		return zuoshou;
	}

	public void setZuoshou(String zuoshou) {
		this.zuoshou = zuoshou;
	}

	public String getDangqian() {
		return dangqian;
	}

	public void setDangqian(String dangqian) {
		this.dangqian = dangqian;
	}

	public String getZuigao() {
		return zuigao;
	}

	public void setZuigao(String zuigao) {
		this.zuigao = zuigao;
	}

	public String getZuidi() {
		return zuidi;
	}

	public void setZuidi(String zuidi) {
		this.zuidi = zuidi;
	}

	public String getBuyone() {
		return buyone;
	}

	public void setBuyone(String buyone) {
		this.buyone = buyone;
	}

	public String getSellone() {
		return sellone;
	}

	public void setSellone(String sellone) {
		this.sellone = sellone;
	}

	public String getChengjiaoliang() {
		return chengjiaoliang;
	}

	public void setChengjiaoliang(String chengjiaoliang) {
		this.chengjiaoliang = chengjiaoliang;
	}

	public String getChengjiaoe() {
		return chengjiaoe;
	}

	public void setChengjiaoe(String chengjiaoe) {
		this.chengjiaoe = chengjiaoe;
	}

	public String getBuyOneStock() {
		return buyOneStock;
	}

	public void setBuyOneStock(String buyOneStock) {
		this.buyOneStock = buyOneStock;
	}

	public String getBuyOneStockPrice() {
		return buyOneStockPrice;
	}

	public void setBuyOneStockPrice(String buyOneStockPrice) {
		this.buyOneStockPrice = buyOneStockPrice;
	}

	public String getBuyTwoStock() {
		return buyTwoStock;
	}

	public void setBuyTwoStock(String buyTwoStock) {
		this.buyTwoStock = buyTwoStock;
	}

	public String getBuyTwoStockPrice() {
		return buyTwoStockPrice;
	}

	public void setBuyTwoStockPrice(String buyTwoStockPrice) {
		this.buyTwoStockPrice = buyTwoStockPrice;
	}

	public String getBuyThreeStock() {
		return buyThreeStock;
	}

	public void setBuyThreeStock(String buyThreeStock) {
		this.buyThreeStock = buyThreeStock;
	}

	public String getBuyThreeStockPrice() {
		return buyThreeStockPrice;
	}

	public void setBuyThreeStockPrice(String buyThreeStockPrice) {
		this.buyThreeStockPrice = buyThreeStockPrice;
	}

	public String getBuyFourStock() {
		return buyFourStock;
	}

	public void setBuyFourStock(String buyFourStock) {
		this.buyFourStock = buyFourStock;
	}

	public String getBuyFourStockPrice() {
		return buyFourStockPrice;
	}

	public void setBuyFourStockPrice(String buyFourStockPrice) {
		this.buyFourStockPrice = buyFourStockPrice;
	}

	public String getBuyFiveStock() {
		return buyFiveStock;
	}

	public void setBuyFiveStock(String buyFiveStock) {
		this.buyFiveStock = buyFiveStock;
	}

	public String getBuyFiveStockPrice() {
		return buyFiveStockPrice;
	}

	public void setBuyFiveStockPrice(String buyFiveStockPrice) {
		this.buyFiveStockPrice = buyFiveStockPrice;
	}

	public String getSellOneStock() {
		return sellOneStock;
	}

	public void setSellOneStock(String sellOneStock) {
		this.sellOneStock = sellOneStock;
	}

	public String getSellOneStockPrice() {
		return sellOneStockPrice;
	}

	public void setSellOneStockPrice(String sellOneStockPrice) {
		this.sellOneStockPrice = sellOneStockPrice;
	}

	public String getSellTwoStock() {
		return sellTwoStock;
	}

	public void setSellTwoStock(String sellTwoStock) {
		this.sellTwoStock = sellTwoStock;
	}

	public String getSellTwoStockPrice() {
		return sellTwoStockPrice;
	}

	public void setSellTwoStockPrice(String sellTwoStockPrice) {
		this.sellTwoStockPrice = sellTwoStockPrice;
	}

	public String getSellThreeStock() {
		return sellThreeStock;
	}

	public void setSellThreeStock(String sellThreeStock) {
		this.sellThreeStock = sellThreeStock;
	}

	public String getSellThreeStockPrice() {
		return sellThreeStockPrice;
	}

	public void setSellThreeStockPrice(String sellThreeStockPrice) {
		this.sellThreeStockPrice = sellThreeStockPrice;
	}

	public String getSellFourStock() {
		return sellFourStock;
	}

	public void setSellFourStock(String sellFourStock) {
		this.sellFourStock = sellFourStock;
	}

	public String getSellFourStockPrice() {
		return sellFourStockPrice;
	}

	public void setSellFourStockPrice(String sellFourStockPrice) {
		this.sellFourStockPrice = sellFourStockPrice;
	}

	public String getSellFiveStock() {
		return sellFiveStock;
	}

	public void setSellFiveStock(String sellFiveStock) {
		this.sellFiveStock = sellFiveStock;
	}

	public String getSellFiveStockPrice() {
		return sellFiveStockPrice;
	}

	public void setSellFiveStockPrice(String sellFiveStockPrice) {
		this.sellFiveStockPrice = sellFiveStockPrice;
	}

	public String getHangqingriqi() {
		return hangqingriqi;
	}

	public void setHangqingriqi(String hangqingriqi) {
		this.hangqingriqi = hangqingriqi;
	}

	public String getHangqingshijian() {
		return hangqingshijian;
	}

	public void setHangqingshijian(String hangqingshijian) {
		this.hangqingshijian = hangqingshijian;
	}
	
	
	/**
	 * Overwrites all 32 fields of this object and returns this, so a call such as new
	 * MeStockRealtimeInfo().initWithArray(parts) can be chained. The array must hold at least 32
	 * elements: a shorter one throws ArrayIndexOutOfBoundsException partway, leaving the fields
	 * before the bad index already set. A null array throws NullPointerException, and elements
	 * past index 31 are ignored.
	 */
	public MeStockRealtimeInfo initWithArray(String [] infoArr) {
		// The index of each setter must match the array layout exactly. Swapping two indices
		// silently stores values in the wrong fields, because every field is a String and nothing
		// is checked.
		this.setMingzi(infoArr[0]);
		this.setJinkai(infoArr[1]);
		this.setZuoshou(infoArr[2]);
		
		this.setDangqian(infoArr[3]);
		this.setZuigao(infoArr[4]);
		this.setZuidi(infoArr[5]);
		
		// Indices 6 through 9 follow the price group without a gap.
		this.setBuyone(infoArr[6]);
		this.setSellone(infoArr[7]);
		this.setChengjiaoliang(infoArr[8]);
		this.setChengjiaoe(infoArr[9]);
		
		// The buy levels alternate Stock and StockPrice from index 10; an even index holds the
		// Stock value and the odd one after it holds the price.
		this.setBuyOneStock(infoArr[10]);
		this.setBuyOneStockPrice(infoArr[11]);
		this.setBuyTwoStock(infoArr[12]);
		this.setBuyTwoStockPrice(infoArr[13]);
		this.setBuyThreeStock(infoArr[14]);
		this.setBuyThreeStockPrice(infoArr[15]);
		this.setBuyFourStock(infoArr[16]);
		this.setBuyFourStockPrice(infoArr[17]);
		this.setBuyFiveStock(infoArr[18]);
		this.setBuyFiveStockPrice(infoArr[19]);
		
		// The sell levels repeat the buy layout, starting at index 20.
		this.setSellOneStock(infoArr[20]);
		this.setSellOneStockPrice(infoArr[21]);
		this.setSellTwoStock(infoArr[22]);
		this.setSellTwoStockPrice(infoArr[23]);
		this.setSellThreeStock(infoArr[24]);
		this.setSellThreeStockPrice(infoArr[25]);
		this.setSellFourStock(infoArr[26]);
		this.setSellFourStockPrice(infoArr[27]);
		this.setSellFiveStock(infoArr[28]);
		this.setSellFiveStockPrice(infoArr[29]);
		
		// Index 31 is the highest index read, which is why at least 32 elements are required.
		this.setHangqingriqi(infoArr[30]);
		this.setHangqingshijian(infoArr[31]);
		
		// Returns the same instance that was filled.
		return this;
	}
}
