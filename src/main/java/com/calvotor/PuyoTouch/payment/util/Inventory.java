package com.calvotor.PuyoTouch.payment.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The purchases owned, by sku, as the last inventory query found them.
 */
public class Inventory {
    final Map<String, Purchase> purchaseMap = new LinkedHashMap<String, Purchase>();

    Inventory() {
    }

    public Purchase getPurchase(String sku) {
        return purchaseMap.get(sku);
    }

    public List<Purchase> getAllPurchases() {
        return new ArrayList<Purchase>(purchaseMap.values());
    }

    public void addPurchase(Purchase p) {
        purchaseMap.put(p.getSku(), p);
    }
}
