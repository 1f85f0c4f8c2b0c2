/*
 * Groups three series of CongLineEntity bars, each paired with its own trade ratio, plus a message
 * string. The message and list getters never return null: a null field yields an empty string or a
 * new empty list. The ratio getters return their raw doubles, which are 0 when unset.
 */
package com.zaltenia.marketlibrary.entity.cong;

import com.zaltenia.marketlibrary.entity.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class CongMultiLinesEntity extends BaseEntity {
    private String message;

    /**
     * A null message reads as "", so callers can test isEmpty() without a null check.
     */
    public String getMessage() {
        return message==null?"":message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * When bitcoinList is null a fresh ArrayList is returned but not stored, so items added to it
     * are lost and each call yields a different list; call setBitcoinList first to keep additions.
     */
    public List<CongLineEntity> getBitcoinList() {
        return bitcoinList==null?new ArrayList<CongLineEntity>():bitcoinList;
    }

    public void setBitcoinList(List<CongLineEntity> bitcoinList) {
        this.bitcoinList = bitcoinList;
    }

    /**
     * Same null handling as getBitcoinList: an unset field gives a new, unstored empty list on
     * every call.
     */
    public List<CongLineEntity> getEthereumList() {
        return ethereumList==null?new ArrayList<CongLineEntity>():ethereumList;
    }

    public void setEthereumList(List<CongLineEntity> ethereumList) {
        this.ethereumList = ethereumList;
    }

    /**
     * Same null handling again, so an empty result cannot show whether usdList was never set or
     * set to an empty list.
     */
    public List<CongLineEntity> getUsdList() {
        return usdList==null?new ArrayList<CongLineEntity>():usdList;
    }

    public void setUsdList(List<CongLineEntity> usdList) {
        this.usdList = usdList;
    }

    public double getBitcoinTradeRatio() {
        return bitcoinTradeRatio;
    }

    public void setBitcoinTradeRatio(double bitcoinTradeRatio) {
        this.bitcoinTradeRatio = bitcoinTradeRatio;
    }

    public double getEthereumTradeRatio() {
        return ethereumTradeRatio;
    }

    public void setEthereumTradeRatio(double ethereumTradeRatio) {
        this.ethereumTradeRatio = ethereumTradeRatio;
    }

    public double getUsdTradeRatio() {
        return usdTradeRatio;
    }

    public void setUsdTradeRatio(double usdTradeRatio) {
        this.usdTradeRatio = usdTradeRatio;
    }

    private List<CongLineEntity> bitcoinList;

    private List<CongLineEntity> ethereumList;

    private List<CongLineEntity> usdList;

    private double bitcoinTradeRatio;

    private double ethereumTradeRatio;

    private double usdTradeRatio;
}
