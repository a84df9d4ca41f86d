/*
 * Gson model for one product entry of PurchaseCatalog; each field maps one snake_case JSON key,
 * and prices are floats.
 */
package com.fast.vpn.common.purchase;

import com.google.gson.annotations.SerializedName;

public class ProductInfo {
    @SerializedName("product_id")
    public String productId;

    @SerializedName("price")
    public float price;

    @SerializedName("original_price")
    public float originalPrice;

    @SerializedName("desc")
    public String description;

    @SerializedName("is_hot")
    public boolean hot;
}
