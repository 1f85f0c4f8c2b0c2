/*
 * A Realm row keyed by symbol that holds price fields (lastPx, pxChange, pxChangeRate), an update
 * time, a securities type, a product name and an int id. The accessors delegate to
 * realmGet$/realmSet$, so a managed proxy reads and writes the database while a detached copy uses
 * its own fields.
 */
package com.qualeno.data.table;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.com_qualeno_data_table_StockRealmEntityRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class StockRealmEntity extends RealmObject implements com_qualeno_data_table_StockRealmEntityRealmProxyInterface {

    /**
     * Primitive doubles default to 0.0, so a price or change that was never set reads as zero
     * rather than as missing.
     */
    private double pxChange;
    private double pxChangeRate;
    private double lastPx;
    private long updateTime;

    private String   securitiesType;
    /**
     * The int id is not the key: several rows may share one id, and it defaults to 0.
     */
    private int     id;
    private String  prodName;
    @PrimaryKey
    @Required
    private String   symbol;

    public StockRealmEntity() {
        // Only a managed proxy subclass passes this check and attaches its Realm context; a plain
        // new instance skips it.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public long getUpdateTime() {
        return realmGet$updateTime();
    }

    public void setUpdateTime(long updateTime) {
        realmSet$updateTime(updateTime);
    }

    public double getPxChange() {
        return realmGet$pxChange();
    }

    public void setPxChange(double pxChange) {
        realmSet$pxChange(pxChange);
    }

    public String getSecuritiesType() {
        return realmGet$securitiesType();
    }

    public void setSecuritiesType(String securitiesType) {
        realmSet$securitiesType(securitiesType);
    }

    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public String getSymbol() {
        return realmGet$symbol();
    }

    public void setSymbol(String symbol) {
        // symbol is the primary key, so set it before the object is stored; Realm does not allow
        // it to change on a managed object.
        realmSet$symbol(symbol);
    }

    public double getPxChangeRate() {
        return realmGet$pxChangeRate();
    }

    public void setPxChangeRate(double pxChangeRate) {
        realmSet$pxChangeRate(pxChangeRate);
    }

    public double getLastPx() {
        return realmGet$lastPx();
    }

    public void setLastPx(double lastPx) {
        realmSet$lastPx(lastPx);
    }

    public String getProdName() {
        return realmGet$prodName();
    }

    public void setProdName(String prodName) {
        realmSet$prodName(prodName);
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public double realmGet$lastPx() {
        return lastPx;
    }

    @Override
    public String realmGet$prodName() {
        return prodName;
    }

    @Override
    public double realmGet$pxChange() {
        return pxChange;
    }

    @Override
    public double realmGet$pxChangeRate() {
        return pxChangeRate;
    }

    @Override
    public String realmGet$securitiesType() {
        return securitiesType;
    }

    @Override
    public String realmGet$symbol() {
        return symbol;
    }

    @Override
    public long realmGet$updateTime() {
        return updateTime;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$lastPx(double lastPx) {
        this.lastPx = lastPx;
    }

    @Override
    public void realmSet$prodName(String prodName) {
        this.prodName = prodName;
    }

    @Override
    public void realmSet$pxChange(double pxChange) {
        this.pxChange = pxChange;
    }

    @Override
    public void realmSet$pxChangeRate(double pxChangeRate) {
        this.pxChangeRate = pxChangeRate;
    }

    @Override
    public void realmSet$securitiesType(String securitiesType) {
        this.securitiesType = securitiesType;
    }

    @Override
    public void realmSet$symbol(String symbol) {
        this.symbol = symbol;
    }

    @Override
    public void realmSet$updateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
