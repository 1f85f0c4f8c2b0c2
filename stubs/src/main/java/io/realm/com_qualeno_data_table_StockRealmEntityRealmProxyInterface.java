package io.realm;

/**
 * Stand-in for the accessor interface that Realm's annotation processor generates for
 * com.qualeno.data.table.StockRealmEntity: the entity implements it with plain field access.
 */
public interface com_qualeno_data_table_StockRealmEntityRealmProxyInterface {
    int realmGet$id();

    double realmGet$lastPx();

    String realmGet$prodName();

    double realmGet$pxChange();

    double realmGet$pxChangeRate();

    String realmGet$securitiesType();

    String realmGet$symbol();

    long realmGet$updateTime();

    void realmSet$id(int id);

    void realmSet$lastPx(double lastPx);

    void realmSet$prodName(String prodName);

    void realmSet$pxChange(double pxChange);

    void realmSet$pxChangeRate(double pxChangeRate);

    void realmSet$securitiesType(String securitiesType);

    void realmSet$symbol(String symbol);

    void realmSet$updateTime(long updateTime);
}
