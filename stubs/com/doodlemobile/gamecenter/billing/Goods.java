// Stand-in for the billing service's goods: a sku.
package com.doodlemobile.gamecenter.billing;

public class Goods {
    private final String sku;

    public Goods(String sku) { this.sku = sku; }

    public String getSku() { return sku; }
}
