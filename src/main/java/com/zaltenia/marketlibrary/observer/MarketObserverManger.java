/*
 * Process-wide registry that maps a message number to its observers and delivers messages to them.
 * Observers call registerObserver and removeObserver per number. notifyObserver then calls
 * marketQuoteUpdate on every observer registered for that number, passing the same arguments to
 * each.
 */
package com.zaltenia.marketlibrary.observer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 按消息编号登记观察者并分发消息；同一观察者对同一编号只登记一次
 */
public class MarketObserverManger {

    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static final MarketObserverManger INSTANCE = new MarketObserverManger();

    private final Map<Integer, List<MarketObserver>> observers = new ConcurrentHashMap<>();

    public static MarketObserverManger getInstance() {
        return INSTANCE;
    }

    private MarketObserverManger() {
    }

    public void registerObserver(MarketObserver observer, int what) {
        if (observer == null) {
            return;
        }
        List<MarketObserver> list = observers.get(what);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            observers.put(what, list);
        }
        if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    public void removeObserver(MarketObserver observer, int what) {
        // An unknown number or an unregistered observer is a no-op.
        List<MarketObserver> list = observers.get(what);
        if (list != null) {
            list.remove(observer);
        }
    }

    public void notifyObserver(int what, Object... datas) {
        List<MarketObserver> list = observers.get(what);
        if (list == null) {
            return;
        }
        // Iterates over a snapshot, so observers added or removed during delivery do not change
        // this round.
        for (MarketObserver observer : new ArrayList<>(list)) {
            // All observers receive the same datas array object.
            observer.marketQuoteUpdate(what, datas);
        }
    }
}
