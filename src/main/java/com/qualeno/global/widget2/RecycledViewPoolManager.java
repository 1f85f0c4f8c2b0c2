/*
 * Lazily created singleton that maps integer keys to RecyclerView.RecycledViewPools. RecyclerViews
 * attached with the same key share one pool, so row views can be reused between lists. The named
 * keys 10 to 13 are conveniences, and any int works as a key.
 */
package com.qualeno.global.widget2;

import android.util.SparseArray;

import androidx.recyclerview.widget.RecyclerView;

public class RecycledViewPoolManager {

    public static final int DEFAULT_POOL_KEY = 10;
    public static final int POOL_KEY_2 = 11;
    public static final int POOL_KEY_3 = 12;
    public static final int POOL_KEY_4 = 13;


    private static RecycledViewPoolManager instance;
    private SparseArray<RecyclerView.RecycledViewPool> recycledPools;

    public static RecycledViewPoolManager getInstance(){
        if(instance == null){
            instance = new RecycledViewPoolManager();
        }
        return instance;
    }

    private RecycledViewPoolManager(){
        recycledPools = new SparseArray<>();
    }

    public void setSharedRecycledViewPool(RecyclerView rv){
        // All lists attached through this method share the pool stored under key 10.
        attachPool(DEFAULT_POOL_KEY,rv);
    }


    public void attachPool(int poolKey, RecyclerView rv){
        RecyclerView.RecycledViewPool pool;
        // The first use of a key creates its pool and stores it. Later uses get that same
        // instance.
        if(recycledPools.indexOfKey(poolKey)>=0){
            pool = recycledPools.get(poolKey);
        }else{
            pool = new RecyclerView.RecycledViewPool();
            // SparseArray.append is fastest when the key is larger than every existing key.
            // Otherwise it behaves like put.
            recycledPools.append(poolKey,pool);
        }
        rv.setRecycledViewPool(pool);
    }

}
