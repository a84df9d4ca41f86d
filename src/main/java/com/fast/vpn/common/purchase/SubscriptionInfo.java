/*
 * Gson model for one subscription entry of PurchaseCatalog; same shape as ProductInfo except for
 * the id key, subscription_id.
 */
package com.fast.vpn.common.purchase;

import com.google.gson.annotations.SerializedName;

public class SubscriptionInfo {

    @SerializedName("subscription_id")
    public String subscriptionId;

    @SerializedName("price")
    public float price;

    @SerializedName("original_price")
    public float originalPrice;

    @SerializedName("desc")
    public String description;

    @SerializedName("is_hot")
    public boolean hot;
}
