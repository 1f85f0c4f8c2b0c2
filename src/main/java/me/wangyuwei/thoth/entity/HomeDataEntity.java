/*
 * Holds the home-screen data that fastjson fills in: an account, a FundsBean of cash figures, a
 * profit/loss count, a list of security codes and a list of StockBean holdings. Every amount stays
 * a string as received, so callers must parse it before doing arithmetic. @JSONField binds fields
 * to snake_case keys. Accessors are named after those keys in HomeDataEntity and FundsBean, but in
 * camelCase in StockBean.
 */
package me.wangyuwei.thoth.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * <p>
 * 首页数据（账户、资金详情、持仓股票、持仓股票代码数组、盈亏统计）
 * </p>
 */
public class HomeDataEntity {

    /**
     * No annotation, so the JSON key is the field name "account".
     */
    private String account;
    /**
     * Stays null when the "funds" key is missing, since nothing initializes it.
     */
    private FundsBean funds;
    @JSONField(name = "profit_lose_count")
    private String profitLoseCount;
    @JSONField(name = "secu_codes")
    private List<String> secuCodes;
    /**
     * Read from the "stock" key; null, not an empty list, when the key is missing.
     */
    private List<StockBean> stock;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public FundsBean getFunds() {
        return funds;
    }

    public void setFunds(FundsBean funds) {
        this.funds = funds;
    }

    /**
     * Named after the JSON key rather than the field; the value is an unparsed string.
     */
    public String getProfit_lose_count() {
        return profitLoseCount;
    }

    public void setProfit_lose_count(String profitLoseCount) {
        this.profitLoseCount = profitLoseCount;
    }

    /**
     * Returns the list itself, not a copy, so changes made by a caller show in this object.
     */
    public List<String> getSecu_codes() {
        return secuCodes;
    }

    public void setSecu_codes(List<String> secuCodes) {
        this.secuCodes = secuCodes;
    }

    /**
     * Same list object as stored; may be null.
     */
    public List<StockBean> getStock() {
        return stock;
    }

    public void setStock(List<StockBean> stock) {
        this.stock = stock;
    }

    /**
     * Cash and asset figures for the account, each kept as the raw string from the server.
     */
    public static class FundsBean {

        private String available;//可用金额
        /**
         * No annotation, so bound to the key "balance".
         */
        private String balance;
        @JSONField(name = "draw_avl_cash")
        private String drawAvlCash;//可用取现
        @JSONField(name = "transfer_avl")
        private String transferAvl;//可转账金额
        /**
         * No annotation, so its key is camelCase "todayProfit", unlike the snake_case keys beside
         * it.
         */
        private String todayProfit;//日盈亏统计
        @JSONField(name = "mkt_val")
        private String mktVal;//证券持仓市值
        /**
         * Bound to the key spelled "assert_val"; the field and accessors keep that spelling.
         */
        @JSONField(name = "assert_val")
        private String assertVal;//总资产

        /**
         * Accessor names here copy the JSON keys, so renaming them changes how callers reach these
         * values.
         */
        public String getAssert_val() {
            return assertVal;
        }

        public void setAssert_val(String assertVal) {
            this.assertVal = assertVal;
        }

        public String getAvailable() {
            return available;
        }

        public void setAvailable(String available) {
            this.available = available;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getDraw_avl_cash() {
            return drawAvlCash;
        }

        public void setDraw_avl_cash(String drawAvlCash) {
            this.drawAvlCash = drawAvlCash;
        }

        public String getTransfer_avl() {
            return transferAvl;
        }

        public void setTransfer_avl(String transferAvl) {
            this.transferAvl = transferAvl;
        }

        public String getTodayProfit() {
            return todayProfit;
        }

        public void setTodayProfit(String todayProfit) {
            this.todayProfit = todayProfit;
        }

        public String getMkt_val() {
            return mktVal;
        }

        public void setMkt_val(String mktVal) {
            this.mktVal = mktVal;
        }


    }


    /**
     * One holding row; all prices, quantities and percentages are strings, and accessors use
     * camelCase while the keys stay snake_case.
     */
    public static class StockBean {//持仓股票数据

        /**
         * Bound to "cost2_price", a separate key from "cost_price" below.
         */
        @JSONField(name = "cost2_price")
        private String cost2Price;
        @JSONField(name = "cost_price")
        private String costPrice;
        @JSONField(name = "curr_price")
        private String currPrice;
        @JSONField(name = "current_cost")
        private String currentCost;
        private String market;//市场
        /**
         * Quantity as a string; convert before comparing or summing.
         */
        @JSONField(name = "mkt_qty")
        private String mktQty;
        @JSONField(name = "mkt_val")
        private String mktVal;
        @JSONField(name = "profit_lose")
        private String profitLose;//盈亏市值
        @JSONField(name = "profit_lose_percentage")
        private String profitLosePercentage;//盈亏百分比
        @JSONField(name = "secu_acc")
        private String secuAcc;
        @JSONField(name = "secu_code")
        private String secuCode;//股票代码
        /**
         * Separate key from "secu_code"; each is filled only from its own key.
         */
        @JSONField(name = "secu_code_full")
        private String secuCodeFull;
        @JSONField(name = "secu_name")
        private String secuName;//股票名称
        @JSONField(name = "share_avl")
        private String shareAvl;//可用股份
        @JSONField(name = "share_bln")
        private String shareBln;//股份余额

        public String getCost2Price() {
            return cost2Price;
        }

        public void setCost2Price(String cost2Price) {
            this.cost2Price = cost2Price;
        }

        public String getCostPrice() {
            return costPrice;
        }

        public void setCostPrice(String costPrice) {
            this.costPrice = costPrice;
        }

        public String getCurrPrice() {
            return currPrice;
        }

        public void setCurrPrice(String currPrice) {
            this.currPrice = currPrice;
        }

        public String getCurrentCost() {
            return currentCost;
        }

        public void setCurrentCost(String currentCost) {
            this.currentCost = currentCost;
        }

        public String getMarket() {
            return market;
        }

        public void setMarket(String market) {
            this.market = market;
        }

        public String getMktQty() {
            return mktQty;
        }

        public void setMktQty(String mktQty) {
            this.mktQty = mktQty;
        }

        public String getMktVal() {
            return mktVal;
        }

        public void setMktVal(String mktVal) {
            this.mktVal = mktVal;
        }

        public String getProfitLose() {
            return profitLose;
        }

        public void setProfitLose(String profitLose) {
            this.profitLose = profitLose;
        }

        public String getProfitLosePercentage() {
            return profitLosePercentage;
        }

        public void setProfitLosePercentage(String profitLosePercentage) {
            this.profitLosePercentage = profitLosePercentage;
        }

        public String getSecuAcc() {
            return secuAcc;
        }

        public void setSecuAcc(String secuAcc) {
            this.secuAcc = secuAcc;
        }

        /**
         * Plain getter; returns null when "secu_code" was missing.
         */
        public String getSecuCode() {
            return secuCode;
        }

        public void setSecuCode(String secuCode) {
            this.secuCode = secuCode;
        }

        public String getSecuCodeFull() {
            return secuCodeFull;
        }

        public void setSecuCodeFull(String secuCodeFull) {
            this.secuCodeFull = secuCodeFull;
        }

        public String getSecuName() {
            return secuName;
        }

        public void setSecuName(String secuName) {
            this.secuName = secuName;
        }

        public String getShareAvl() {
            return shareAvl;
        }

        public void setShareAvl(String shareAvl) {
            this.shareAvl = shareAvl;
        }

        public String getShareBln() {
            return shareBln;
        }

        public void setShareBln(String shareBln) {
            this.shareBln = shareBln;
        }
    }
}
