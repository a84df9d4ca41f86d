/*
 * Plain holder for one price offer: a type, current and past prices as display strings, and a
 * continuous flag, filled by the full constructor or field by field.
 */
package com.fast.vpn.common.pricing;

public class PurchaseResponse {
    public String type;
    public String currentPrice;
    public String pastPrice;
    public boolean continuous;

    public PurchaseResponse() {
    }

    public PurchaseResponse(String type, String currentPrice, String pastPrice, boolean continuous) {
        this.type = type;
        this.currentPrice = currentPrice;
        this.pastPrice = pastPrice;
        this.continuous = continuous;
    }
}
