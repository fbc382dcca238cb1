package com.calvotor.PuyoTouch.payment.util;

public interface QueryInventoryFinishedListener {
    void onQueryFinished(IabResult result, Inventory inventory);
}
