// Stands in for the Google Mobile Ads SDK class RewardItem: a plain stand-in with no ad server behind it.
package com.google.android.gms.ads.rewarded;

/** The reward of a unit: type "reward", amount 1 to 10 taken from the unit id. */
public class RewardItem {

    private final String type;
    private final int amount;

    public RewardItem(String adUnitId) {
        this.type = "reward";
        this.amount = 1 + Math.floorMod(adUnitId.hashCode(), 10);
    }

    public String getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }
}
