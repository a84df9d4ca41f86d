/*
 * A list kept sorted by compareTo: every insertion path ends in the single-element add, which
 * places the ad.
 */
package com.telsavio.telsavio.ad.list;

import com.telsavio.telsavio.ad.format.AdObject;

import java.util.ArrayList;

/**
 * Cached ads kept in ascending weight, so the first entry is the one to show first.
 */
public class CustomAdCacheList extends ArrayList<AdObject> {

    @Override
    public boolean add(AdObject adObject) {
        int i = 0;
        // Skips every entry that compares less than or equal, so ties keep arrival order: a new ad
        // equal to an existing one goes after it.
        while (i < size() && get(i).compareTo(adObject) <= 0) {
            i++;
        }
        super.add(i, adObject);
        return true;
    }

    @Override
    public void add(int index, AdObject adObject) {
        // The given index is ignored, and the ad goes to its sorted place.
        add(adObject);
    }

    @Override
    public boolean addAll(java.util.Collection<? extends AdObject> c) {
        for (AdObject adObject : c) {
            add(adObject);
        }
        return !c.isEmpty();
    }
}
