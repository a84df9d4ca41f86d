package com.telsavio.telsavio.platform;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide cache keyed by unit id; the map is created lazily on the first put.
 */
public class AdCache<T> {

    private static AdCache instance=null;

    private Map<String,T> cache;


    /**
     * Synchronized so concurrent first calls share a single instance; get and put themselves are
     * not synchronized.
     */
    public synchronized static AdCache getInstance(){
        if(instance==null){
            instance=new AdCache();
        }
        return instance;
    }

    /**
     * Returns null when nothing was ever stored or the unit id is absent; the context is not used.
     */
    public T get(Context context, String unitId){
        if(cache!=null && cache.containsKey(unitId)){
           return cache.get(unitId);
        }else{
            return null;
        }
    }

    // Keeps the first entry stored for a unit id; later puts for the same id are ignored.
    public void put(String unitId, T l){
        if(cache==null){
            cache=new HashMap<>();
        }
        if(cache.containsKey(unitId)){
            return;
        }
        cache.put(unitId,l);
    }
}
