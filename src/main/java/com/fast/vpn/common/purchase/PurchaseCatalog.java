/*
 * Gson model of a catalog holding product and subscription lists; a list is null when its key is
 * absent.
 */
package com.fast.vpn.common.purchase;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PurchaseCatalog {
    @SerializedName("product_list")
    public List<ProductInfo> productList;
    @SerializedName("subscription_list")
    public List<SubscriptionInfo> subscriptionList;
}
